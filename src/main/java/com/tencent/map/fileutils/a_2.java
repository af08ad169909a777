package com.tencent.map.fileutils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 文件列举：目录下（可递归）符合过滤条件的文件。
 */
public class a_2 {
    /** The files of dir that pass filter; dirFilter, when given, selects sub-directories to descend. */
    public static Collection<File> a(File dir, FileFilter filter, FileFilter dirFilter) {
        ArrayList<File> out = new ArrayList<>();
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return Collections.emptyList();
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (dirFilter != null && dirFilter.accept(file)) {
                    out.addAll(a(file, filter, dirFilter));
                }
            } else if (filter == null || filter.accept(file)) {
                out.add(file);
            }
        }
        return out;
    }

    /** A filter for files with this extension (without the dot). */
    public static FileFilter ag(final String extension) {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith("." + extension);
            }
        };
    }
}

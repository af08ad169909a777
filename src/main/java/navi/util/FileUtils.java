/*
 * Null-tolerant file helpers, rooted in NaviPaths' navigation directory.
 */
package navi.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    public static void ensureDir(String path) {
        if (path != null) {
            // mkdirs also creates missing parents; its result is ignored, so a failure is silent.
            new File(path).mkdirs();
        }
    }

    public static boolean delete(String path) {
        // Returns false for null or when the deletion fails.
        return path != null && new File(path).delete();
    }

    /** SDK 目录下的相对路径 */
    public static String getPath(Context ctx, String name) {
        return new File(NaviPaths.getNaviDirPath(ctx), name).getAbsolutePath();
    }
}

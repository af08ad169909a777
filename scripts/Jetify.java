/*
 * Rewrites compiled class files in place so that references to old support-library packages name
 * their AndroidX or Material counterparts. main walks each folder given as an argument and
 * collects every path ending in .class. Each file's bytes go through an ASM ClassRemapper driven
 * by the anonymous Remapper, and the result is written back over the same file. The Remapper is
 * the whole mapping table, and any name it does not match comes back unchanged.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What Gradle's Jetifier does for a library built against the old support library: rewrites the
 * class files under the given folders so that android.support references point at AndroidX.
 */
public class Jetify {
    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Checks run top to bottom and the first match wins, so the Fragment test must
                // stay ahead of the general app rule: android/support/v4/app/FragmentActivity
                // becomes androidx/fragment/app/FragmentActivity, not
                // androidx/core/app/FragmentActivity.
                if (name.startsWith("android/support/v4/app/Fragment")) return name.replace("android/support/v4/app/", "androidx/fragment/app/");
                if (name.startsWith("android/support/v4/app/")) return name.replace("android/support/v4/app/", "androidx/core/app/");
                if (name.startsWith("android/support/annotation/")) return name.replace("android/support/annotation/", "androidx/annotation/");
                // SmartRefreshLayout's classes (views, nested scrolling, design widgets).
                if (name.startsWith("android/support/v4/view/ViewPager")) return name.replace("android/support/v4/view/", "androidx/viewpager/widget/");
                // The ViewPager rule above must come before this one, or ViewPager would land in
                // androidx/core/view.
                if (name.startsWith("android/support/v4/view/")) return name.replace("android/support/v4/view/", "androidx/core/view/");
                if (name.startsWith("android/support/v4/content/")) return name.replace("android/support/v4/content/", "androidx/core/content/");
                if (name.startsWith("android/support/v4/widget/")) return name.replace("android/support/v4/widget/", "androidx/core/widget/");
                if (name.startsWith("android/support/v7/widget/RecyclerView")) return name.replace("android/support/v7/widget/", "androidx/recyclerview/widget/");
                if (name.startsWith("android/support/design/widget/AppBarLayout")) return name.replace("android/support/design/widget/", "com/google/android/material/appbar/");
                if (name.startsWith("android/support/design/widget/CoordinatorLayout")) return name.replace("android/support/design/widget/", "androidx/coordinatorlayout/widget/");
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                // The paths are collected inside try-with-resources, so the directory stream is
                // closed before any file is rewritten.
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // Flag 0 asks ASM to compute neither frames nor max sizes, so the values read from
                // the class are carried over; this holds because the class is only renamed.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Overwrites the original file. A second run changes nothing, because remapped
                // names no longer start with android/support.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}

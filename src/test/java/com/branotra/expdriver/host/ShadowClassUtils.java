package com.branotra.expdriver.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter's route registration. On a device ARouter lists its generated route
 * classes by reading the APK's dex files (or the Gradle plugin registers them at build time); the
 * JVM host has no dex files, so the generated classes are listed from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> names = new HashSet<>();
        URL url = ShadowClassUtils.class.getClassLoader().getResource(packageName.replace('.', '/'));
        File[] files = url == null ? null : new File(url.getPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".class")) {
                    names.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}

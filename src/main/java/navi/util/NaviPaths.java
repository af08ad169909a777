/*
 * Builds the SDK's folders under the app's private files directory and creates each one on every
 * call before returning its absolute path; data and reflux sit inside navisdk.
 */
package navi.util;

import android.content.Context;

import java.io.File;

/**
 * SDK 在应用私有目录下的文件夹。
 */
public class NaviPaths {
    public static String getNaviDirPath(Context ctx) {
        return dir(new File(ctx.getFilesDir(), "navisdk"));
    }

    public static String getDataDirPath(Context ctx) {
        return dir(new File(getNaviDirPath(ctx), "data"));
    }

    public static String getRefluxDir(Context ctx) {
        return dir(new File(getNaviDirPath(ctx), "reflux"));
    }

    private static String dir(File file) {
        // mkdirs returns false when the folder already exists, and that result is not checked, so
        // the path comes back either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }
}

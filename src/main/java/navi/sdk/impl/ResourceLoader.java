/*
 * Records in a static flag whether the SDK asset folder has any entries.
 */
package navi.sdk.impl;

import android.content.Context;

import java.io.IOException;

/**
 * 检查 SDK 资源（assets/tencentmap/navisdk）是否随应用打包。
 */
public class ResourceLoader {
    private final Context context;
    /**
     * Static, so one load call sets the answer for every instance; it is false until load runs.
     */
    private static boolean loaded;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    public void load() {
        try {
            String[] files = context.getAssets().list("tencentmap/navisdk");
            loaded = files != null && files.length > 0;
        } catch (IOException e) {
            // A listing error counts as not packaged.
            loaded = false;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}

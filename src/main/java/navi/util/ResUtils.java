/*
 * Maps a drawable id to its night variant while the public nightMode flag is set, finding that
 * variant by name at run time.
 */
package navi.util;

import android.content.Context;

/**
 * Day/night resources: at night a drawable "name" is replaced by "name_night" where one exists.
 */
public final class ResUtils {
    public static volatile boolean nightMode;

    private ResUtils() {
    }

    public static int getThemedDrawableId(Context context, int id) {
        if (!nightMode || context == null) {
            return id;
        }
        try {
            String name = context.getResources().getResourceEntryName(id);
            String pkg = context.getResources().getResourcePackageName(id);
            // getIdentifier returns 0 when no such resource exists, so an entry named icon
            // resolves to icon_night only if that drawable is packaged; otherwise the original id
            // is kept.
            int night = context.getResources().getIdentifier(name + "_night", "drawable", pkg);
            return night != 0 ? night : id;
        } catch (Exception e) {
            return id;
        }
    }
}

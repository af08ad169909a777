/*
 * Saves one JSON string in an Android SharedPreferences file and reads it back. refluxKey serves
 * as both the file name and the entry key, and loading returns an empty string when nothing has
 * been saved.
 */
package app.reflux.store;

import android.content.Context;
import android.content.SharedPreferences;

public class RefluxJsonStore {
    private static String refluxKey = "reflux_json";

    public static void saveRefluxJson(Context context, String json) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = context.getSharedPreferences(refluxKey, 0).edit();
        editor.putString(refluxKey, json);
        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public static String loadRefluxJson(Context context) {
        return context.getSharedPreferences(refluxKey, 0).getString(refluxKey, "");
    }
}

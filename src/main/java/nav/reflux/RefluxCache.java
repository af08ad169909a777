/*
 * Keeps one JSON object in RefluxJsonStore that maps each file name to its timestamp and session,
 * and rewrites the whole object on every change. Each public method reloads the object first and
 * is synchronized on the instance, so calls through one instance do not interleave their
 * read-modify-write steps.
 */
package nav.reflux;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.reflux.store.RefluxJsonStore;

/**
 * 尚未上传的回流记录的头，按文件名保存在 RefluxJsonStore 里。
 */
public class RefluxCache {
    private final Context context;

    public RefluxCache(Context context) {
        // Only the application context is kept, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    private JSONObject load() {
        try {
            String json = RefluxJsonStore.loadRefluxJson(context);
            // An empty stored string and an unparsable one both yield an empty object, so the next
            // save overwrites corrupt content.
            return json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public synchronized void save(RefluxHead head) {
        JSONObject all = load();
        try {
            JSONObject item = new JSONObject();
            item.put("timestamp", head.timestamp);
            item.put("session", head.sessionId);
            // A second save for the same file name replaces the earlier entry.
            all.put(head.fileName, item);
        } catch (JSONException e) {
            // On a JSON error the store is left as it was.
            return;
        }
        RefluxJsonStore.saveRefluxJson(context, all.toString());
    }

    public synchronized RefluxHead findHead(String fileName) {
        // A null name returns null without reading the store.
        JSONObject item = fileName != null ? load().optJSONObject(fileName) : null;
        if (item == null) {
            return null;
        }
        RefluxHead head = new RefluxHead();
        head.fileName = fileName;
        head.timestamp = item.optLong("timestamp");
        // A missing timestamp reads as 0 and a missing session as null.
        head.sessionId = item.optString("session", null);
        return head;
    }

    public synchronized void remove(String fileName) {
        JSONObject all = load();
        all.remove(fileName);
        RefluxJsonStore.saveRefluxJson(context, all.toString());
    }
}

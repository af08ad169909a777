/*
 * Runs the POST and response parsing on AsyncTask's background thread. A non-null result goes to
 * updater.dispatchResult on the main thread. The route ids are copied when the task is built, so
 * the result is matched to the routes current at request time.
 */
package app.traffic;

import android.os.AsyncTask;

import com.tencent.map.ama.protocol.traffic.AllOnRouteResBatch;

import java.util.ArrayList;

/**
 * 在后台发出一次路况请求，结果回到主线程分发（按单次请求，事件类型 1）。
 */
class TrafficRequestTask extends AsyncTask<Void, Void, AllOnRouteResBatch> {
    final TrafficUpdater updater;
    final String url;
    final byte[] data;
    final ArrayList<String> ids;

    TrafficRequestTask(TrafficUpdater updater, String url, byte[] data) {
        this.updater = updater;
        this.url = url;
        this.data = data;
        // A null routeIds stays null.
        this.ids = updater.routeIds != null ? new ArrayList<>(updater.routeIds) : null;
    }

    @Override
    protected AllOnRouteResBatch doInBackground(Void... voids) {
        return updater.parseResponse(updater.post(url, null, data));
    }

    @Override
    protected void onPostExecute(AllOnRouteResBatch response) {
        // A null result is dropped without dispatch.
        if (response != null) {
            updater.dispatchResult(response, ids, 1);
        }
    }
}

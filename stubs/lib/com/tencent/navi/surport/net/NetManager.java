// Stand-in for the navigation support library's NetManager (host HTTP transport, not served): sends
// requests with OkHttp and answers on the main looper.
package com.tencent.navi.surport.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** URL prefixes the host sends elsewhere (its stand-ins for hosts the SDK has fixed in code). */
    private final java.util.Map<String, String> redirects = new java.util.concurrent.ConcurrentHashMap<>();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /** Host only: requests whose URL starts with {@code from} go to {@code to} plus the rest of the URL. */
    public void redirect(String from, String to) {
        redirects.put(from, to);
    }

    /** GETs the builder's URL; the result comes to the callback on the main looper. */
    public void get(final int reqCode, NetBuilder builder, final OnNetCallback callback) {
        Request request;
        try {
            String url = builder.getUrl();
            for (java.util.Map.Entry<String, String> e : redirects.entrySet()) {
                if (url.startsWith(e.getKey())) {
                    url = e.getValue() + url.substring(e.getKey().length());
                }
            }
            request = new Request.Builder().url(url).get().build();
        } catch (RuntimeException e) {
            deliver(reqCode, new NetResult(-1, null), callback);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(reqCode, new NetResult(-1, null), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try (ResponseBody b = response.body()) {
                    body = b != null ? b.string() : null;
                } catch (IOException e) {
                    deliver(reqCode, new NetResult(-1, null), callback);
                    return;
                }
                deliver(reqCode, new NetResult(response.code(), body), callback);
            }
        });
    }

    private void deliver(final int reqCode, final NetResult result, final OnNetCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetResult(reqCode, result);
            }
        });
    }

    public interface OnNetCallback {
        void onNetResult(int reqCode, NetResult result);
    }
}

// Stand-in for the map SDK's NetManager (host HTTP transport, not served): blocking HTTP calls made
// with OkHttp, for callers that already run off the main thread.
package com.tencent.tencentmap.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs the bytes with the given User-Agent. A failed connection is tried again up to
     * {@code retryTimes} times in all; the last failure (e.g. SocketTimeoutException) is thrown.
     */
    public NetResponse doPost(String url, String userAgent, byte[] data, int retryTimes) throws Exception {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(OCTET_STREAM, data != null ? data : new byte[0]));
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        Request request = builder.build();
        IOException last = null;
        for (int i = 0; i < Math.max(1, retryTimes); i++) {
            try {
                return execute(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public NetResponse doGet(String url) throws Exception {
        return execute(new Request.Builder().url(url).get().build());
    }

    private NetResponse execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute(); ResponseBody body = response.body()) {
            return new NetResponse(response.code(), body != null ? body.bytes() : null);
        }
    }
}

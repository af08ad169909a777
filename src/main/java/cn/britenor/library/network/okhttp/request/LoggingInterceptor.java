/*
 * Network interceptor that logs each outgoing request's URL, headers and method at verbose level,
 * then sends it on unchanged.
 */
package cn.britenor.library.network.okhttp.request;

import cn.britenor.library.network.log.KLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器
 */
public class LoggingInterceptor implements Interceptor {
    public static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        long t2 = System.nanoTime();
        KLog.v(TAG, "Sending request: " + request.url() + " in " + (t2 - t1) / 1e6d + "ms\n"
                + request.headers() + "\nmethod: " + request.method());
        // The response from the rest of the chain is returned untouched; only the request side is
        // logged.
        return chain.proceed(request);
    }
}

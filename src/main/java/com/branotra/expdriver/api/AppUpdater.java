/*
 * Downloads one APK with OkHttp into update.apk in the cache folder, then opens the system
 * installer on it. start enqueues the request. OkHttp calls back on its own thread, so the failure
 * toast and install are both posted to a main-looper Handler. A non-2xx reply is closed and sent
 * down the same failure path. Each run overwrites the previous file.
 */
package com.branotra.expdriver.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.branotra.expdriver.common.util.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包，完成后交给系统安装器
 */
public class AppUpdater {

    private final Activity activity;
    private final String downloadUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppUpdater(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    public void start() {
        ToastUtil.showToast("正在下载新版本");
        // The external cache is preferred; the internal cache dir is used when getExternalCacheDir
        // returns null.
        final File apk = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> ToastUtil.showToast("下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // Closing first releases the response, because its body is never read on this
                    // path.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Try-with-resources closes both streams even if copying fails; an exception here
                // skips install.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                handler.post(() -> install(apk));
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

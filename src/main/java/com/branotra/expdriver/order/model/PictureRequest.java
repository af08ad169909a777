/*
 * Compresses a local image and uploads it as a multipart form to logiapp/img/upload, reporting the
 * result through UploadListener. savaPicture wraps the path in a list, creates the shared
 * CompositeDisposable and starts withRx. withRx compresses with Luban and calls uploadImageFile
 * once for each compressed file. uploadImageFile posts through its own OkHttpClient, turns the
 * reply into an image URL or a failure, and clears the disposable. The JSON path of the base class
 * is not used for the upload.
 */
package com.branotra.expdriver.order.model;

import android.os.Environment;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.google.gson.Gson;
import com.branotra.expdriver.common.BaseApplication;
import com.branotra.expdriver.common.network.BaseRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * @title 上传图片接口
 */

public class PictureRequest extends BaseRequest {

    /**
     * Created anew by each savaPicture call and cleared in the upload response handler. If
     * uploadImageFile is called before any savaPicture, the field is still null when the response
     * handler reaches it.
     */
    private CompositeDisposable mDisposable;


    @Override
    protected String url() {
        return BASE_URL + "logiapp/img/upload";
    }

    /**
     * Unlike the other requests, this one calls setListener rather than super.listen, and passes
     * the plain Response class to inFlight.
     */
    @Override
    public void listen(Callback callback) {
        setListener(callback);
        inFlight(Response.class);
    }


    /**
     * Each call replaces mDisposable with a fresh container, so only the subscription from the
     * latest call is tracked.
     */
    public void savaPicture(final UploadListener listener, String fileUri) {
        File uri = new File(fileUri);
        List<File> uris = new ArrayList<>();
        uris.add(uri);
        mDisposable = new CompositeDisposable();
        withRx(listener, uris);
    }


    /**
     * T is left open so the list goes to Luban's load unchanged. With savaPicture it always holds
     * one File.
     */
    private <T> void withRx(final UploadListener listener, List<T> tList) {

        // Luban compresses on the io scheduler into getPath(), and results come back on the main
        // thread. A compression error is reported to the listener as a failure, then becomes an
        // empty stream.
        mDisposable.add(Flowable.just(tList)
                // 主要用于耗时操作 (IO 操作、 网络请求、 文件读写等)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(List<T> list) throws Exception {

                        return Luban.with(BaseApplication.getContext())

                                .setTargetDir(getPath())

                                .load(list)

                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The call is null because no HTTP call existed yet, and the Throwable is
                        // wrapped so the listener sees the same IOException type as for network
                        // failures.
                        if (listener != null) listener.onFailure(null, new IOException(e));
                    }
                })
                // 当出现异常时, 此处处理完异常之后会取消订阅关系, 所以下面不会收到回调, 而 onErrorResumeNext 的功能则是再细分一下, 当某些异常处理完之后(捕获了异常并做了事件) 不想取消这个订阅事件
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) {
                        // An empty list, as after a compression error, uploads nothing. With more
                        // files, the listener would be called once per upload.
                        for (File file : list) {
                            uploadImageFile(listener, file);
                        }
                    }
                }));

    }


    /**
     * Can be called on its own to upload a file without compressing it. It builds a new
     * OkHttpClient for each call and enqueues the request, so it returns before the upload
     * finishes.
     */
    public void uploadImageFile(final UploadListener listener, File file) {

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder()

                .setType(MultipartBody.FORM);


        // The part is always named file with the filename headPicture.jpg and the type image/png,
        // whatever the real image is.
        builder.addFormDataPart("file", "headPicture.jpg",

                RequestBody.create(MediaType.parse("image/png"), file));

        MultipartBody multipartBody = builder.build();


        // The endpoint is url(), and the body is the multipart form only; jsonParams plays no part
        // here.
        Request request = new Request.Builder().url(url())
                .post(multipartBody)

                .build();

        Call call = client.newCall(request);

        // OkHttp runs these callbacks on its own background thread, so upload results reach the
        // listener off the main thread, while compression errors arrive on the main thread.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (listener != null) listener.onFailure(call, e);

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Any HTTP status arrives here, not only success. The body can be read only once
                // and is parsed as PictureBean; an error status or a reply without data is a
                // failure.
                String responseData = response.body().string();
                if (listener != null) {
                    PictureBean pictureBean = response.isSuccessful() ? new Gson().fromJson(responseData, PictureBean.class) : null;
                    if (pictureBean == null || pictureBean.getData() == null) {
                        listener.onFailure(call, new IOException("upload refused: " + response.code() + " " + responseData));
                    } else {
                        listener.onResponse(pictureBean.getData().getImgUrl());
                    }
                    // The disposable is cleared only when a listener exists, so with a null
                    // listener it is left untouched.
                    mDisposable.clear();
                }
            }
        });

    }

    // 设置压缩的图片的存储路径
    private String getPath() {
        // The directory sits under the root of external storage, for example "<storage
        // root>/Luban/image/".
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);

        // mkdirs returns false both when the directory already exists and when it cannot be
        // created. The result is ignored and the path is returned either way.
        if (file.mkdirs()) {

        }

        return path;
    }


    /**
     * onResponse receives the imgUrl from the reply data. onFailure gets a null Call for
     * compression errors and the real Call for network or reply failures.
     */
    public interface UploadListener {
        void onResponse(String url);
        void onFailure(Call call, IOException e);

    }

}

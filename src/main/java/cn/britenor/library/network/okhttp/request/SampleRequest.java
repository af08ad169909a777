/*
 * Concrete GET request to the base URL whose chained setters store a user ID and page, and whose
 * listen registers the callback and sends the call, parsing the reply as SampleResponse. params
 * and headers keep the base defaults, so no query string or extra headers are added.
 */
package cn.britenor.library.network.okhttp.request;

import cn.britenor.library.network.okhttp.PDOKHttp;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.SampleResponse;

import java.util.Map;

import okhttp3.Headers;

public class SampleRequest extends OkHttpRequest {
    public static final String URL = "" + PDOKHttp.BASE_URL
    ;

    private long userId = 0; //用户ID
    private int page = 0; //请求查找的页面

    public SampleRequest setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public SampleRequest setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public void listen(Callback callback) {
        // setListener must come before inFlight, otherwise the result finds no callback and is
        // dropped.
        setListener(callback);
        inFlight(SampleResponse.class);
    }

    @Override
    protected int method() {
        return GET;
    }

    @Override
    public Map<String, String> params() {
        return super.params();
    }

    @Override
    public Headers.Builder headers(Headers.Builder builder) {
        return super.headers(builder);
    }
}

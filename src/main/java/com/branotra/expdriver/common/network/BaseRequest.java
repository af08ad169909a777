/*
 * Base for the app's HTTP requests built on OkHttpRequest. It adds the same set of common headers
 * to each request, sends the JSON of an empty BaseModel as the body, and reports any response
 * whose resultCode is "FAIL" as a TokenCodeException.
 */
package com.branotra.expdriver.common.network;

import android.os.Build;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.network.okhttp.request.OkHttpRequest;

import com.google.gson.Gson;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.util.ScreenUtils;

import java.util.LinkedHashMap;

import okhttp3.Headers;

public abstract  class BaseRequest extends OkHttpRequest {

    String TAG = BaseRequest.class.getSimpleName();

    /*线上环境*/
    public static String BASE_URL = (String) SPUtil.get("debug_api_url", "https://prod.branotra.com/");



    protected Callback callback;

    protected BaseRequest(){
    }


    protected void signParamsHeaders(Headers.Builder builder){
        // The key names listed here are the same six keys that signParams() fills; keep both lists
        // in step when adding a header.
        buildHeaders(builder, signParams(),"snInfo","tagend","source","Content-Type","mobileSystemVersion","screenSize");
    }

    /**
     * 公共请求头
     * @return
     */
    @Override
    protected LinkedHashMap<String,String> signParams(){
        LinkedHashMap<String,String> headerParams = new LinkedHashMap<String,String>();
        // Uses the saved login's token, or the interim token while no login is stored.
        headerParams.put("snInfo", UserInfo.getToken());
        headerParams.put("tagend", "0");
        headerParams.put("source", "Android");
        headerParams.put("Content-Type","application/json;charset=UTF-8");
        headerParams.put("mobileSystemVersion", Build.BRAND + "(" + Build.MODEL + ")");
        // For example, a width of 1080 and a height of 2340 give "{1080,2340}".
        String screenSize = String.format("{%s,%s}",ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
        headerParams.put("screenSize", screenSize);
        return headerParams;
    }

    private BaseModel getParamsWithSign(){
        BaseModel baseModel = new BaseModel();
        return baseModel;
    }

    private String signParams(BaseModel baseModel){
        return null;
    }

    @Override
    protected String jsonParams() {
        // Each request body is the JSON of a new, empty BaseModel unless a subclass overrides
        // this.
        return new Gson().toJson(getParamsWithSign());
    }

    @Override
    protected int method(){
        return 1;
    }

    @Override
    protected void notifyResponse(Response resp){
        // A "FAIL" result goes to the failure path as a TokenCodeException, and the response is
        // then still handed to super.notifyResponse.
        if ("FAIL".equals(resp.resultCode)) {
            notifyFailure(new TokenCodeException(resp.resultCode,resp.resultMsg));
        }
        super.notifyResponse(resp);

    }

    @Override
    public void listen(Callback callback) {
        this.callback = callback;
        setListener(callback);
    }

    @Override
    protected Headers.Builder headers(Headers.Builder builder) {
        signParamsHeaders(builder);
        return super.headers(builder);
    }
}

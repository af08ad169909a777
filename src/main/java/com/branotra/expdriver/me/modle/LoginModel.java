/*
 * Response model shared by the verification-code, login, user-info, driver-info, one-click and
 * wallet requests, each of which names LoginModel as its reply type. Each static helper builds its
 * request, fills the fields through chained setters, and calls listen with the caller's callback.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.LoginBean;

public class LoginModel extends Response {

    public static void getCode(String mobile, Callback callback) {
        LoginGetCodeRequest request = new LoginGetCodeRequest();
        request.setMobile(mobile).listen(callback);
    }

    /**
     * Both setters return the request, so the phone and the code are set before listen sends them.
     */
    public static void Login(String phoneNo, String code, Callback callback) {
        LoginRequest request = new LoginRequest();
        request.setMobile(phoneNo).setMobileCode(code).listen(callback);
    }

    public static void getInfo(String token,Callback callback){
        InfoRequest request = new InfoRequest();
        request.setToken(token).listen(callback);
    }

    public static void getVerifyRegistr(String token,Callback callback){
        DriverInfoRequest request = new DriverInfoRequest();
        request.setToken(token).listen(callback);
    }

    public static void oneLogin(String token,Callback callback){
        OneClickRequest request = new OneClickRequest();
        request.setOnceToken(token).listen(callback);
    }
    public static void getMoney(Callback callback){
        MoneyRequest request = new MoneyRequest();
        request.listen(callback);
    }



    /**
     * The parsed payload of any of these replies.
     */
    public LoginBean data;

}

/*
 * Stand-in for the Umeng push SDK's UTrack callback type (see PushAgent).
 */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}

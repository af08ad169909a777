/*
 * Message event carrying whether the user is logged in; the no-argument constructor leaves isLogin
 * false.
 */
package com.branotra.expdriver.common.event;

/**
 * 登录状态改变事件
 */

public class LoginStatusChangeEvent extends MessageEvent {

    public LoginStatusChangeEvent() {
    }

    public LoginStatusChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin = false;
}

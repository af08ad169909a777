// Stand-in for the operator one-click sign-in SDK (com.mobile.auth.gatewayauth.TokenResultListener), which no registry
// serves. Each result arrives on the main thread as the JSON of a TokenRet.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

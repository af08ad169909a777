package com.branotra.expdriver.common.dsbridge;

/**
 * Receives the value returned by a JS call.
 */
public interface OnReturnValue <T> {
    /**
     * Called with the JS call's result, typed by the caller's T.
     */
    void onValue(T retValue);
}

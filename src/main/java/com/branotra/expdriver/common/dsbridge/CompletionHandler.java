package com.branotra.expdriver.common.dsbridge;

/**
 * Call back into JS.
 */
public interface CompletionHandler<T> {

    /**
     * complete() sends no value, complete(T) sends one.
     */
    void complete();

    void complete(T retValue);

    /**
     * Passes an intermediate value of type T, separate from either complete call.
     */
    void setProgressData(T value);
}

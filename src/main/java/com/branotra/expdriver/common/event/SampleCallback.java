/*
 * Single-method callback, invoked with no arguments, that reports a button click.
 */
package com.branotra.expdriver.common.event;

public interface SampleCallback {

    void onButtonClicked();
}

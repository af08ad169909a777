/*
 * A plain callback interface that delivers a single boolean to its implementer.
 */
package com.branotra.expdriver.common.provider;

public interface OnListener {
    void onListener(boolean show);
}

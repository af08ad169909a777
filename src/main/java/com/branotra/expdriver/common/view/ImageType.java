package com.branotra.expdriver.common.view;

/**
 * Image type annotation
 */
public @interface ImageType {
    /**
     * NONE type
     */
    int MODE_NONE = 0;
    /**
     * ROUND_RECT type
     */
    int MODE_ROUND_RECT = 1;
    /**
     * Circle type
     */
    int MODE_CIRCLE = 2;

}

/*
 * Typed BaseEvent subclass that forwards its int code to the BaseEvent constructor and adds no
 * state.
 */
package com.branotra.expdriver.common.event.common;

import com.branotra.expdriver.common.event.BaseEvent;

/**
 * Activity事件
 */

public class BaseActivityEvent<T> extends BaseEvent<T> {

    public BaseActivityEvent(int code) {
        super(code);
    }
}

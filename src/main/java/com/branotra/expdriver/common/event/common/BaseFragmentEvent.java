/*
 * Typed BaseEvent subclass that forwards its int code to the BaseEvent constructor and adds no
 * state.
 */
package com.branotra.expdriver.common.event.common;

import com.branotra.expdriver.common.event.BaseEvent;

/**
 * Fragment事件
 */

public class BaseFragmentEvent<T> extends BaseEvent<T> {

    public BaseFragmentEvent(int code) {
        super(code);
    }
}

/*
 * Holds an integer event code that is set once at construction and read through getCode.
 */
package com.branotra.expdriver.common.event;

/**
 * 事件基类：事件码加数据。
 */
public class BaseEvent<T> {

    private final int code;
    private T data;

    public BaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Groups event parameter key constants under nested Main, News, Find and Me interfaces.
 */
package com.branotra.expdriver.common.event;

/**
 * 事件参数常量
 */
public interface KeyCode {

    interface Main {
    }

    interface News {
    }

    interface Find {
    }

    interface Me {


    }
}

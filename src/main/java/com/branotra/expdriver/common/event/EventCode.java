/*
 * Groups event code constants under nested Main, News, Find and Me interfaces.
 */
package com.branotra.expdriver.common.event;

/**
 * 事件常量
 */
public interface EventCode {

    interface MainCode {
    }

    interface NewsCode {
    }

    interface FindCode {
    }

    interface MeCode {

    }
}

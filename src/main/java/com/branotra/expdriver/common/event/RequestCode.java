/*
 * Groups activity-result request code constants under nested Main, News, Find and Me interfaces.
 */
package com.branotra.expdriver.common.event;

/**
 * RequestCode为ActivityResult的请求的常量
 */
public interface RequestCode {

    interface Main {


    }

    interface News {


    }

    interface Find {



    }

    interface Me {



    }
}

package com.branotra.expdriver.common.alibaba.impl;

/**
 * Alibaba api
 */
public interface IAuthApi {

    /**
     * 授权登录
     */
    void auth();
}

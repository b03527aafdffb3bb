package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * T is the result type chosen by whoever requests the location.
 */
@PublicApi
public interface LocationCallback<T> {

    /**
     * 获取成功的回调
     * @param location 获取到的结果
     */
    void onSuccess(T location);

    /**
     * 获取失败的回调
     * @param e 失败原因
     */
    void onFail(Exception e);
}

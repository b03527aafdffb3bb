package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * 报错失败的统一回调
 */
@PublicApi
public interface CommonListener {
    /**
     * @param code 错误码
     * @param msg  错误描述
     */
    void onError(int code, String msg);
}

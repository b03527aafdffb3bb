package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * 广告网络接口
 */
@PublicApi
public interface IAdNetwork {
    /**
     * 获得网络类型
     * @return 网络类型
     */
    @PublicApi
    AdNetworkType getAdNetworkType();

}

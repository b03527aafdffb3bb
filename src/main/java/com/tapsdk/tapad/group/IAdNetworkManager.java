package com.tapsdk.tapad.group;

import android.content.Context;

import com.tapsdk.tapad.group.config.MediaConfig;

import annotation.PublicApi;

/**
 * 网络广告SDK管理类统一接口
 */
@PublicApi
public interface IAdNetworkManager extends IAdNetwork {


    /**
     * 初始化
     */
    @PublicApi
    void init(Context context, MediaConfig mediaConfig, IAdIpc.IInitListener initListener);

}

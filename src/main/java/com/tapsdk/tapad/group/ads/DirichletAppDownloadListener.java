package com.tapsdk.tapad.group.ads;

import annotation.PublicApi;

/**
 * app下载的listener
 */
@PublicApi
public interface DirichletAppDownloadListener {
    /**
     * 闲置中
     */
    void onIdle();

    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 下载进度更新
     *
     * @param progress 下载进度值
     */
    void onUpdateDownloadProgress(int progress);

    /**
     * 下载完成
     */
    void onDownloadComplete();


    /**
     * 下载失败
     */
    void onDownloadError();

    /**
     * 安装完成
     */
    void onInstalled();
}

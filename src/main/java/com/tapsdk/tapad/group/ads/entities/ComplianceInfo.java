package com.tapsdk.tapad.group.ads.entities;

import annotation.PublicApi;

/**
 * Read-only view of compliance package fields. Every value, URLs included, is a plain string, and
 * nothing is parsed or checked at this level.
 */
@PublicApi
public interface ComplianceInfo {

    /**
     * 获取合规包中的开发者信息
     *
     * @return 「开发者信息」
     */
    String getDeveloperName();

    /**
     * 获取合规包中的权限列表页面地址
     *
     * @return 「权限列表页面地址」
     */
    String getPermissionUrl();

    /**
     * 获取合规包中的功能介绍页面的地址
     *
     * @return 「功能介绍页面地址」
     */
    String getFunctionDescUrl();

    /**
     * 获取合规包中的隐私政策页面地址
     *
     * @return 「隐私政策页面地址」
     */
    String getPrivacyUrl();

    /**
     * 获取合规包中的应用名字
     *
     * @return 「应用名字」
     */
    String getAppName();

    /**
     * 获取合规包中的应用版本
     *
     * @return 「应用版本」
     */
    String getAppVersion();

    /**
     * 获取合规包中的广告 logo icon URL
     *
     * @return logo icon URL
     */
    String getAdLogIconUrl();
}

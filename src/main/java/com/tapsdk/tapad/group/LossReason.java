package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * loss的 code 定义
 */
@PublicApi
public class LossReason {

    /**
     * 其他
     */
    public static final String OTHER = "999";

    /**
     * 广告的ecpm价格低于其余广告的展示价格
     */
    public static final String LOW_PRICE = "1";
}

package com.tapsdk.tapad.group.constants;

import annotation.PublicApi;

/**
 * Zero means UNKOWN, so an int field left at its default reads as unknown.
 */
@PublicApi
public class Constants$InteractionType {
    // 广告交互类型
    @PublicApi
    public static final int UNKOWN = 0;   // 未知类型
    @PublicApi
    public static final int DOWNLOAD = 1; // 下载类
}

package com.tapsdk.tapad.group.constants;

import annotation.PublicApi;

/**
 * Only two material types exist, 1 and 2, and neither value is 0.
 */
@PublicApi
public class Constants$ImageMode {
    // 素材类型
    public static final int BIG_IMAGE = 1;  // 大图
    public static final int VIDEO = 2;      // 视频
}

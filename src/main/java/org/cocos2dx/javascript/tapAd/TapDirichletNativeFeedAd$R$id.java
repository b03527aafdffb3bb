package org.cocos2dx.javascript.tapAd;

/**
 * Tag keys for the ad container's child views; values must stay distinct.
 */
public class TapDirichletNativeFeedAd$R$id {
    public static final int btn_download = 2131755015;
    public static final int custom_container = 2131755014;
    public static final int img_logo = 2131755009;
    public static final int img_poster = 2131755013;
    public static final int text_desc = 2131755011;
    public static final int text_title = 2131755010;
    public static final int video_container = 2131755012;
}

package com.tapsdk.tapad.group.ads;

import com.tapsdk.tapad.AdWrapper;
import com.tapsdk.tapad.group.AdType;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;

import java.util.Map;

import annotation.PublicApi;

/**
 * T is the inner ad and B its outer wrapper. The self-referencing bounds tie each inner ad to
 * exactly one wrapper type, so listeners receive matching pairs. Prices are in the same long units
 * used by win, loss and getEcpm.
 */
@PublicApi
public abstract class AdBean<T extends DirichletAd<T, B>, B extends AdWrapper<T, B>> {


    /**
     * 广告被竞胜时调用
     *
     * @param price 上报价格
     */
    public abstract void win(long price);

    /**
     * 广告竞败时调用
     *
     * @param price  上报价格
     * @param reason 参考样例：{@link com.tapsdk.tapad.group.LossReason}
     * @param winBy  获胜的竞价广告平台标识
     */
    public abstract void loss(long price, String reason, String winBy);


    /**
     * 广告是否有效
     */
    public abstract boolean isValid();

    /**
     * 在sdk内部竞败时调用
     * @param bp 本广告的出价
     * @param reason 竞败原因
     * @param winBy 获胜方标识
     */
    public abstract void innerLoss(long bp, String reason, String winBy);

    /**
     * 在sdk内部竞胜时调用
     * @param bp 广告的出价
     * @param sp 第二名的价格
     */
    public abstract void innerWin(long bp, long sp);


    /**
     * 获取广告报价（ECPM）
     */
    public abstract long getEcpm();

    /**
     * 获取dirichlet联运统计参数。
     * @return 媒体联运使用的广告信息
     */
    public abstract Map<String, Object> getDirichletExtraInfo();

    /**
     * 获得广告类型
     * @return 广告类型
     */
    public abstract AdType getAdType();

    /**
     * 获得媒体的监听器
     */
    public abstract IDirichletAdListener<T, B> getListener();

    /**
     * 广告消亡时调用，应该执行清理工作。
     */
    public abstract void destroy();

    /**
     * 获取媒体联运统计参数配置
     * @return 从媒体获取的联运参数
     */
    public abstract Map<String, Object> getMediaExtraInfo();


    /**
     * 获取广告配置
     * @return AdCodeBitConfig
     */
    public abstract AdCodeBitConfig getConfig();

    /**
     * 记录广告id
     */
    public abstract void recordId();

}

/*
 * Per-slot settings that AdCodeBitConfig.buildRequestParams reads; all fields are public and
 * mutable, and only adsCount and callbackVerify start at a nonzero value.
 */
package com.tapsdk.tapad.group.config;

import annotation.PublicApi;

public class AdSpaceConfig {
  /**
   * 广告位 id
   */
  public long spaceId;
  /**
   * 广告数量
   */
  public int adsCount = 1;
  /**
   * Starts at 0; buildRequestParams sends 5 only when no AdSpaceConfig is attached.
   */
  public int concurrentCount;
  public String groupId;
  /**
   * 是否提前预加载
   */
  public boolean preLoad;
  public int callbackVerify = 1;

  /**
   * 渠道id
   */
  public long channelId;
  /**
   * 用于rtb的超时时间
   */
  public long rtbTimeout;
  /**
   * 用于非rtb的超时时间
   */
  public long waterfallTimeout;
  /**
   * 广告位配置版本
   */
  public long version;
  /**
   * 双页联播开关
   */
  public boolean doubleWindow = false;

  @PublicApi
  public int getAdsCount() {
    return adsCount;
  }

  @PublicApi
  public boolean isDoubleWindow() {
    return doubleWindow;
  }

  @PublicApi
  public boolean isPreLoad() {
    return preLoad;
  }

  @PublicApi
  public void setDoubleWindow(boolean doubleWindow) {
    this.doubleWindow = doubleWindow;
  }

}

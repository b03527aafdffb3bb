/*
 * Describes one ad slot on one ad network: network type and slot id, the attached MediaConfig and
 * AdSpaceConfig, and bidding, price, style and timeout values. buildRequestParams flattens these
 * into a HashMap of snake_case request parameters, with fixed defaults wherever a nested config or
 * enum is null, and toString gives a short JSON summary. Most fields are public and mutable, so
 * each call reads whatever was last assigned.
 */
package com.tapsdk.tapad.group.config;

import annotation.PublicApi;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdUIConfig;
import com.tapsdk.tapad.BiddingType;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.AdType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置封装对象
 */

public class AdCodeBitConfig {
    public AdNetworkType adNetworkType;
    /**
     * 位置名称对应的渠道方广告位
     */
    @PublicApi
    String networkSpaceId;
    /**
     * <p>针对tapad sdk 特有配置</p>
     */
    public MediaConfig mediaConfig;
    public AdSpaceConfig spaceConfig;
    public BiddingType biddingType = BiddingType.RTB;
    public AdUIConfig networkSpaceInfo;
    /**
     * 展示形式
     */
    public int screenType = 2;
    /**
     * 广告类型
     */
    public AdType adType = AdType.UNKOWN;
    /**
     * 是否允许从缓存中获取广告数据
     */
    public boolean allowCached = true;
    public long price;
    public int insertStyle;
    public int level;
    public AdType defaultAdType = AdType.UNKOWN;
    /**
     * 盒子品类标志
     */
    public boolean boxItemFlag = false;
    public String extraInfo = "";
    /**
     * 广告位的返点
     */
    public long rebate;

    public long rebateRate;

    public long timeout;


    /**
     * 构建请求参数
     */
    public final HashMap buildRequestParams(AdRequest request) {
        HashMap httpParams = new HashMap();
        httpParams.put("request_id", request.requestId);
        // -1 is sent when adNetworkType is null, and an empty media id when mediaConfig is null.
        httpParams.put("network_type", adNetworkType != null ? adNetworkType.getValue() : -1);
        httpParams.put("network_media_id", mediaConfig != null ? mediaConfig.getMediaId() : "");
        // Put without a null check, so an unset slot id is stored as a null value.
        httpParams.put("network_space_id", networkSpaceId);
        // With no spaceConfig the slot keys fall back to space_id 0, ads_count 1, callback_verify
        // 1, concurrent_count 5, group_id empty, is_preload false, rtb_timeout 10000, version 0
        // and waterfall_timeout 20000; a spaceConfig whose concurrentCount was never set sends 0,
        // not 5.
        httpParams.put("space_id", spaceConfig != null ? spaceConfig.spaceId : 0L);
        httpParams.put("bidding_type", biddingType != null ? biddingType.value : -1);
        // These come straight from this object; fields such as rebateRate, screenType, adType and
        // extraInfo are not sent at all.
        httpParams.put("price", price);
        httpParams.put("insert_style", insertStyle);
        httpParams.put("is_cached", allowCached);
        httpParams.put("level", level);
        httpParams.put("rebate", rebate);
        httpParams.put("ads_count", spaceConfig != null ? spaceConfig.adsCount : 1);
        httpParams.put("callback_verify", spaceConfig != null ? spaceConfig.callbackVerify : 1);
        httpParams.put("concurrent_count", spaceConfig != null ? spaceConfig.concurrentCount : 5);
        httpParams.put("group_id", spaceConfig != null ? spaceConfig.groupId : "");
        httpParams.put("is_preload", spaceConfig != null ? spaceConfig.isPreLoad() : false);
        httpParams.put("rtb_timeout", spaceConfig != null ? spaceConfig.rtbTimeout : 10000L);
        httpParams.put("version", spaceConfig != null ? spaceConfig.version : 0L);
        httpParams.put("waterfall_timeout", spaceConfig != null ? spaceConfig.waterfallTimeout : 20000L);
        httpParams.put("timeout", timeout);
        return httpParams;
    }

    @PublicApi
    public boolean isAllowCached() {
        return allowCached;
    }

    @PublicApi
    public int getInsertStyle() {
        return insertStyle;
    }

    @PublicApi
    public AdType getAdType() {
        return adType;
    }

    @PublicApi
    public String getNetworkSpaceId() {
        return networkSpaceId;
    }

    @PublicApi
    public AdSpaceConfig getSpaceConfig() {
        return spaceConfig;
    }

    @PublicApi
    public int getScreenType() {
        return screenType;
    }

    @PublicApi
    public boolean isBoxItemFlag() {
        return boxItemFlag;
    }

    @PublicApi
    public long getTimeout() {
        return timeout;
    }

    @Override
    public final String toString() {
        try {
            // Only slot id, network type and media id are included; org.json drops a key whose
            // value is null, so a missing mediaConfig or slot id leaves that key out.
            JSONObject obj = new JSONObject();
            obj.put("networkSpaceId", networkSpaceId);
            obj.put("adNetworkType", adNetworkType);
            obj.put("mediaId", mediaConfig != null ? mediaConfig.getMediaId() : null);
            return obj.toString();
        } catch (JSONException e) {
            // Returns an empty string instead of throwing if building the JSON fails.
            return "";
        }
    }
}

/*
 * Base class for inner ads that stores request metadata (slot, timings, config, track and request
 * ids, offsets) and derives prices and report maps from it. The price comes from getEcpm through
 * getCachedAdPrice for RTB, or from config.price otherwise, via getPrice. getBp then applies the
 * rebate and caches the result in bp. A static registry maps track ids to weak references:
 * recordId adds an entry and destroy removes it, both keyed by the current trackId, and
 * searchForTrackId finds live ads there. Win, loss and destroy forward to the listener given at
 * construction and swallow its exceptions, and toMap returns data only to callers inside the SDK
 * package.
 */
package com.tapsdk.tapad.group.ads;

import com.tapsdk.tapad.AdWrapper;
import com.tapsdk.tapad.BiddingType;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;
import com.tapsdk.tapad.group.config.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * dirichlet 流量接广告接口类
 *
 * @param <T> 内层广告类型
 * @param <B> 外层广告类型
 */
public abstract class DirichletAd<T extends DirichletAd<T, B>, B extends AdWrapper<T, B>> extends AdBean<T, B> {

    /**
     * Set through the setters below after construction. config must be set before getBp, getPrice
     * or getDirichletExtraInfo is called, because they read it without a null check.
     */
    DirichletAdRequest adSlot;
    long fillTime;
    long requestTime;
    long startRequestTime;
    AdCodeBitConfig config;
    String trackId;
    int requestOffset;
    int winOffset;
    /**
     * -1 marks a price that is not known yet. Only bp is filled in here, lazily by getBp; fp and
     * sp are only read.
     */
    long bp = -1L;
    long fp = -1L;
    long sp = -1L;
    boolean isWin = false;

    /**
     * 对外一层广告，弱引用
     */
    WeakReference<B> outerAd = new WeakReference<>(null);

    private final IDirichletAdListener<T, B> listener;
    /**
     * -1 means the ad's own ECPM has not been fetched yet. The field is volatile so the unlocked
     * first check in getCachedAdPrice sees values written by other threads.
     */
    private volatile long cachedAdPrice = -1;


    /**
     * 按返点折算后的出价
     */
    public long getBp() {
        // Computed once and then cached. With rebate 10 and price 1000, the result is (100 - 10) *
        // 1000 / 100 = 900. Integer division truncates: rebate 15 and price 333 give 28305 / 100 =
        // 283.
        if (bp == -1) {
            long ecpm = getPrice();
            bp = (100 - config.rebate) * ecpm / 100;
        }
        return bp;
    }

    /**
     * RTB 时取广告自身报价，否则取配置价格
     */
    public long getPrice() {
        // RTB ads use their own fetched ECPM; every other bidding type uses the fixed price from
        // the config.
        if (config.biddingType == BiddingType.RTB) {
            return getCachedAdPrice();
        }
        return config.price;
    }

    /**
     * 获取媒体联运统计参数
     */
    @Override
    public Map<String, Object> getDirichletExtraInfo() {
        // track_id is always put in the map, even when it is null. price is added only while
        // PriceSettings.reportPrice is on, and it is the rebated bp, not the raw ECPM.
        HashMap<String, Object> map = new HashMap<>();
        map.put("track_id", trackId);
        if (PriceSettings.reportPrice) {
            long price = getBp();
            map.put("price", price);
        }
        return map;
    }

    public DirichletAd(IDirichletAdListener<T, B> listener) {
        this.listener = listener;
    }

    private static void enforceTapadCaller(String methodName) {
        // The walk skips frames of Thread, of this class and of the listed runtime packages, and
        // treats the first remaining frame as the caller. A caller under the SDK package is
        // allowed. Any other caller stops the loop and a SecurityException is thrown, which also
        // happens when every frame is skipped.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : stackTrace) {
            final String className = e.getClassName();
            if (className.equals(Thread.class.getName()) || className.equals(DirichletAd.class.getName())) {
                continue;
            }
            if (className.startsWith("java.") || className.startsWith("android.") || className.startsWith("javax.")
                || className.startsWith("kotlin.") || className.startsWith("dalvik.") || className.startsWith("sun.")) {
                continue;
            }
            if (className.startsWith(TAPAD_PACKAGE_PREFIX)) {
                return;
            } else {
                break;
            }
        }
        throw new SecurityException(methodName + " can only be called from package com.tapsdk.tapad");
    }

    private final static String TAPAD_PACKAGE_PREFIX = "com.tapsdk.tapad";

    public Map<String, Object> toMap() {
        try {
            // A rejected caller gets an empty map rather than an exception.
            enforceTapadCaller("DirichletAd.toMap");
        } catch (Exception ignored) {
            return Collections.emptyMap();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("request_id", requestId);
        final ConfigManager configManager = ConfigManager.get();
        map.put("media_id", configManager.mediaId);
        // A missing config or sub-config falls back to 0 or an empty string instead of throwing.
        // getPrice is called only when config is set, because it reads config unchecked.
        map.put("space_id", config != null && config.getSpaceConfig() != null ? config.getSpaceConfig().spaceId : 0L);
        map.put("network_media_id", config != null && config.mediaConfig != null ? config.mediaConfig.getMediaId() : "");
        map.put("network_space_id", config != null ? config.getNetworkSpaceId() : "");
        map.put("offset", requestOffset);
        map.put("track_id", trackId);
        map.put("origin_track_id", getAdnTrackId());
        map.put("app_info", new HashMap<String, Object>());
        long ecpm = config != null ? getPrice() : 0L;
        map.put("price", ecpm);
        map.put("rebate", config != null ? config.rebate : 0L);
        map.put("material", new HashMap<String, Object>());
        return map;
    }


    /**
     * 缓存广告报价，只取一次
     */
    private long getCachedAdPrice() {
        // Double-checked locking on a volatile field, with -1 meaning not fetched. A getEcpm that
        // throws yields 0, which is cached and not retried. A getEcpm that returns -1 is called
        // again each time.
        if (cachedAdPrice == -1) {
            synchronized (this) {
                if (cachedAdPrice == -1) {
                    cachedAdPrice = safeGetAdPrice();
                }
            }
        }
        return cachedAdPrice;
    }


    private long safeGetAdPrice() {
        long ec = 0;
        try {
            ec = getEcpm();
        } catch (Exception e) {
        }
        return ec;
    }


    public void setConfig(AdCodeBitConfig config) {
        this.config = config;
    }

    @Override
    public AdCodeBitConfig getConfig() {
        return config;
    }

    public void setWinOffset(int winOffset) {
        this.winOffset = winOffset;
    }

    public void setRequestOffset(int requestOffset) {
        this.requestOffset = requestOffset;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * 竞败时调用，通知监听器
     *
     * @param price  竞价价格
     * @param reason 竞败原因
     * @param winBy  获胜方标识
     */
    @Override
    public void loss(long price, String reason, String winBy) {
        // Listener failures are swallowed so that reporting a bidding result never throws into the
        // caller; win and destroy do the same.
        try {
            getListener().mediaLoss(this, price, reason, winBy);
        } catch (Exception e) {
        }
    }


    /**
     * 竞赢时调用，通知监听器
     *
     * @param bp 竞价价格
     */
    @Override
    public void win(long bp) {
        try {
            getListener().mediaWin(this, bp);
        } catch (Exception e) {
        }
    }

    public long getFp() {
        return fp;
    }

    public long getSp() {
        return sp;
    }

    public boolean isWin() {
        return isWin;
    }

    /**
     * Returns null if the id was never recorded, was removed by destroy, or points to an ad that
     * has since been garbage-collected.
     */
    public static DirichletAd<?, ?> searchForTrackId(String trackId) {
        if (!map.containsKey(trackId)) {
            return null;
        }
        return map.get(trackId).get();
    }

    private volatile Map<String, Object> extraInfo;

    /**
     * Fetched once with double-checked locking. An exception caches an empty map, but a null
     * result leaves the field null, so the subclass is asked again on the next call; callers
     * therefore null-check.
     */
    public Map<String, Object> getSafeMediaExtraInfo() {
        if (extraInfo == null) {
            synchronized (this) {
                if (extraInfo == null) {
                    try {
                        extraInfo = getMediaExtraInfo();
                    } catch (Exception e) {
                        extraInfo = Collections.emptyMap();
                    }
                }
            }
        }
        return extraInfo;
    }

    /**
     * Errors are swallowed, so the JSON may hold only the fields added before the failure.
     * adn_extra_info is stored in its string form. getExtraInfoJSON builds the same object but
     * returns it without serializing.
     */
    public String getExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("media_global_settings", ConfigManager.get().getMediaGlobalSettings());
            Map<String, Object> extra = getSafeMediaExtraInfo();
            if (extra != null && extra.containsKey(ADN_EXTRA_INFO)) {
                jsonObject.put(ADN_EXTRA_INFO, extra.get(ADN_EXTRA_INFO).toString());
            }
        } catch (Exception ignored) {

        }
        return jsonObject.toString();
    }


    public JSONObject getExtraInfoJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("media_global_settings", ConfigManager.get().getMediaGlobalSettings());
            Map<String, Object> extra = getSafeMediaExtraInfo();
            if (extra != null && extra.containsKey(ADN_EXTRA_INFO)) {
                jsonObject.put(ADN_EXTRA_INFO, extra.get(ADN_EXTRA_INFO).toString());
            }
        } catch (Exception ignored) {

        }
        return jsonObject;
    }

    /**
     * 移除广告记录并通知监听器
     */
    @Override
    public void destroy() {
        // The entry is removed before the listener runs, so the registry is cleared even if the
        // listener throws. Removal uses the current trackId, so it only matches what recordId
        // stored if the id has not changed since then.
        map.remove(trackId);
        try {
            getListener().onDestroy(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IDirichletAdListener<T, B> getListener() {
        return listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    String requestId;

    /**
     * Static and shared by all ads on all threads. The values are weak references, so being
     * registered does not keep an ad alive.
     */
    private final static WeakHashMap<String, WeakReference<DirichletAd<?, ?>>> map = new WeakHashMap<>();

    public static String ADN_TRACK_ID = "adn_track_id";

    public static String ADN_EXTRA_INFO = "adn_extra_info";

    public static String ADN_CSJ_PRICE = "adn_csj_price";

    /**
     * Returns an empty string when the media extra info is missing or has no adn_track_id entry.
     */
    public String getAdnTrackId() {
        Map<String, Object> extra = getSafeMediaExtraInfo();
        if (extra != null && extra.containsKey(ADN_TRACK_ID))
            return extra.get(ADN_TRACK_ID).toString();
        return "";
    }

    /**
     * 记录广告id
     */
    @Override
    public void recordId() {
        // Registers the ad under its current trackId, so setTrackId must be called first. Another
        // ad registered later with the same id replaces this entry.
        map.put(trackId, new WeakReference<DirichletAd<?, ?>>(this));
    }

    public DirichletAdRequest getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(DirichletAdRequest adSlot) {
        this.adSlot = adSlot;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * Held weakly so that the inner ad does not keep its wrapper from being collected.
     */
    public void setOuterAd(B outerAd) {
        this.outerAd = new WeakReference<>(outerAd);
    }

}

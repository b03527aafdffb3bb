/*
 * Runs one ad-network request as part of a shared group load. init stores the config, pools and
 * request data. run then either skips, updating the bridge counters, or calls the subclass's
 * loadAd and blocks its thread until a listener callback releases the latch or the configured
 * timeout runs out. The listener stamps each returned ad with request metadata, adds the ads to
 * the bridge result pool and the ads pool, and reports events. The first callback decrements the
 * bridge's pending request count. Runnables sort by priority, highest first.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import annotation.PublicApi;
import com.tapsdk.tapad.AdEventTracker;
import com.tapsdk.tapad.AdWrapper;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.BiddingType;
import com.tapsdk.tapad.EventReporter;
import com.tapsdk.tapad.group.ads.AdsPool;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;
import com.tapsdk.tapad.group.config.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单个 Adn 的广告加载 Runnable 基类
 */
public abstract class AdLoadRunnable<T extends DirichletAd<T, B>, B extends AdWrapper<T, B>> implements Runnable, Comparable<AdLoadRunnable<T, B>>, IAdNetwork {

    /**
     * Supplies the priority, the timeout, the ads count and most of the log fields, so init must
     * set it before run or getLogMap is used.
     */
    protected AdCodeBitConfig config;
    /**
     * Held weakly, so getContext returns null once the context is collected, and run then takes
     * the skip path.
     */
    WeakReference<Context> context;

    /**
     * Shared by the sibling runnables of one group load; its counters are checked under
     * synchronized (bridge) so that only one runnable sees each count reach zero.
     */
    AdGroupLoader<T, B>.LoadBridge bridge;
    /**
     * Created fresh in each run with a count of one; either listener callback counts it down to
     * wake the waiting thread.
     */
    CountDownLatch latch;
    DirichletAdRequest adRequest;
    AdsPool<T, B> adsPool;
    AdRequest requestInfo;
    /**
     * Set when the request starts; fill time and the log's delay are measured from it.
     */
    long requestTime;

    //保证还剩一个线程没完成时也要发送日志
    AtomicBoolean flag = new AtomicBoolean(false);
    /**
     * Set to true by both callbacks and by the finally block of run.
     */
    AtomicBoolean complete = new AtomicBoolean(false);

    //优先级
    public long priority = 9999;

    /**
     * Builds a new map on every call, so delay is the time elapsed at that moment; with
     * requestTime 1000 and a call at 1350 the delay is 350.
     */
    private Map<String, Object> getLogMap() {
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("ad_type", getAdType().getName());
        logMap.put("ad_request_id", requestInfo.requestId);
        logMap.put("ad_space_id", adRequest.spaceId);
        logMap.put("ad_codebit_id", config.getNetworkSpaceId());
        //adnType
        logMap.put("ad_network_type", config.adNetworkType.getValue());
        logMap.put("delay", System.currentTimeMillis() - requestTime);
        logMap.put("ad_request_time", requestTime);
        logMap.put("bidding_type", config.biddingType.name());
        logMap.put("waterfall_level", config.level);
        logMap.put("ad_space_type", config.defaultAdType.getName());
        if (config.biddingType == BiddingType.WATERFALL) {
            // 瀑布流模式在该字段放预期的 ecpm
            logMap.put("price", config.rebateRate);
        }
        return logMap;
    }

    /**
     * 参数初始化
     */
    public void init(Context context, AdCodeBitConfig config, AdGroupLoader<T, B>.LoadBridge bridge,
                     AdsPool<T, B> adsPool, DirichletAdRequest adRequest, AdRequest requestInfo) {
        // Must be called before run, which dereferences config, bridge and context without null
        // checks.
        this.config = config;
        this.context = new WeakReference<>(context);
        this.bridge = bridge;
        // Overrides the default of 9999, so the sort order follows rebateRate.
        this.priority = config.rebateRate;
        this.adsPool = adsPool;
        this.adRequest = adRequest;
        this.requestInfo = requestInfo;
    }

    /**
     * 单聚合Adn的广告加载逻辑
     */
    @Override
    public void run() {
        // A refused config or a collected context skips the load but still counts this runnable as
        // done.
        if (!bridge.canLoad(config) || getContext() == null) {
            // 不加载时也要更新计数，最后一个结束时收尾
            synchronized (bridge) {
                // The runnable that drops remainingCandidates to zero triggers
                // onCandidatesExhausted; both checks hold the bridge lock so two siblings can't
                // both see zero.
                if (bridge.remainingCandidates.decrementAndGet() == 0) {
                    bridge.onCandidatesExhausted();
                }
                // The owner is completed only when this is the last runnable and dispatch has
                // already finished.
                if (bridge.remainingRunnables.decrementAndGet() == 0 && bridge.dispatchDone.get()) {
                    AdGroupLoader.complete(bridge.owner);
                }
            }
            // Returns before the latch exists and without calling onRunnableFinished, unlike the
            // loading path.
            return;
        }
        // The latch is created before loadAd so that a callback that runs synchronously inside
        // loadAd still finds it.
        latch = new CountDownLatch(1);
        requestTime = System.currentTimeMillis();
        //发一个请求加载的事件
        AdEventTracker.getInstance().trackRequest(requestInfo, config.getNetworkSpaceId(), config.adNetworkType);
        //这里把AdnRequest加1
        bridge.pendingRequests.addAndGet(1);
        // This is a matched pair: the pending count is raised here, and the first callback lowers
        // it again through flag.
        EventReporter.getInstance().report(17, getLogMap());
        loadAd(getContext(), adRequest, new IAdIpc.IAdLoadListener<T>() {
            @Override
            public final void onLoadSuccess(List<T> ads) {
                long fillTime = System.currentTimeMillis() - requestTime;
                ArrayList<T> tmpAds = new ArrayList<>();
                if (ads != null) {
                    tmpAds.addAll(ads);
                }
                //展示期间没有一个广告，这里也需要给事件去记一下
                for (int i = 0; i < tmpAds.size() || i < config.getSpaceConfig().getAdsCount(); i++) {
                    if (i < tmpAds.size()) {
                        T ad = tmpAds.get(i);
                        ad.setRequestOffset(i);
                        ad.setRequestTime(requestTime);
                        ad.setStartRequestTime(requestInfo.startRequestTime);
                        ad.setFillTime(fillTime);
                        ad.setRequestId(requestInfo.requestId);
                        ad.setConfig(config);
                        // The track id depends on the config and the ad's offset in this response.
                        ad.setTrackId(ConfigManager.getInstance().settings.trackIdFactory.createTrackId(config, i));
                        ad.setAdSlot(adRequest);
                        // onFill runs for each ad before the batch is added to either pool.
                        ad.getListener().onFill(ad, requestInfo);
                    } else {
                        AdEventTracker.getInstance().trackUnfilled(requestInfo, config, fillTime, i);
                    }

                }
                // The same ad objects go into both the bridge's result pool and the shared ads
                // pool.
                bridge.resultPool.ads.addAll(tmpAds);
                //把tmpAds塞进总池子
                adsPool.ads.addAll(tmpAds);
                config.adNetworkType.getName();
                tmpAds.size();
                // compareAndSet lets only the first callback decrement pendingRequests; a later
                // callback still reports and counts down, but leaves the count alone.
                if (flag.compareAndSet(false, true)) {
                    synchronized (bridge) {
                        // The group-finished event is sent only if this was the last pending
                        // request, dispatch is done, and the owner is still waiting.
                        if (bridge.pendingRequests.decrementAndGet() == 0 && bridge.dispatchDone.get() && bridge.owner.awaitingResult.get()) {
                            //需要向发日志
                            AdEventTracker.getInstance().trackGroupFinished(bridge.owner.requestInfo, bridge.owner.spaceId, bridge.owner.spaceConfig.getAdsCount(), bridge.owner.spaceConfig.groupId);
                        }
                    }
                }
                Map<String, Object> logMap = getLogMap();
                logMap.put("count", tmpAds.size());
                EventReporter.getInstance().report(18, logMap);
                complete.set(true);
                // Releases run's wait once the ads are already in the pools.
                latch.countDown();
            }

            @Override
            public final void onLoadFail(int errCode, String errMsg) {
                config.getNetworkSpaceId();
                // A failure is tracked as a single unfilled slot at offset 0, whatever the
                // configured ads count is.
                AdEventTracker.getInstance().trackUnfilled(requestInfo, config, System.currentTimeMillis() - requestTime, 0);
                if (flag.compareAndSet(false, true)) {
                    synchronized (bridge) {
                        if (bridge.pendingRequests.decrementAndGet() == 0 && bridge.dispatchDone.get() && bridge.owner.awaitingResult.get()) {
                            AdEventTracker.getInstance().trackGroupFinished(bridge.owner.requestInfo, bridge.owner.spaceId, bridge.owner.spaceConfig.getAdsCount(), bridge.owner.spaceConfig.groupId);
                        }
                    }
                }
                Map<String, Object> logMap = getLogMap();
                logMap.put("error_code", errCode);
                logMap.put("error_msg", errMsg);
                EventReporter.getInstance().report(19, logMap);
                complete.set(true);
                latch.countDown();
            }
        });
        // Timeout is in milliseconds; if it is zero or less, run does not wait at all and goes
        // straight to the finally block.
        long timeout = config.getTimeout();

        long cur = System.currentTimeMillis();
        boolean iinterrupted = false;
        try {
            // An interrupt does not end the wait: the elapsed time is subtracted and the loop
            // waits again, so a 3000 ms timeout interrupted after 1200 ms waits 1800 ms more.
            while (timeout > 0 && flag.get() == false) {
                try {
                    // When the wait times out, run returns, but the finally block below still
                    // runs.
                    if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                        return;
                    }
                } catch (InterruptedException e) {
                    iinterrupted = true;
                }
                long tmp = System.currentTimeMillis();
                timeout -= (tmp - cur);
                cur = tmp;
            }
        } finally {
            // A count above zero means no callback arrived before run stopped waiting, so event 47
            // is reported with the log map.
            if (latch.getCount() != 0) {
                Objects.toString(config.adNetworkType);
                config.getNetworkSpaceId();
                Thread.currentThread().getName();
                EventReporter.getInstance().report(47, getLogMap());
            }

            Objects.toString(config.adNetworkType);
            config.getNetworkSpaceId();
            // Restores the interrupt status that the wait loop caught.
            if (iinterrupted)
                Thread.currentThread().interrupt();
            complete.set(true);
            // Runs on every path that reached loadAd, including timeouts, so a callback can still
            // arrive after this.
            bridge.onRunnableFinished();
        }
    }

    /**
     * 广告类型
     */
    private AdType getAdType() {
        // With no config, the type falls back to UNKOWN.
        return config == null ? AdType.UNKOWN : config.getAdType();
    }

    @Override
    public int compareTo(AdLoadRunnable<T, B> o) {
        // The arguments are reversed so that higher values sort first; for priorities 50 and 20,
        // the runnable with 50 compares as smaller.
        return Long.compare(o.priority, this.priority);
    }

    /**
     * run waits for one of the listener's two callbacks; if neither is called, it waits out the
     * full timeout.
     */
    @PublicApi
    public abstract void loadAd(Context context, DirichletAdRequest request, IAdIpc.IAdLoadListener<T> listener);

    /**
     * 广告网络平台类型
     */
    @Override
    public AdNetworkType getAdNetworkType() {
        // With no config, the network type falls back to AD_UNKOWN.
        return config == null ? AdNetworkType.AD_UNKOWN : config.adNetworkType;
    }

    public AdCodeBitConfig getConfig() {
        return config;
    }

    public Context getContext() {
        // Throws if init was never called, and returns null once the context has been collected.
        return context.get();
    }
}

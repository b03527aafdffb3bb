/*
 * Stand-in for the GroMore ad SDK (an ad service is not rebuilt here): a plain ad network that
 * fills every load with placeholder ads made from the AdSlot once TTAdSdk.start has succeeded.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdManager {
    /** Returned through onError by loads made before the SDK has started. */
    public static final int ERROR_NOT_STARTED = 40000;

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                fill(listener, (code, message) -> listener.onError(code, message), () -> {
                    TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
                    listener.onRewardVideoAdLoad(ad);
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                });
            }

            @Override
            public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
                fill(listener, (code, message) -> listener.onError(code, message), () -> {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < adSlot.adCount; i++) {
                        ads.add(new TTNativeExpressAd(placeholder(context, (int) adSlot.expressWidth, (int) adSlot.expressHeight, 0xFF3366CC), adSlot));
                    }
                    listener.onNativeExpressAdLoad(ads);
                });
            }

            @Override
            public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
                fill(listener, (code, message) -> listener.onError(code, message), () -> {
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < adSlot.adCount; i++) {
                        ads.add(new TTFeedAd(adSlot, placeholder(context, adSlot.imageWidth, adSlot.imageHeight, 0xFFCC6633)));
                    }
                    listener.onFeedAdLoad(ads);
                });
            }
        };
    }

    /** Fills a load on the main looper, or fails it through onError when the SDK had not started. */
    private static void fill(Object listener, final BiConsumer<Integer, String> onError, final Runnable fill) {
        final boolean started = TTAdSdk.isInitSuccess();
        TTAdSdk.post(listener, () -> {
            if (started) {
                fill.run();
            } else {
                onError.accept(ERROR_NOT_STARTED, "sdk not started");
            }
        });
    }

    /** A plain coloured view that measures to the given size. */
    static View placeholder(Context context, final int width, final int height, int color) {
        View view = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
            }
        };
        view.setBackgroundColor(color);
        return view;
    }
}

/*
 * Shows one banner ad pinned to the bottom of the host activity. The constructor adds a hidden
 * container. show releases the previous ad and loads a new one for the given space id; on success
 * it stores the ad and its view, attaches listeners and places the view in the container. hide
 * only hides the container, and destroy releases the ad and drops the view and container
 * references. All state is read and written inside runnables passed to runOnUiThread, and show,
 * hide and destroy dereference mActivity, which is set only when the constructor's runnable has
 * run.
 */
package org.cocos2dx.javascript.tapAd;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;

/**
 * Banner广告管理类（基于 DirichletAdNative）
 */
public class DirichletBannerAd extends Activity {
    private static final String TAG = "DirichletAD";
    private Activity mActivity;
    /**
     * Set directly in the constructor, unlike the other fields, which are filled on the UI thread.
     */
    private final DirichletAdNative mAdNative;

    // 当前显示的广告
    private com.tapsdk.tapad.group.ads.DirichletBannerAd mCurrentBannerAd;
    // 广告视图
    private View mBannerView;
    // 广告容器
    private FrameLayout mContainer;

    // 构造函数
    public DirichletBannerAd(DirichletAdNative adNative, Activity activity) {
        this.mAdNative = adNative;
        // The view hierarchy may only be changed on the UI thread; runOnUiThread runs this at once
        // if already there, otherwise it posts it.
        activity.runOnUiThread(
                () -> {
                    mActivity = activity;
                    mContainer = new FrameLayout(mActivity);
                    // Full width and content height with bottom gravity put the banner strip along
                    // the bottom edge; it starts GONE so nothing shows until a banner has loaded.
                    FrameLayout.LayoutParams lp =
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.BOTTOM;
                    mActivity.addContentView(mContainer, lp);
                    mContainer.setVisibility(View.GONE);
                });
    }

    // 销毁广告
    public void destroy() {
        // After this, displayBannerAd and hide see a null container and do nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentBannerAd != null) {
                    mCurrentBannerAd.destroy();
                    mCurrentBannerAd = null;
                }
                mBannerView = null;
                mContainer = null;
            }
        });
    }

    // 隐藏广告
    public void hide() {
        // Keeps the loaded ad; a later show reloads and replaces it anyway.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null) {
                    mContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    // 显示广告
    public void show(String spaceId) {

        // 在主线程执行UI操作
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清理之前的广告
                cleanup();

                // 开始加载新的Banner广告
                Log.d(TAG, "开始加载banner广告, spaceId: " + spaceId);



                // 构建广告请求
                DirichletAdRequest request = new DirichletAdRequest.Builder()
                        .withSpaceId(Long.parseLong(spaceId))
                        .build();

                // Load the banner ad first!
                mAdNative.loadBannerAd(request, new DirichletAdNative.BannerAdListener() {
                    @Override
                    public void onBannerAdLoad(com.tapsdk.tapad.group.ads.DirichletBannerAd ad) {
                        Log.d(TAG, "Banner加载成功");
                        // If the lock reports false, the newly loaded ad is destroyed, neither
                        // stored nor shown.
                        if(!tapAdManager.getBannerLock()){
                            Log.d(TAG,"Banner加载成功的时候，玩家已经触发hide banner");
                            ad.destroy();
                            return;
                        }
                        // Stored so cleanup and destroy can release it and onAdShow can read its
                        // extra info for reporting.
                        mCurrentBannerAd = ad;
                        mBannerView = ad.getBannerView();
                        ad.setBannerInteractionListener(new com.tapsdk.tapad.group.ads.DirichletBannerAd.BannerInteractionListener() {
                            @Override
                            public void onAdClick() {
                                Log.d(TAG, "Banner onAdClick");
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "Banner onAdShow");
                                // 上报广告展示事件

                                TapEvent.reportBannerAdShow(mCurrentBannerAd.getDirichletExtraInfo());
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "Banner onAdClose");
                                // Only hides the container; the ad stays stored until the next
                                // show or destroy releases it.
                                mContainer.setVisibility(View.GONE);
                            }
                        });
                        displayBannerAd();
                    }

                    // A failed load is only logged; nothing is reported back and the container
                    // keeps its current visibility.
                    @Override
                    public void onError(int code, String message) {
                        Log.e("DirichletAd", "Banner 广告加载失败: " + code + ", " + message);


                    }
                });

            }
        });
    }

    // 清理旧的广告资源
    private void cleanup() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentBannerAd != null) {
                    mCurrentBannerAd.destroy();
                    mCurrentBannerAd = null;
                }
                mBannerView = null;
            }
        });

    }

    // 显示广告
    private void displayBannerAd() {
        mActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        // mBannerView is null after cleanup and mContainer is null after destroy;
                        // removeAllViews keeps at most one banner view in the container.
                        if (mBannerView != null && mContainer != null) {
                            mContainer.removeAllViews();
                            FrameLayout.LayoutParams lp =
                                    new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.BOTTOM;
                            mContainer.addView(mBannerView, lp);
                            mContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}

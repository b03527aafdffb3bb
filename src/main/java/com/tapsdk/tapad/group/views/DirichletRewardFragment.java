/*
 * Runs a reward-video ad screen inside a Fragment. It fills a small compliance card on the main
 * view and a big card on the second view from DirichletAdInfo, then runs a 30-second countdown.
 * When the countdown ends, the reward is granted through the registered ad's listener and the
 * screen switches to the second view. Shakes, button taps and icon taps are forwarded to that
 * listener, with the ad looked up by trackId in AdRegistry. When AdUIConfig carries a
 * reminderConfig, a one-time RemindPopupFragment can appear after enough counted display time, and
 * download callbacks can dismiss it and grant the reward early. init must be called before the
 * view is created, otherwise onCreateView finishes the activity.
 */
package com.tapsdk.tapad.group.views;

import J.c_2;

import X.u_2;

import annotation.PublicApi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tapsdk.tapad.R;
import com.tapsdk.tapad.AdRegistry;
import com.tapsdk.tapad.AdUIConfig;
import com.tapsdk.tapad.ReminderConfig;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.ads.DirichletRewardVideoInnerAd;
import com.tapsdk.tapad.group.config.DirichletAdInfo;
import com.tapsdk.tapad.group.config.ThreadManager;
import com.tapsdk.tapad.group.utils.DirichletADLogger;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.ClickType;
import com.tapsdk.tapad.PopupCountdownTimer;
import com.tapsdk.tapad.RemindPopupFragment;
import com.tapsdk.tapad.AdSessionManager;
import com.tapsdk.tapad.AdInteractionListener;
import com.tapsdk.tapad.ShakeActionHandler;
import com.tapsdk.tapad.ShakeFeedback;

import g0.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ViewDownloadListener so that download state reaches every registered interaction view
 * and icon. Implements AdInteractionListener so that AdSessionManager, started in onResume with
 * this fragment, can deliver shake triggers.
 */
@PublicApi
public class DirichletRewardFragment extends Fragment implements ViewDownloadListener, AdInteractionListener {
    /**
     * Flipped only once, by the compareAndSet in getRewardFinished, so onRewardVerify fires at
     * most once per view. onCreateView replaces it with a fresh false flag. startTimer, the popup
     * close handler and tryCloseRewardActivity all read it.
     */
    public AtomicBoolean rewarded = new AtomicBoolean(false);

    public ViewGroup root;
    /**
     * Key for AdRegistry.getAd. Every click report, the reward callback and onDestroy look the ad
     * up through it rather than holding the ad directly.
     */
    public String trackId;

    /**
     * Created only in landscape by initOrientation; it stays null in portrait.
     */
    ViewGroup complianceV2;

    private DirichletAdInfo dirichletAdInfo;
    private AdUIConfig adUIConfig;

    /**
     * Non-null from tryPopupRemindWindow until that popup's close listener sets it back to null.
     * onClick and the download callbacks check it before touching the popup.
     */
    RemindPopupFragment popupWindow;

    @Override
    public void onShakeTrigger(ClickType clickType, Object extra) {
        // Shakes are debounced against lastClickTime, which performClick also updates. For
        // example, a click at t=10000 followed by a shake at t=12500 gives a gap of 2500, which is
        // not over 3000, so the shake is dropped.
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 3000L) {
            AdSessionManager sessionManager = AdSessionManager.getInstance();
            AdUIConfig adUIConfig = this.adUIConfig;
            // The feedback and action hooks on the session manager are optional. onDestroy clears
            // both, so each one is null-checked here.
            ShakeFeedback shakeFeedback = sessionManager.shakeFeedback;
            if (shakeFeedback != null) {
                shakeFeedback.perform(adUIConfig);
            }
            ShakeActionHandler shakeActionHandler = sessionManager.shakeActionHandler;
            if (shakeActionHandler != null) {
                shakeActionHandler.handle(adUIConfig);
            }
            // More than 3000 ms have passed at this point, so performClick's own 1000 ms gate
            // always passes. It still returns early if the fragment is not resumed, but the
            // listener below is notified either way.
            performClick();
            if (!TextUtils.isEmpty(trackId)) {
                // A missing or differently typed ad silently skips the click report.
                DirichletAd ad = AdRegistry.getAd(trackId);
                if (ad instanceof DirichletRewardVideoInnerAd)
                    ((DirichletRewardVideoInnerAd) ad).getListener().selfNativeClick((DirichletRewardVideoInnerAd) ad, getActivity(), null, null, clickType, extra);
            }
        }
    }

    /**
     * Starts at 0, so the first shake or click always passes both debounce gates.
     */
    private long lastClickTime;

    /**
     * Blurs, darkens and desaturates the image already shown in imageView, then posts the result
     * back to the view. getRewardFinished runs it on ThreadManager.scheduledExecutor, so the heavy
     * pixel work stays off the UI thread. Only a BitmapDrawable is handled; any other drawable
     * leaves the view untouched.
     */
    public static void applyBlurToView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                // Scale the bitmap down to at most 20 pixels
                int maxDimension = 20;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The shorter scale ratio wins, so the aspect ratio is kept. For example, 400x200
                // gives min(0.05, 0.1) = 0.05 and a 20x10 result.
                float scale = Math.min((float) maxDimension / width, (float) maxDimension / height);
                // Math.max keeps very thin images from collapsing to zero. For example, 1000x10
                // gives scale 0.02, so the height becomes 0.2, truncates to 0 and is lifted to 1.
                int newWidth = Math.max(1, (int) (width * scale));
                int newHeight = Math.max(1, (int) (height * scale));
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

                if (scaledBitmap != null) {
                    int w = scaledBitmap.getWidth();
                    int h = scaledBitmap.getHeight();
                    // getPixels fills one packed ARGB int per pixel in row-major order, so pixel
                    // (x, y) sits at y * w + x.
                    int[] pix = new int[w * h];
                    scaledBitmap.getPixels(pix, 0, w, 0, 0, w, h);
                    int[] blurred1 = new int[w * h];
                    int[] blurred2 = new int[w * h];

                    // Horizontal blur
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int sumA = 0, sumR = 0, sumG = 0, sumB = 0, count = 0;
                            // A three-pixel window with edge clamping. At x = 0, the neighbours
                            // are indices 0, 0 and 1, so the edge pixel counts twice and count is
                            // always 3.
                            for (int i = -1; i <= 1; i++) {
                                int newX = Math.max(0, Math.min(w - 1, x + i));
                                int color = pix[y * w + newX];
                                // The shift binds tighter than &, so each line reads (color >> k)
                                // & 0xFF. The mask drops the sign bits that an arithmetic shift
                                // copies in from a high alpha byte.
                                sumA += color >> 24 & 0xFF;
                                sumR += color >> 16 & 0xFF;
                                sumG += color >> 8 & 0xFF;
                                sumB += color & 0xFF;
                                count++;
                            }
                            // Each channel average stays within 0..255, so repacking cannot spill
                            // into a neighbouring channel. For example, R values 30, 60 and 90
                            // give 180 / 3 = 60.
                            blurred1[y * w + x] = ((sumA / count) << 24) |
                                    ((sumR / count) << 16) |
                                    ((sumG / count) << 8) |
                                    (sumB / count);
                        }
                    }

                    // Vertical blur
                    for (int y = 0; y < h; y++) {
                        // This pass reads the horizontally blurred buffer, not the source pixels,
                        // so the two passes together act as a 3x3 box average.
                        for (int x = 0; x < w; x++) {
                            int sumA = 0, sumR = 0, sumG = 0, sumB = 0, count = 0;
                            for (int i = -1; i <= 1; i++) {
                                int newY = Math.max(0, Math.min(h - 1, y + i));
                                int color = blurred1[newY * w + x];
                                sumA += color >> 24 & 0xFF;
                                sumR += color >> 16 & 0xFF;
                                sumG += color >> 8 & 0xFF;
                                sumB += color & 0xFF;
                                count++;
                            }
                            blurred2[y * w + x] = ((sumA / count) << 24) |
                                    ((sumR / count) << 16) |
                                    ((sumG / count) << 8) |
                                    (sumB / count);
                        }
                    }

                    // Created with the scaled bitmap's config so that setPixels stores the same
                    // ARGB layout that was read.
                    Bitmap blurredScaledBitmap = Bitmap.createBitmap(w, h, scaledBitmap.getConfig());
                    blurredScaledBitmap.setPixels(blurred2, 0, w, 0, 0, w, h);
                    // The unblurred small bitmap is freed here; the name is then reused for the
                    // blurred copy so the code below treats both cases alike.
                    scaledBitmap.recycle();
                    scaledBitmap = blurredScaledBitmap;
                }

                // Scale the bitmap back to original size
                Bitmap restoredBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
                // The upscale to the original width and height uses filtering, which smooths the
                // 20-pixel blocks into a soft blur. The small bitmap is then freed. The drawable's
                // own source bitmap is never recycled here; only the intermediates are.
                scaledBitmap.recycle();
                bitmap = restoredBitmap;

                // Apply color adjustments
                if (bitmap != null) {
                    try {
                        // A blank bitmap of the same size and config receives the filtered draw.
                        Bitmap colorAdjustedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Canvas canvas = new Canvas(colorAdjustedBitmap);
                        Paint paint = new Paint();

                        // Adjust brightness and saturation
                        ColorMatrix cm = new ColorMatrix();
                        float brightness = 0.85f;
                        // The RGB channels are scaled by 0.85 and alpha is kept at 1. For example,
                        // a red value of 200 becomes 170 before saturation is applied.
                        cm.setScale(brightness, brightness, brightness, 1f);
                        ColorMatrix saturationMatrix = new ColorMatrix();
                        saturationMatrix.setSaturation(0.75f);
                        // postConcat applies the 0.75 saturation after the brightness scale,
                        // pulling each colour a quarter of the way toward its grey level.
                        cm.postConcat(saturationMatrix);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                        paint.setColorFilter(filter);

                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        // The upscaled intermediate is freed once drawn. A failure anywhere in
                        // this block keeps the unadjusted blurred bitmap, because of the empty
                        // catch.
                        bitmap.recycle();
                        bitmap = colorAdjustedBitmap;
                    } catch (Exception ignored) {
                    }
                }
            }

            // Post the final bitmap to the ImageView
            Bitmap finalBitmap = bitmap;
            // The blur runs on a background executor, so the view is only updated through post.
            // The lambda needs the effectively final copy of bitmap.
            imageView.post(() -> imageView.setImageBitmap(finalBitmap));
        }
    }

    /**
     * Replaced by a new CountDownTimer on each successful startTimer, because a cancelled timer
     * keeps its original duration.
     */
    CountDownTimer timer;
    /**
     * Starts true so that the first startTimer can claim it. The compareAndSet(true, false) in
     * startTimer guarantees at most one live timer, and pauseTimer sets it back to true.
     */
    private AtomicBoolean pause = new AtomicBoolean(true);
    /**
     * Remaining countdown in milliseconds. onTick updates it, so a timer restarted after a pause
     * resumes from the remaining time instead of the full 30000.
     */
    private long millisInFuture = 30000;
    /**
     * Total counted display time. It grows by the difference between successive ticks and is
     * compared against the reminder delay.
     */
    private long rewardDisplayMillis = 0;

    /**
     * Never reset, not even in onCreateView, so the reminder popup can appear at most once per
     * fragment instance.
     */
    private final AtomicBoolean remindShown = new AtomicBoolean(false);

    /**
     * startTimer refuses to start while this is set. The popup's close listener clears it and
     * restarts the countdown.
     */
    public final AtomicBoolean remindShowing = new AtomicBoolean(false);

    /**
     * initMainView and initSecondView each append their card's view or icon when present.
     * getCreativeViews, performClick and every download callback iterate these lists.
     */
    List<DirichletInteractionView> interactionViews = new ArrayList<>();
    List<DirichletInteractionIcon> interactionIcons = new ArrayList<>();

    /**
     * Reports a button touch as BTN_CLICK on ACTION_UP. Returning false leaves the event
     * unconsumed, so the button's own click handling still runs.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!TextUtils.isEmpty(trackId)) {
                    DirichletAd ad = AdRegistry.getAd(trackId);
                    if (ad instanceof DirichletRewardVideoInnerAd)
                        ((DirichletRewardVideoInnerAd) ad).getListener().selfNativeClick((DirichletRewardVideoInnerAd) ad, getActivity(), v, event, ClickType.BTN_CLICK, null);
                }
            }

            return false;
        }
    };

    /**
     * Runs after initView, so both interaction lists are already filled. A null adUIConfig leaves
     * every view in its layout default.
     */
    private void initDirichletAdConfig() {
        AdUIConfig adUIConfig = this.adUIConfig;
        if (adUIConfig == null) return;

        for (DirichletInteractionView interactionView : interactionViews) {
            // The shake icon and hint appear only when shake is enabled. Both are explicitly
            // cleared otherwise, so one view can be restyled either way.
            if (adUIConfig.shakeEnabled) {
                interactionView.interactionTextView.setCompoundDrawablesWithIntrinsicBounds(interactionView.getResources().getDrawable(R.drawable.dirichlet_shake_icon), null, null, null);
                interactionView.shakeHintView.setVisibility(View.VISIBLE);
            } else {
                interactionView.interactionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                interactionView.shakeHintView.setVisibility(View.GONE);
            }

            if (adUIConfig.reminderConfig != null) {
                interactionView.defaultStyleView.setVisibility(View.GONE);
                // style 1 picks the red background, style 3 the green one, and any other value
                // falls back to the default button background.
                if (adUIConfig.reminderConfig.style == 1) {
                    interactionView.findViewById(R.id.dirichlet_interaction_txt_container).setBackgroundResource(R.drawable.dirichlet_button_red_bg);
                } else if (adUIConfig.reminderConfig.style == 3) {
                    interactionView.findViewById(R.id.dirichlet_interaction_txt_container).setBackgroundResource(R.drawable.dirichlet_button_green_bg);
                } else {
                    interactionView.findViewById(R.id.dirichlet_interaction_txt_container).setBackgroundResource(R.drawable.dirichlet_button_2_bg);
                }
            }
        }
    }

    /**
     * Binds the ad data to the small compliance card on the main view. The same card is what
     * getClickViews returns.
     */
    private void initMainView() {

        DirichletSmallComplianceCard dirichletSmallComplianceCard = root.findViewById(R.id.dirichlet_reward_bottom_small_card);

        DirichletAdInfo adInfo = this.dirichletAdInfo;
        {
            AdUIConfig adUIConfig = this.adUIConfig;
            // set title description btn container_txt
            {
                DirichletInteractionIcon icon = dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_icon);
                dirichletSmallComplianceCard.interactionIcon = icon;
                // Converts 18 dp to pixels for the current screen density; for example, a density
                // of 3.0 gives 54 px. The value is passed into the chained call that takes the
                // icon URL and targets iconImage.
                int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, icon.iconImage.getResources().getDisplayMetrics());
                c_2.t(icon.iconImage.getContext()).q(adInfo.getAdIconUrl()).a(h_2.k0(new u_2(iconSize))).v0(icon.iconImage);

                ((TextView) dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_title)).setText(adInfo.getTitle());
                ((TextView) dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_desc)).setText(adInfo.getDescription());

                DirichletInteractionView interactionView = dirichletSmallComplianceCard.findViewById(R.id.dirichlet_interaction_view);
                dirichletSmallComplianceCard.interactionView = interactionView;

                DirichletComplianceInfo dirichletComplianceInfo = dirichletSmallComplianceCard.findViewById(R.id.dirichlet_compliance_info_container);
                // App ads show the download label and bind the compliance details. Any other ad
                // shows the proceed label and hides the compliance container.
                if (adInfo.isAppAd()) {
                    interactionView.setInteractionText(dirichletSmallComplianceCard.getContext().getResources().getString(R.string.dirichlet_btn_download_txt));
                    dirichletComplianceInfo.setVisibility(View.VISIBLE);
                    dirichletComplianceInfo.bind(adInfo, adUIConfig);
                } else {
                    dirichletComplianceInfo.setVisibility(View.GONE);
                    interactionView.setInteractionText(dirichletSmallComplianceCard.getContext().getResources().getString(R.string.dirichlet_btn_proceed_txt));
                }

                // set logo
                {
                    dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_logo_txt).setVisibility(View.GONE);
                    // The logo arrives as encoded image bytes and is decoded on the calling
                    // thread. With no bytes, both the logo text and the icon keep no content.
                    if (adInfo.getAdLogoBitmap() != null) {
                        ImageView adLogoIcon = dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_logo_icon);
                        Bitmap bmp = BitmapFactory.decodeByteArray(adInfo.getAdLogoBitmap(), 0, adInfo.getAdLogoBitmap().length);
                        adLogoIcon.setImageBitmap(bmp);
                        // 宽 28 高 10
                        adLogoIcon.setLayoutParams(new LinearLayout.LayoutParams(
                                UIUtils.dp2px(dirichletSmallComplianceCard.getContext(), 28), UIUtils.dp2px(dirichletSmallComplianceCard.getContext(), 10)));
                    }
                }
                // Darker title and lighter description colours apply only when a reminderConfig is
                // present.
                if (adUIConfig != null && adUIConfig.reminderConfig != null) {
                    ((TextView) dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_title)).setTextColor(0xFF333333);
                    ((TextView) dirichletSmallComplianceCard.findViewById(R.id.dirichlet_ad_desc)).setTextColor(0xFF999999);
                }
                // In landscape, the card uses the all-corners-rounded background; in portrait, it
                // uses the standard template background.
                if (adUIConfig != null && adUIConfig.reminderConfig != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        dirichletSmallComplianceCard.setBackgroundResource(R.drawable.dirichlet_ad_reward_component_template_bg_all_radius);
                    } else {
                        dirichletSmallComplianceCard.setBackgroundResource(R.drawable.dirichlet_ad_reward_component_template_bg);
                    }
                }
            }

            // Registers the view for restyling, click forwarding and download updates. The try
            // ignores a card layout that lacks the inner button.
            if (dirichletSmallComplianceCard.getInteractionView() != null) {
                interactionViews.add(dirichletSmallComplianceCard.getInteractionView());
                try {
                    dirichletSmallComplianceCard.getInteractionView().findViewById(R.id.dirichlet_interaction_btn).setOnTouchListener(touchListener);
                } catch (Exception ignored) {
                }
            }
            if (dirichletSmallComplianceCard.getInteractionIcon() != null) {
                interactionIcons.add(dirichletSmallComplianceCard.getInteractionIcon());
            }
        }
    }

    /**
     * Same binding steps as initMainView, applied to the big card on the second view. Unlike the
     * main card, it gets no reminder-based colours or background.
     */
    private void initSecondView() {
        DirichletBigComplianceCard dirichletBigComplianceCard = root.findViewById(R.id.dirichlet_reward_second_big_card);
        DirichletAdInfo adInfo = this.dirichletAdInfo;
        {
            AdUIConfig adUIConfig = this.adUIConfig;
            // set title description btn container_txt
            {
                DirichletInteractionIcon icon = dirichletBigComplianceCard.findViewById(R.id.dirichlet_ad_icon);
                dirichletBigComplianceCard.interactionIcon = icon;
                int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, icon.iconImage.getResources().getDisplayMetrics());
                // Same 18 dp icon size calculation and icon URL binding as on the main card.
                c_2.t(icon.iconImage.getContext()).q(adInfo.getAdIconUrl()).a(h_2.k0(new u_2(iconSize))).v0(icon.iconImage);

                ((TextView) dirichletBigComplianceCard.findViewById(R.id.dirichlet_ad_title)).setText(adInfo.getTitle());
                ((TextView) dirichletBigComplianceCard.findViewById(R.id.dirichlet_ad_desc)).setText(adInfo.getDescription());

                DirichletInteractionView interactionView = dirichletBigComplianceCard.findViewById(R.id.dirichlet_interaction_view);
                dirichletBigComplianceCard.interactionView = interactionView;

                DirichletComplianceInfo dirichletComplianceInfo = dirichletBigComplianceCard.findViewById(R.id.dirichlet_compliance_info_container);
                if (adInfo.isAppAd()) {
                    interactionView.setInteractionText(dirichletBigComplianceCard.getContext().getResources().getString(R.string.dirichlet_btn_download_txt));
                    dirichletComplianceInfo.setVisibility(View.VISIBLE);
                    dirichletComplianceInfo.bind(adInfo, adUIConfig);
                } else {
                    dirichletComplianceInfo.setVisibility(View.GONE);
                    interactionView.setInteractionText(dirichletBigComplianceCard.getContext().getResources().getString(R.string.dirichlet_btn_proceed_txt));
                }

                // set logo
                {
                    dirichletBigComplianceCard.findViewById(R.id.dirichlet_ad_logo_txt).setVisibility(View.GONE);
                    if (adInfo.getAdLogoBitmap() != null) {
                        ImageView adLogoIcon = dirichletBigComplianceCard.findViewById(R.id.dirichlet_ad_logo_icon);
                        Bitmap bmp = BitmapFactory.decodeByteArray(adInfo.getAdLogoBitmap(), 0, adInfo.getAdLogoBitmap().length);
                        adLogoIcon.setImageBitmap(bmp);
                        // 宽 28 高 10
                        adLogoIcon.setLayoutParams(new LinearLayout.LayoutParams(
                                UIUtils.dp2px(dirichletBigComplianceCard.getContext(), 28), UIUtils.dp2px(dirichletBigComplianceCard.getContext(), 10)));
                    }
                }
            }

            if (dirichletBigComplianceCard.getInteractionView() != null) {
                interactionViews.add(dirichletBigComplianceCard.getInteractionView());
                try {
                    dirichletBigComplianceCard.getInteractionView().findViewById(R.id.dirichlet_interaction_btn).setOnTouchListener(touchListener);
                } catch (Exception ignored) {
                }
            }
            if (dirichletBigComplianceCard.getInteractionIcon() != null) {
                interactionIcons.add(dirichletBigComplianceCard.getInteractionIcon());
            }
        }
    }

    /**
     * No countdown starts while the reminder popup is showing or after the reward has been
     * granted. Repeated calls while a timer is already running do nothing, because pause is
     * already false.
     */
    public void startTimer() {
        if (remindShowing.get() || rewarded.get())
            return;
        if (pause.compareAndSet(true, false)) {
            timer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds the time elapsed since the previous tick, then stores the new remaining
                    // time. For example, a remaining time of 30000 followed by a tick reporting
                    // 28990 adds 1010.
                    rewardDisplayMillis += millisInFuture - millisUntilFinished;
                    millisInFuture = millisUntilFinished;
                    // Ticks can arrive after the fragment is detached; the UI update and the
                    // reminder check are skipped in that case.
                    if (isAdded()) {
                        ((TextView) root.findViewById(R.id.dirichlet_reward_timing_txt)).setText((millisUntilFinished / 1000) + " " + getResources().getString(R.string.dirichlet_reward_timing_txt));
                        // The popup is considered only after onShown has been called and the
                        // counted time reaches remindDelaySeconds * 1000L. For example, a delay of
                        // 5 fires on the first tick at or past 5000 ms. The long literal keeps the
                        // multiplication in long arithmetic.
                        if (adUIConfig != null && adUIConfig.reminderConfig != null && rewardDisplayMillis >= adUIConfig.reminderConfig.remindDelaySeconds * 1000L && isOnShown.get()) {
                            tryPopupRemindWindow();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // The countdown running out is the normal path to the reward.
                    getRewardFinished();
                }
            };
            timer.start();
        }
    }

    /**
     * Leaves millisInFuture as the last tick set it, so the next startTimer resumes from there.
     * Resetting pause is what allows that next start.
     */
    public final void pauseTimer() {
        pause.set(true);
        if (timer != null)
            timer.cancel();
    }

    /**
     * Grants the reward once and swaps the main view for the second view. pauseTimer sits outside
     * the guard, so every call stops the countdown, even a repeated one.
     */
    public void getRewardFinished() {
        if (rewarded.compareAndSet(false, true)) {
            DirichletAd ad = AdRegistry.getAd(trackId);
            if (ad instanceof DirichletRewardVideoInnerAd)
                ((DirichletRewardVideoInnerAd) ad).getListener().onRewardVerify((DirichletRewardVideoInnerAd) ad, true, ad.getAdSlot().rewardAmount, ad.getAdSlot().rewardName, 0, "");
            // The listener has already been notified; only the UI changes are skipped when the
            // fragment is detached.
            if (!isAdded())
                return;
            ((TextView) root.findViewById(R.id.dirichlet_reward_timing_txt)).setText("奖励已获得");
            root.findViewById(R.id.dirichlet_reward_main_view).setVisibility(View.GONE);
            root.findViewById(R.id.dirichlet_reward_second_view).setVisibility(View.VISIBLE);
            ImageView imageView = root.findViewById(R.id.dirichlet_ad_second_img_back);
            if (dirichletAdInfo != null && imageView != null) {
                // The second view's background is bound to the ad icon URL. The blur is then
                // queued on ThreadManager.scheduledExecutor and works on whatever drawable the
                // view holds when the task runs.
                c_2.u(imageView).q(dirichletAdInfo.getAdIconUrl()).v0(imageView);

                // Apply blur effect to imageView
                Runnable r = () -> applyBlurToView(imageView);
                ThreadManager.scheduledExecutor.execute(r);
            }

            removeVideo();
        }
        pauseTimer();
    }

    /**
     * Must be called before onCreateView. If the ad is not registered or has no config, adUIConfig
     * stays null, and onCreateView then finishes the activity.
     */
    @PublicApi
    public void init(String trackId, DirichletAdInfo dirichletAdInfo) {
        this.trackId = trackId;
        this.dirichletAdInfo = dirichletAdInfo;
        DirichletAd ad = AdRegistry.getAd(trackId);

        if (ad != null && ad.getConfig() != null) {
            this.adUIConfig = ad.getConfig().uiConfig;
        }
    }

    /**
     * Acts only while the reminder popup's dialog is showing, and only on the first call, guarded
     * by clicked. It starts the popup's choice countdown at most once, cancels the give-up
     * countdown and swaps the two delay labels.
     */
    @PublicApi
    public void onClick() {
        RemindPopupFragment popupWindow = this.popupWindow;
        if (popupWindow == null)
            return;
        Dialog dialog = popupWindow.getDialog();
        if (dialog == null || !dialog.isShowing())
            return;
        if (popupWindow.clicked.compareAndSet(false, true)) {
            if (popupWindow.choiceTimerRunning.compareAndSet(false, true)) {
                (popupWindow.choiceTimer = new PopupCountdownTimer(popupWindow, popupWindow.choiceMillis)).start();
            }
            CountDownTimer giveUpTimer = popupWindow.giveUpTimer;
            if (giveUpTimer != null)
                giveUpTimer.cancel();
            popupWindow.rootView.findViewById(R.id.tapad_close_give_up_delay_container).setVisibility(View.GONE);
            popupWindow.rootView.findViewById(R.id.tapad_close_choice_delay_txt).setVisibility(View.VISIBLE);
            try {
                int style = popupWindow.reminderConfig.style;
                // && binds tighter than ||, so style 1 hides the slide hint in any orientation,
                // while style 3 hides it only in portrait. The surrounding try covers a popup
                // without a reminderConfig.
                if (style == 1 || style == 3 && popupWindow.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    popupWindow.rootView.findViewById(R.id.tapad_popup_slide_remind_txt).setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows imgUrl as the main view's background image via the same chained loader used for the
     * icons.
     */
    @PublicApi
    public void setBackImageView(String imgUrl) {
        ImageView imageView = root.findViewById(R.id.dirichlet_ad_img_back);
        c_2.u(imageView).q(imgUrl).v0(imageView);
    }

    /**
     * Replaces whatever is in the media container with the given view. Failures, such as a missing
     * root, are printed and otherwise ignored.
     */
    @PublicApi
    public void setMediaView(View view) {
        try {
            View mediaContainer = root.findViewById(R.id.dirichlet_media_container);
            if (mediaContainer instanceof ViewGroup) {
                ((ViewGroup) mediaContainer).removeAllViews();
                ((ViewGroup) mediaContainer).addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the media container and hides it; getRewardFinished calls this when the reward is
     * granted.
     */
    @PublicApi
    public void removeVideo() {
        ((ViewGroup) root.findViewById(R.id.dirichlet_media_container)).removeAllViews();
        root.findViewById(R.id.dirichlet_media_container).setVisibility(View.GONE);
    }

    /**
     * Shows the reminder popup at most once, gated by remindShown. The popup receives this
     * fragment's trackId, ad info and UI config, and it is shown through the child fragment
     * manager.
     */
    public void tryPopupRemindWindow() {
        if (adUIConfig == null || adUIConfig.reminderConfig == null)
            return;
        if (remindShown.compareAndSet(false, true)) {
            popupWindow = new RemindPopupFragment();
            popupWindow.trackId = this.trackId;
            popupWindow.dirichletAdInfo = this.dirichletAdInfo;
            popupWindow.adUIConfig = this.adUIConfig;
            popupWindow.reminderConfig = this.adUIConfig != null ? this.adUIConfig.reminderConfig : null;

            popupWindow.onClosedListener = new RemindPopupFragment.OnRemindClosedListener() {
                @Override
                public void onClosed() {
                    // Clearing remindShowing first is required, because startTimer returns
                    // immediately while it is set.
                    remindShowing.set(false);
                    root.findViewById(R.id.dirichlet_reward_timing_txt).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.dirichlet_close_view).setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        // If the reward has not been granted, the label shows the remaining
                        // seconds and the countdown resumes from millisInFuture. If it has, a
                        // fixed completion label is shown instead.
                        if (!rewarded.get()) {
                            ((TextView) root.findViewById(R.id.dirichlet_reward_timing_txt)).setText((millisInFuture / 1000) + " " + getResources().getString(R.string.dirichlet_reward_timing_txt));
                            startTimer();
                        } else {
                            ((TextView) root.findViewById(R.id.dirichlet_reward_timing_txt)).setText("已获得奖励");
                        }
                    }
                    // Dropping the reference makes onClick and the download callbacks treat the
                    // popup as gone.
                    popupWindow = null;
                }
            };
            popupWindow.show(getChildFragmentManager(), "dirichlet_reward_remind");
        }
    }


    /**
     * The cards must be bound before startTimer, because the tick handler writes into the root
     * views. The close view routes through tryCloseRewardActivity.
     */
    private void initView() {
        initMainView();
        initSecondView();
        startTimer();
        root.findViewById(R.id.dirichlet_close_view).setOnClickListener(v -> {
            tryCloseRewardActivity();
        });
    }

    public final void performClick() {
        // A 1000 ms debounce shared with onShakeTrigger. lastClickTime is updated before the
        // lifecycle checks, so a click rejected for lifecycle reasons still starts a new debounce
        // window.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (!isResumed() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;
        // Clicks the first creative view. Because initMainView registers first, this is the small
        // card's interaction view.
        getCreativeViews().get(0).performClick();
    }

    /**
     * Called on download start. It puts every icon into its downloading state and gives it a click
     * listener that reports ICON_CLICK, then runs performClick. Repeated calls replace the
     * listener rather than adding another.
     */
    private void performIconsClick() {
        for (DirichletInteractionIcon dirichletInteractionIcon : interactionIcons) {
            dirichletInteractionIcon.onDownloadStart();
            dirichletInteractionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(trackId)) {
                        DirichletAd ad = AdRegistry.getAd(trackId);
                        if (ad instanceof DirichletRewardVideoInnerAd)
                            ((DirichletRewardVideoInnerAd) ad).getListener().selfNativeClick((DirichletRewardVideoInnerAd) ad, getActivity(), v, null, ClickType.ICON_CLICK, null);
                    }
                    performClick();
                }
            });
        }
    }

    /**
     * Landscape only: inflates a second compliance panel, 240 dp wide, pinned to the bottom-start
     * corner of the main view with 10 dp margins. The card's own compliance container is hidden,
     * and the panel's three links open their URLs through startScheme.
     */
    private void initOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getContext() == null) return;
            complianceV2 = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dirichlet_compliance_info_v2, null, false);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(UIUtils.dp2px(getContext(), 240), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            int margin = UIUtils.dp2px(getContext(), 10);
            layoutParams.setMargins(margin, 0, 0, margin);

            ((RelativeLayout) root.findViewById(R.id.dirichlet_reward_main_view)).addView(complianceV2, layoutParams);
            root.findViewById(R.id.dirichlet_reward_main_view).findViewById(R.id.dirichlet_compliance_info_container).setVisibility(View.GONE);

            ((TextView) complianceV2.findViewById(R.id.dirichlet_app_version)).setText(dirichletAdInfo.getAppVersion());
            ((TextView) complianceV2.findViewById(R.id.dirichlet_app_company)).setText(dirichletAdInfo.getDeveloperName());
            complianceV2.findViewById(R.id.dirichlet_app_desc).setOnClickListener(v -> startScheme(dirichletAdInfo.getFunctionDescUrl()));
            complianceV2.findViewById(R.id.dirichlet_app_privacy).setOnClickListener(v -> startScheme(dirichletAdInfo.getPrivacyUrl()));
            complianceV2.findViewById(R.id.dirichlet_app_permission).setOnClickListener(v -> startScheme(dirichletAdInfo.getPermissionUrl()));

        }
    }

    /**
     * Opens the URL or scheme with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is added so the intent can
     * be launched from the context. Any failure, such as a null context or no matching activity,
     * is printed and swallowed.
     */
    private void startScheme(String scheme) {
        try {
            Uri uri = Uri.parse(scheme);
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW, uri);
            schemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Objects.requireNonNull(getContext()).startActivity(schemeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PublicApi
    public List<View> getClickViews() {
        // Only the small bottom card is exposed as a click view.
        return Collections.singletonList(root.findViewById(R.id.dirichlet_reward_bottom_small_card));
    }

    @PublicApi
    public List<View> getCreativeViews() {
        // Returns a new list holding each interaction view's click target, in registration order:
        // the main card first, then the second card.
        List<View> buttons = new ArrayList<>();
        for (DirichletInteractionView interactionView : interactionViews) {
            buttons.add(interactionView.getClickView());
        }
        return buttons;
    }

    /**
     * Copies the icons into a new list typed as plain View.
     */
    public List<View> getInteractionIcons() {
        List<View> icons = new ArrayList<>();
        for (DirichletInteractionIcon interactionIcon : interactionIcons) {
            icons.add(interactionIcon);
        }
        return icons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final
    ViewGroup container, Bundle savedInstanceState) {
        // The fragment cannot render without init having been called. It logs the problem,
        // finishes the host activity if attached and returns no view.
        if (dirichletAdInfo == null || adUIConfig == null || trackId == null) {
            DirichletADLogger.e("fragment 找不到 reward info");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        root = (ViewGroup) inflater.inflate(R.layout.dirichlet_reward_fragment, container, false);
        // Resets the countdown and reward state for each new view. rewardDisplayMillis,
        // remindShown and isOnShown are kept across views.
        pause = new AtomicBoolean(true);
        rewarded = new AtomicBoolean(false);
        millisInFuture = 30000;
        // initView fills the interaction lists that initDirichletAdConfig styles. initOrientation
        // runs after initView so it can hide the card's compliance container.
        initView();
        initDirichletAdConfig();
        initOrientation();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from updating a view that no longer exists; the next view restarts the
        // countdown from a full 30000.
        pauseTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled again here in case onDestroyView was skipped.
        if (timer != null)
            timer.cancel();
        AdSessionManager sessionManager = AdSessionManager.getInstance();
        // Stops the session and drops its shake hooks before the registered ad is destroyed.
        sessionManager.stop();
        sessionManager.shakeFeedback = null;
        sessionManager.shakeActionHandler = null;
        DirichletAd ad = AdRegistry.getAd(trackId);
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onDownloadStart() {
        // A download started while the reminder popup is showing ends the popup early. The popup
        // is marked as finished by download, its choice countdown is stopped and the reward is
        // granted.
        if (popupWindow != null && remindShowing.get()) {
            popupWindow.finishedByDownload = true;
            popupWindow.choiceTimerRunning.set(false);
            if (popupWindow.choiceTimer != null)
                popupWindow.choiceTimer.cancel();
            popupWindow.dismissPopup();
            getRewardFinished();
        }
        //show progress
        for (DirichletInteractionView interactionView : interactionViews) {
            interactionView.onDownloadStart();
            // The interaction views are hidden while downloading; progress is shown on the icons
            // set up by performIconsClick.
            interactionView.setVisibility(View.GONE);
        }
        performIconsClick();
    }

    @Override
    public void onDownloadPause() {
        for (DirichletInteractionView interactionView : interactionViews) {
            // On pause, the views are shown again so the user can resume.
            interactionView.setVisibility(View.VISIBLE);
            interactionView.onDownloadPause();
        }
        for (DirichletInteractionIcon interactionIcon : interactionIcons) {
            interactionIcon.onDownloadPause();
        }
    }

    @Override
    public void onProgress(int progress) {
        //show progress
        for (DirichletInteractionView interactionView : interactionViews) {
            interactionView.onProgress(progress);
            // The views are hidden again on every progress update in case a pause had shown them.
            interactionView.setVisibility(View.GONE);
        }
        for (DirichletInteractionIcon interactionIcon : interactionIcons) {
            interactionIcon.onProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete() {
        // Same early popup dismissal and reward as in onDownloadStart, for a download that
        // completes while the popup is showing.
        if (popupWindow != null && remindShowing.get()) {
            popupWindow.finishedByDownload = true;
            popupWindow.choiceTimerRunning.set(false);
            if (popupWindow.choiceTimer != null)
                popupWindow.choiceTimer.cancel();
            popupWindow.dismissPopup();
            getRewardFinished();
        }
        for (DirichletInteractionView interactionView : interactionViews) {
            //show install
            interactionView.setVisibility(View.VISIBLE);
            interactionView.onDownloadComplete();
        }
        for (DirichletInteractionIcon interactionIcon : interactionIcons) {
            interactionIcon.onDownloadComplete();
            // The click listener set by performIconsClick is removed once the download is
            // complete.
            interactionIcon.setOnClickListener(null);
        }
    }

    @Override
    public void onInstalled() {
        for (DirichletInteractionView interactionView : interactionViews) {
            //install
            interactionView.setVisibility(View.VISIBLE);
            interactionView.onInstalled();
        }
        for (DirichletInteractionIcon interactionIcon : interactionIcons) {
            // Installed icons lose their click listener, just as completed ones do.
            interactionIcon.onInstalled();
            interactionIcon.setOnClickListener(null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The session runs only while the fragment is resumed, so shakes are not delivered in the
        // background.
        AdSessionManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment as the interaction listener, which is how onShakeTrigger gets
        // called.
        AdSessionManager.getInstance().start(adUIConfig, this);
    }

    /**
     * The reminder popup condition in onTick also requires this flag, so no popup appears before
     * onShown has been called.
     */
    private AtomicBoolean isOnShown = new AtomicBoolean(false); // set once the ad has been shown
    @PublicApi
    public void onShown() {
        isOnShown.set(true);
    }

    /**
     * A non-static inner dialog that reads the fragment's adUIConfig and dirichletAdInfo, and
     * resumes its countdown through startTimer.
     */
    public final class CloseDialog extends Dialog {

        public CloseDialog(Context context) {
            super(context);
            this.setupLayout();
        }

        public final void setupLayout() {
            ReminderConfig config = adUIConfig == null ? null : adUIConfig.reminderConfig;
            // Style 1 is assumed when there is no reminderConfig. Layout choice: no config gives
            // the default dialog, style 2 and style 3 each have their own layout, and every other
            // style, including 1, takes the last branch.
            int adType = config == null ? 1 : config.style;
            Window window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.4f);
                // Hides the navigation and status bars with sticky immersive flags, so the dialog
                // keeps the reward screen full-screen.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* hide nav bar */ |
                        View.SYSTEM_UI_FLAG_FULLSCREEN /* hide status bar */ | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            if (adUIConfig == null || adUIConfig.reminderConfig == null) {
                this.setContentView(R.layout.dirichlet_reward_close_dialog);
            } else if (adType == 2) {
                this.setContentView(R.layout.dirichlet_reward_close_dialog_ylh_a);
            }
            else if (adType == 3) {
                this.setContentView(R.layout.dirichlet_reward_close_dialog_ylh_b);
            }

            else {
                this.setContentView(R.layout.dirichlet_reward_close_dialog_csj);

                if (window != null) {
                    try {
                        // In portrait, the last branch anchors the dialog to the top centre.
                        // requireContext throws if the fragment is detached, and the empty catch
                        // then keeps the centred gravity.
                        if (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            window.setGravity(Gravity.CENTER | Gravity.TOP);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Every dialog layout must provide both buttons; the close icon is optional and
            // null-checked below.
            this.findViewById(R.id.dirichlet_reward_dialog_close).setOnClickListener(this::onCloseClicked);
            this.findViewById(R.id.dirichlet_reward_dialog_continue).setOnClickListener(this::onContinueClicked);
            ImageView closeIcon = findViewById(R.id.dirichlet_reward_dialog_close_icon);

            if (closeIcon != null) {
                // The same density conversion as the card icons, at 16 dp; for example, a density
                // of 2.0 gives 32 px.
                int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, closeIcon.getResources().getDisplayMetrics());
                c_2.u(closeIcon).q(dirichletAdInfo.getAdIconUrl()).a(h_2.k0(new u_2(iconSize))).v0(closeIcon);
            }

        }

        /**
         * Leaving from the dialog finishes the whole activity without granting the reward.
         */
        private void onCloseClicked(View view) {
            this.dismiss();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        private void onContinueClicked(View view) {
            // Continue dismisses the dialog and resumes the countdown from the remaining time.
            this.dismiss();
            startTimer();
        }
    }

    /**
     * Once rewarded, closing simply finishes the activity. Otherwise it shows CloseDialog, which
     * pauses the countdown when shown. Cancelling through back or an outside tap resumes the
     * countdown, just as the continue button does.
     */
    public void tryCloseRewardActivity() {
        if (rewarded.get() && getActivity() != null) {
            getActivity().finish();
        } else {
            if (getContext() != null) {
                CloseDialog closeDialog = new CloseDialog(getContext());
                closeDialog.setOnShowListener(
                        dialogInterface -> pauseTimer()
                );
                closeDialog.setOnCancelListener(
                        dialogInterface -> startTimer()
                );
                // A fully transparent background leaves only the layout's own shape visible.
                Objects.requireNonNull(closeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                closeDialog.show();
            }
        }
    }
}

/*
 * Drives the ad requests through the bridge after INIT_AD, checking replies, ready flags and where
 * ad views sit in the content view. Rewarded video goes load then show, and showing uses up the
 * loaded ad. The banner is added hidden at the bottom of the content, toggled by show and hide,
 * and replaced by a later load; the native ad is placed at the payload's size and position and
 * removed on close. Sending INIT_AD through JsbHelper.request, not AppStart.request, leaves the
 * SDK not started when the next load runs, which is how the failure paths are reached.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppStart;
import org.cocos2dx.javascript.JsbHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GroMore ads through JsbHelper.request, on the ad network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = AppStart.launch("").get();
    }

    /** The line's only reply. */
    private static void assertOnly(List<String> replies, String eventName, String json) {
        // The reply list itself is the failure message, so an extra or missing reply shows what
        // actually came back.
        assertEquals(replies.toString(), 1, replies.size());
        AppStart.assertReply(eventName, json, replies.get(0));
    }

    @Test
    public void initAdStartsTheSdk() throws Exception {
        AppStart.request("INIT_AD", "{}");
        // INIT_AD sets the static isInited flag.
        assertTrue(GMUtil.isInited);
    }

    @Test
    public void rewardVideoLoadsAndShows() throws Exception {
        AppStart.request("INIT_AD", "{}");
        // A successful load gives exactly one reply and makes the video ready.
        assertOnly(AppStart.request("LOAD_REWARD_VIDEO_AD", "{}"), "LOAD_REWARD_VIDEO_AD", "{\"result\":\"success\",\"status\":\"0\"}");
        assertTrue(JsbHelper.isRewardVideoADReady());

        List<String> replies = AppStart.request("SHOW_REWARD_VIDEO_AD", "{}");
        // Index 1 names the ad network and the AD_UNIT slot, index 2 the show success; index 0 is
        // not checked. After showing, nothing is ready.
        AppStart.assertReply("GET_AD_INFO", "{\"adnName\":\"placeholder\",\"slotID\":\"" + GMRewardAD.AD_UNIT + "\"}", replies.get(1));
        AppStart.assertReply("SHOW_REWARD_VIDEO_AD", "{\"result\":\"success\",\"status\":\"0\"}", replies.get(2));
        assertFalse(JsbHelper.isRewardVideoADReady());
    }

    @Test
    public void rewardVideoErrors() throws Exception {
        AppStart.request("INIT_AD", "{}");
        // Nothing ready to show: none loaded yet, or the one loaded was shown already.
        assertOnly(AppStart.request("SHOW_REWARD_VIDEO_AD", "{}"), "SHOW_REWARD_VIDEO_AD", "{\"result\":\"error\"}");

        // A load made before the SDK has started fails with the converted code.
        JsbHelper.request("INIT_AD", "{}");
        List<String> replies = AppStart.request("LOAD_REWARD_VIDEO_AD", "{}");
        // The failure is the load's second reply, with errcode -1 as a string.
        AppStart.assertReply("LOAD_REWARD_VIDEO_AD", "{\"result\":\"error\",\"errcode\":\"-1\"}", replies.get(1));
    }

    @Test
    public void bannerLoadsHiddenAtTheBottomAndToggles() throws Exception {
        AppStart.request("INIT_AD", "{}");
        assertOnly(AppStart.request("LOAD_BANNER_AD", "{}"), "LOAD_BANNER_AD", "{\"result\":\"success\",\"status\":\"0\"}");
        View banner = GMBannerAD.bannerView;
        // The banner is added straight to the content view, bottom gravity, and stays GONE until
        // shown.
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.GONE, banner.getVisibility());

        AppStart.request("SHOW_BANNER_AD", "{}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // getBannerHidden follows the visibility set by show and hide.
        assertFalse(GMBannerAD.getBannerHidden());
        AppStart.request("HIDE_BANNER_AD", "{}");
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(GMBannerAD.getBannerHidden());

        // A new load replaces the banner on screen, and destroy takes it off.
        AppStart.request("LOAD_BANNER_AD", "{}");
        // The old view is detached and the static bannerView now points at a new one.
        assertNull(banner.getParent());
        banner = GMBannerAD.bannerView;
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        // destroy detaches the current banner.
        GMBannerAD.destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void bannerRenderFailureReportsShowError() throws Exception {
        AppStart.request("INIT_AD", "{}");
        // bannerHeight is static; at 0 the render fails, so the load's second reply is
        // SHOW_BANNER_AD with status -1 and mIsLoaded stays false.
        GMBannerAD.bannerHeight = 0;
        List<String> replies = AppStart.request("LOAD_BANNER_AD", "{}");
        AppStart.assertReply("SHOW_BANNER_AD", "{\"status\":\"-1\"}", replies.get(1));
        assertFalse(GMBannerAD.mIsLoaded);
    }

    @Test
    public void nativeAdShowsAtItsPlaceAndCloses() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A load before the SDK has started fails and leaves no ad, so a show adds nothing.
        JsbHelper.request("INIT_AD", "{}");
        AppStart.request("LOAD_NATIVE_AD", "{\"width\":600,\"height\":300}");
        AppStart.assertReply("LOAD_NATIVE_AD", "{\"result\":\"error\",\"status\":\"-3\",\"errcode\":\"-3\"}", AppStart.replies().get(0));
        // Child count is kept so the show after the failed load must add no view.
        int children = content.getChildCount();
        AppStart.request("SHOW_NATIVE_AD", "{\"width\":600,\"height\":300,\"x\":10,\"y\":20}");
        assertEquals(children, content.getChildCount());

        // After the failed load, a plain load succeeds, its success being reply index 1.
        AppStart.assertReply("LOAD_NATIVE_AD", "{\"result\":\"success\",\"status\":\"0\"}", AppStart.request("LOAD_NATIVE_AD", "{\"width\":600,\"height\":300}").get(1));
        AppStart.request("SHOW_NATIVE_AD", "{\"width\":600,\"height\":300,\"x\":10,\"y\":20}");
        // convertView is the static container; its size and x, y come straight from the payload,
        // 600 by 300 at 10, 20.
        FrameLayout container = GMNativeExAD.convertView;
        assertSame(content, container.getParent());
        assertEquals(600, container.getLayoutParams().width);
        assertEquals(300, container.getLayoutParams().height);
        assertEquals(10f, container.getX(), 0f);
        assertEquals(20f, container.getY(), 0f);

        List<String> replies = AppStart.request("CLOSE_NATIVE_AD", "{}");
        // Close success is the last reply, and the container leaves the content view.
        AppStart.assertReply("CLOSE_NATIVE_AD", "{\"result\":\"success\",\"status\":\"0\"}", replies.get(replies.size() - 1));
        assertNull(container.getParent());
    }
}

/*
 * Checks the WeChat requests made through the bridge: login, link, image and mini game shares,
 * mini program launch and customer service. start optionally registers the WeChat package and then
 * sends INIT_SDK, so the package is present before the SDK starts. toWeChat takes the intent the
 * app started, AppStart.answerWeChat feeds a response code back, and settle lets the resulting
 * reply reach AppStart.replies. Native graphics mode gives real bitmap decoding, which the
 * thumbnail width checks rely on.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** WeChat login, shares, mini program and customer service, with a stand-in WeChat package. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest {
    /**
     * Holds the PNG files written for image shares; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void launch() {
        activity = AppStart.launch("").get();
    }

    /**
     * With weChatInstalled false nothing is registered, so the app sees no WeChat package; the
     * returned INIT_SDK replies are not checked by any test here.
     */
    private List<String> start(boolean weChatInstalled) throws InterruptedException {
        if (weChatInstalled) {
            AppStart.install("com.tencent.mm");
        }
        return AppStart.request("INIT_SDK", "{}");
    }

    /** The request that reached WeChat, of that command type. */
    private Intent toWeChat(int commandType) {
        // Takes the oldest started activity not yet read, so calls must follow the order of
        // requests; fails if it targets another package or command type.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals(commandType, intent.getIntExtra("_wxapi_command_type", 0));
        return intent;
    }

    private static int thumbWidth(Intent request) {
        // Rebuilds the message from the intent extras and decodes its thumbnail bytes to get the
        // pixel width.
        byte[] thumb = WXMediaMessage.Builder.fromBundle(request.getExtras()).thumbData;
        return BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth();
    }

    @Test
    public void loginRepliesCodeAndStateOrTheFailure() throws Exception {
        start(true);
        AppStart.request("WX_APP_LOGIN", "{\"scope\":\"snsapi_userinfo\",\"state\":\"s1\"}");
        Intent auth = toWeChat(ConstantsAPI.COMMAND_SENDAUTH);
        // The scope from the payload is passed through to the auth request.
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));
        AppStart.answerWeChat(activity, auth, BaseResp.ErrCode.ERR_OK);
        AppStart.settle();
        // On ERR_OK the reply carries the code from the answer and the state sent with this
        // request, s1.
        AppStart.assertReply("WX_APP_LOGIN", "{\"result\":\"success\",\"code\":\"" + AppStart.STAND_IN_AUTH_CODE + "\",\"state\":\"s1\"}",
                AppStart.replies().get(0));

        AppStart.request("WX_APP_LOGIN", "{\"scope\":\"snsapi_userinfo\",\"state\":\"s2\"}");
        // A user cancel gives result cancel with errCode -2, read as the second reply.
        AppStart.answerWeChat(activity, toWeChat(ConstantsAPI.COMMAND_SENDAUTH), BaseResp.ErrCode.ERR_USER_CANCEL);
        AppStart.settle();
        AppStart.assertReply("WX_APP_LOGIN", "{\"result\":\"cancel\",\"errCode\":-2}", AppStart.replies().get(1));
    }

    @Test
    public void shareLinkReachesWeChatWithThumbnail() throws Exception {
        start(true);
        AppStart.request("WX_SHARE_LINK", "{\"url\":\"https://example.com/room\",\"title\":\"Come\"}");
        Intent share = toWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        WXMediaMessage message = WXMediaMessage.Builder.fromBundle(share.getExtras());
        assertEquals("Come", message.title);
        // No image was sent, so the link gets a 64 pixel wide thumbnail.
        assertEquals(64, thumbWidth(share));
        // ERR_COMM maps to result fail.
        AppStart.answerWeChat(activity, share, BaseResp.ErrCode.ERR_COMM);
        AppStart.settle();
        AppStart.assertReply("WX_SHARE_LINK", "{\"result\":\"fail\"}", AppStart.replies().get(0));
    }

    @Test
    public void shareImageSendsTheFileOrRepliesError() throws Exception {
        start(true);
        // A 320 by 180 PNG is shared to the timeline; its thumbnail comes out 128 wide.
        AppStart.request("WX_SHARE_IMAGE", "{\"imgPath\":\"" + AppStart.pngFile(folder.getRoot(), 320, 180) + "\",\"scene\":\"timeLine\"}");
        Intent share = toWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        assertEquals(128, thumbWidth(share));
        AppStart.answerWeChat(activity, share, BaseResp.ErrCode.ERR_OK);
        AppStart.settle();
        AppStart.assertReply("WX_SHARE_IMAGE", "{\"result\":\"success\"}", AppStart.replies().get(0));

        // A missing file gives error as this request's second reply; the first is not checked. A
        // payload with no imgPath at all also ends in error.
        List<String> replies = AppStart.request("WX_SHARE_IMAGE", "{\"imgPath\":\"/no/such/shot.png\",\"scene\":\"timeLine\"}");
        AppStart.assertReply("WX_SHARE_IMAGE", "{\"result\":\"error\"}", replies.get(1));
        AppStart.assertReply("WX_SHARE_IMAGE", "{\"result\":\"error\"}", AppStart.last(AppStart.request("WX_SHARE_IMAGE", "{\"scene\":\"timeLine\"}")));
    }

    @Test
    public void shareMiniGameUsesTheImageOrTheDefault() throws Exception {
        start(true);
        String game = "{\"miniprogramType\":0,\"path\":\"pages/index\",\"title\":\"Mini\",\"imgUrl\":\"";
        AppStart.request("WX_SHARE_MINIGAME", game + "file://" + AppStart.pngFile(folder.getRoot(), 100, 80) + "\"}");
        assertEquals(500, thumbWidth(toWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)));
        // A missing file falls back to a 64 wide thumbnail instead of failing the share.
        AppStart.request("WX_SHARE_MINIGAME", game + "file:///no/such/image.png\"}");
        assertEquals(64, thumbWidth(toWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)));
    }

    @Test
    public void sharesDoNothingWithoutWeChat() throws Exception {
        // Without WeChat, shares start nothing and send no reply at all.
        start(false);
        AppStart.request("WX_SHARE_LINK", "{\"url\":\"https://example.com/room\",\"title\":\"Come\"}");
        AppStart.request("WX_SHARE_IMAGE", "{\"imgPath\":\"/no/such/shot.png\",\"scene\":\"timeLine\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppStart.replies().isEmpty());
    }

    @Test
    public void miniProgramAndCustomerServiceReachWeChat() throws Exception {
        start(true);
        // Both calls are checked through the lines logged under WECHAT_TAG, each listing the
        // call's arguments in order; OPEN_KEFU replies success with status 0.
        AppStart.request("LAUNCHMINIPROGRAM", "{\"userName\":\"gh_123\",\"path\":\"pages/a\"}");
        AppStart.assertReply("OPEN_KEFU", "{\"result\":\"success\",\"status\":\"0\"}", AppStart.request("OPEN_KEFU", "{}").get(0));
        assertEquals(Arrays.asList("launchWXMiniprogram [" + WeChatHelper.APP_ID + ", gh_123, pages/a, 0, ]",
                "openCustomerServiceChat [" + WeChatHelper.APP_ID + ", " + WeChatHelper.CORPID + ", https://work.weixin.qq.com/kfid/YOUR_KFID]"),
                AppStart.logs(AppStart.WECHAT_TAG));
    }

    @Test
    public void customerServiceNeedsANewerWeChat() throws Exception {
        // Registered with this version code, WeChat is present, yet customer service replies error
        // with status -1 and logs no call.
        AppStart.install("com.tencent.mm", 671090489);
        AppStart.request("INIT_SDK", "{}");
        AppStart.assertReply("OPEN_KEFU", "{\"result\":\"error\",\"status\":\"-1\"}", AppStart.request("OPEN_KEFU", "{}").get(0));
        assertTrue(AppStart.logs(AppStart.WECHAT_TAG).isEmpty());
    }
}

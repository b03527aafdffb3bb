/*
 * Covers Weibo sharing and profile opening, the OpenInstall install and wake-up params with
 * registration, and the TapTap update dialog. freshProcess resets the static share time and
 * wake-up params before each test so one test's values don't reach the next. start registers the
 * named packages, launches the activity with the given data URI and sends INIT_SDK. Packages can
 * still be registered later in a test, and later requests see them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.List;

import k1.b_2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Weibo share and user page, OpenInstall params and registration, TapTap update. */
@RunWith(RobolectricTestRunner.class)
public class WeiboOpenInstallTapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // lastShareTime is a double; 0 lets the first share through instead of refusing it as too
        // soon.
        AppStart.setStatic(SinaHelper.class, "lastShareTime", 0d);
        AppStart.setStatic(OpenInstallHelper.class, "awakeParams", null);
    }

    private List<String> start(String dataUri, String... installed) throws Exception {
        for (String name : installed) {
            AppStart.install(name);
        }
        // Each call launches a new activity and replaces this field; a test may call start twice.
        activity = AppStart.launch(dataUri).get();
        return AppStart.request("INIT_SDK", "{}");
    }

    @Test
    public void weiboShareStartsWeiboAndRepliesItsAnswer() throws Exception {
        start("", "com.sina.weibo");
        // With an https imgUrl the started intent carries the url and title as separate extras.
        AppStart.request("WEIBO_SHARE", "{\"imgUrl\":\"https://example.com/a.png\",\"url\":\"https://example.com/x\",\"title\":\"Play\"}");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/x", link.getStringExtra(WBAPIFactory.EXTRA_URL));
        assertEquals("Play", link.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        // Answer code 0 maps to success.
        AppStart.answerWeibo(activity, link, 0, null);
        AppStart.settle();
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"success\"}", AppStart.last(AppStart.replies()));

        // Cleared again so the second share is not refused for coming too soon after the first.
        AppStart.setStatic(SinaHelper.class, "lastShareTime", 0d);
        String image = AppStart.pngFile(folder.getRoot(), 40, 30);
        // With a local image file the text is title then url, t plus u giving tu, and the image
        // bytes go in the intent.
        AppStart.request("WEIBO_SHARE", "{\"imgUrl\":\"" + image + "\",\"url\":\"u\",\"title\":\"t\"}");
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals("tu", shot.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        assertTrue(shot.getByteArrayExtra(WBAPIFactory.EXTRA_IMAGE).length > 0);
        // Code 2 gives fail with the code and text joined, 2denied; code 1 then gives cancel,
        // answering the same intent again.
        AppStart.answerWeibo(activity, shot, 2, "denied");
        AppStart.settle();
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"fail\",\"message\":\"2denied\"}", AppStart.last(AppStart.replies()));
        AppStart.answerWeibo(activity, shot, 1, null);
        AppStart.settle();
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"cancel\"}", AppStart.last(AppStart.replies()));
    }

    @Test
    public void weiboShareRefusals() throws Exception {
        start("");
        // Before Weibo is registered the share fails with a message.
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"fail\",\"message\":\"未安装微博app\"}",
                AppStart.last(AppStart.request("WEIBO_SHARE", "{\"imgUrl\":\"/no/such.png\",\"url\":\"u\",\"title\":\"t\"}")));

        AppStart.install("com.sina.weibo");
        // Registered but with a missing local image, the share fails with no message; the next one
        // is refused with the interval message, because an earlier attempt in this test set
        // lastShareTime.
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"fail\"}",
                AppStart.last(AppStart.request("WEIBO_SHARE", "{\"imgUrl\":\"/no/such.png\",\"url\":\"u\",\"title\":\"t\"}")));
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"fail\",\"message\":\"分享间隔时间过短\"}",
                AppStart.last(AppStart.request("WEIBO_SHARE", "{\"imgUrl\":\"https://example.com/a.png\",\"url\":\"u\",\"title\":\"t\"}")));
        AppStart.setStatic(SinaHelper.class, "lastShareTime", 0d);
        // With the time cleared, a payload with no imgUrl still fails.
        AppStart.assertReply("WEIBO_SHARE", "{\"result\":\"fail\"}",
                AppStart.last(AppStart.request("WEIBO_SHARE", "{\"url\":\"u\",\"title\":\"t\"}")));
    }

    @Test
    public void openWeiboOpensTheAppOrTheWebPage() throws Exception {
        start("");
        AppStart.request("OPEN_WEIBO", "{\"uid\":\"123\"}");
        // Without Weibo the uid opens the mobile web profile; once registered, the sinaweibo
        // scheme is used.
        assertEquals("https://m.weibo.cn/u/123", shadowOf(activity).getNextStartedActivity().getDataString());
        AppStart.install("com.sina.weibo");
        AppStart.request("OPEN_WEIBO", "{\"uid\":\"123\"}");
        assertEquals("sinaweibo://userinfo?uid=123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void installParamsAreTheFirstLaunchQuery() throws Exception {
        // The query of the first launch's URI becomes the install params, each value a string.
        start("twgame://open?room=42&from=ad");
        AppStart.assertReply("GET_INSTALL_PARAMS", "{\"room\":\"42\",\"from\":\"ad\"}", AppStart.last(AppStart.request("GET_INSTALL_PARAMS", "{}")));
        assertEquals(JsonUtil.fromJson("{\"room\":\"42\",\"from\":\"ad\"}"), JsonUtil.fromJson(OpenInstallHelper.getAwakeParams()));

        AppStart.request("REPORT_REGISTER", "{}");
        // REPORT_REGISTER stores 1 under KEY_REGISTERED in the preferences named by b_2.PREFS.
        assertEquals(1, activity.getSharedPreferences(b_2.PREFS, Context.MODE_PRIVATE).getInt(b_2.KEY_REGISTERED, 0));
    }

    @Test
    public void launchWithoutQueryHasNoParams() throws Exception {
        start("");
        // With no query the reply is an error object, and getAwakeParams returns that same JSON
        // text.
        AppStart.assertReply("GET_INSTALL_PARAMS", "{\"error\":\"no params\"}", AppStart.last(AppStart.request("GET_INSTALL_PARAMS", "{}")));
        assertEquals("{\"error\":\"no params\"}", OpenInstallHelper.getAwakeParams());

        // A later wake-up brings its params, but the install params stay those of the first launch.
        start("twgame://open?room=7");
        assertEquals("{\"room\":\"7\"}", OpenInstallHelper.getAwakeParams());
        AppStart.assertReply("GET_INSTALL_PARAMS", "{\"error\":\"no params\"}", AppStart.last(AppStart.request("GET_INSTALL_PARAMS", "{}")));
    }

    @Test
    public void tapUpdateDialogCancelReachesTheHelper() throws Exception {
        start("");
        AppStart.request("TAP_APP_UPDATE", "{}");
        // The update request shows an AlertDialog; its negative button leads to a log line under
        // TapTapHelper.TAG once settled.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        assertEquals("updateGame cancel", ShadowLog.getLogsForTag(TapTapHelper.TAG).get(0).msg);
    }
}

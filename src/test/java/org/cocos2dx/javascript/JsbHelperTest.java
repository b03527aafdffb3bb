/*
 * Drives the script bridge on a launched AppActivity and checks the commands sent back to the
 * script side, plus the direct getters on JsbHelper. AppStart.request sends an event name with its
 * JSON and returns that request's reply commands, each shaped like jsbHelper.emit("EVENT",{...}).
 * Replies that come later, as for host lookup, are read from AppStart.replies after
 * AppStart.settle. JsonUtil is tested on its own for nesting, number types and bad input.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The bridge's own requests, with AppActivity launched as the app runs it. */
@RunWith(RobolectricTestRunner.class)
public class JsbHelperTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // launch runs before each test, so every test gets the activity from a new launch; the
        // empty argument is the launch data URI, so there is no query.
        activity = AppStart.launch("").get();
    }

    @Test
    public void startShowsTheEngineViewAndReplies() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity, AppActivity.app);
        // An event the bridge does not know is still answered, echoing its name with an empty
        // object whatever payload was sent.
        assertEquals(Arrays.asList("jsbHelper.emit(\"SOMETHING_NEW\",{})"), AppStart.request("SOMETHING_NEW", "{\"x\":1}"));
    }

    @Test
    public void acceptedEventsWithoutReplyStaySilent() throws Exception {
        // The first request's replies are ignored; INIT_REWARD_VIDEO_AD is accepted but must send
        // nothing back, even with an empty payload.
        AppStart.request("REQUEST_PERMISSION", "{}");
        assertEquals(Arrays.asList(), AppStart.request("INIT_REWARD_VIDEO_AD", ""));
    }

    @Test
    public void copyToClipboard() throws Exception {
        List<String> replies = AppStart.request("COPY_TO_CLIPBOARD", "{\"data\":\"room 42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList("jsbHelper.emit(\"COPY_TO_CLIPBOARD\",{\"result\":\"success\"})"), replies);
    }

    @Test
    public void hostAddressRepliesIpOrError() throws Exception {
        // Called on JsbHelper directly, so no replies are returned here; the answer is read from
        // AppStart.replies only after settle.
        JsbHelper.request("GET_HOST_ADDRESS", "{\"hostName\":\"localhost\"}");
        AppStart.settle();
        Map found = reply(0);
        assertEquals("127.0.0.1", found.get("ip"));
        assertEquals("GET_HOST_ADDRESS", found.get("eventName"));

        // Replies build up over the test, so this second lookup is index 1; the reserved .invalid
        // domain never resolves, so the error text must name the host.
        JsbHelper.request("GET_HOST_ADDRESS", "{\"hostName\":\"no-such-host.invalid\"}");
        AppStart.settle();
        Map missing = reply(1);
        assertTrue(String.valueOf(missing.get("error")).contains("no-such-host.invalid"));
        assertEquals("GET_HOST_ADDRESS", missing.get("eventName"));
    }

    /** The payload of the n-th reply. */
    static Map reply(int n) {
        String command = AppStart.replies().get(n);
        return JsonUtil.fromJson(command.substring(command.indexOf(',') + 1, command.length() - 1));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each active network is set on the shadow manager and read straight back: connected Wi-Fi
        // gives 2, connected mobile gives 1.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, JsbHelper.getNetWorkType());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, JsbHelper.getNetWorkType());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network gives 0, and so does no active network at all, without throwing.
        assertEquals(0, JsbHelper.getNetWorkType());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, JsbHelper.getNetWorkType());
    }

    @Test
    public void packageVersionAndChannel() {
        assertEquals("1.0.0", JsbHelper.getPackageVersion());
        assertEquals("official", JsbHelper.getChannel());
    }

    @Test
    public void pangleBdDidFallsBackToAndroidIdThenUnknow() {
        // pangle_bd_did is static, so it is cleared before and after the test to keep it from
        // other tests. The stored id wins, then ANDROID_ID, then the literal unknow.
        AppActivity.pangle_bd_did = null;
        assertEquals("unknow", JsbHelper.getPangleBdDid());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", JsbHelper.getPangleBdDid());
        AppActivity.pangle_bd_did = "did-7";
        assertEquals("did-7", JsbHelper.getPangleBdDid());
        AppActivity.pangle_bd_did = null;
    }

    @Test
    public void jsonUtilKeepsNestingAndWholeNumbers() {
        // Whole numbers come back as Integer 600, not Double, while 1.5 stays Double; arrays
        // become lists that keep null entries, and a null value keeps its key.
        Map map = JsonUtil.fromJson("{\"n\":600,\"f\":1.5,\"s\":\"t\",\"o\":{\"k\":[1,\"x\",null]},\"z\":null}");
        assertEquals(600, map.get("n"));
        assertEquals(1.5, map.get("f"));
        assertEquals(Arrays.asList(1, "x", null), ((Map) map.get("o")).get("k"));
        assertTrue(map.containsKey("z"));
        // A round trip through toJson must give an equal map.
        assertEquals(map, JsonUtil.fromJson(JsonUtil.toJson(map)));
        // Empty, malformed and null input each give an empty map rather than throwing.
        assertTrue(JsonUtil.fromJson("").isEmpty());
        assertTrue(JsonUtil.fromJson("{broken").isEmpty());
        assertTrue(JsonUtil.fromJson(null).isEmpty());
    }
}

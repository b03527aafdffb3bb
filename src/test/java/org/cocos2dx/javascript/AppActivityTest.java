/*
 * Robolectric tests of AppActivity's own events, driven as script drives them. AppStart.request
 * hands an event to JsbHelper.request, settles the main looper and returns every jsbHelper.emit
 * command so far, and assertReply checks the last one. Permission prompts show up as started
 * activities, which answer checks and then replies to as the user would. Each test launches a new
 * activity first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/** AppActivity's own requests: permissions, saving a photo, the package sign and analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActivityTest {
    /**
     * Holds the PNG written for the save test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void launch() {
        // An empty data URI gives a plain launcher intent.
        activity = AppStart.launch("").get();
    }

    /** The permission request the app made; the user answers it. */
    private void answer(boolean grant, String... expected) throws InterruptedException {
        // requestPermissions shows up as a started activity carrying the names asked, so the list
        // checks that only the missing ones were asked, in order.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(expected), Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // The answer reaches onRequestPermissionsResult, and settle lets its reply run.
        AppStart.answerPermissions(activity, asked, grant);
        AppStart.settle();
    }

    @Test
    public void checkPermissionAsksForWhatIsMissing() throws Exception {
        // With READ_PHONE_STATE already granted, only the other two are asked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppStart.request("CHECK_PERMISSION", "{}");
        answer(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.assertReply("CHECK_PERMISSION", "{\"result\":\"success\"}", AppStart.last(AppStart.replies()));
        // All granted now: success at once, nothing asked.
        AppStart.assertReply("CHECK_PERMISSION", "{\"result\":\"success\"}", AppStart.last(AppStart.request("CHECK_PERMISSION", "{}")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoPermissionsReplyTheUsersAnswer() throws Exception {
        AppStart.request("PHOTO_PERMIT", "{}");
        // READ_MEDIA_IMAGES is expected because requestPhotoPer asks for it from TIRAMISU on, so
        // the emulated SDK is that or newer. Refusing fills every result with PERMISSION_DENIED,
        // hence fail.
        answer(false, Manifest.permission.READ_MEDIA_IMAGES);
        AppStart.assertReply("PHOTO_PERMIT", "{\"result\":\"fail\"}", AppStart.last(AppStart.replies()));
        AppStart.request("SAVE_PHOTO_PERMIT", "{}");
        answer(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.assertReply("SAVE_PHOTO_PERMIT", "{\"result\":\"success\"}", AppStart.last(AppStart.replies()));
    }

    @Test
    public void savePhotoPutsTheImageInTheGallery() throws Exception {
        String image = AppStart.pngFile(folder.getRoot(), 30, 20);
        ContentResolver resolver = activity.getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The resolver has no real gallery, so the stream is registered on the row URI the first
        // insert is expected to return; the app's PNG bytes then land in saved.
        shadowOf(resolver).registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        AppStart.assertReply("SAVE_PHOTO", "{\"result\":\"success\"}", AppStart.last(AppStart.request("SAVE_PHOTO", "{\"imgPath\":\"" + image + "\"}")));
        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // A width of 30 shows that the saved bytes are the source image.
        assertEquals(30, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());

        // A path with no file decodes to null, so the reply is fail.
        AppStart.assertReply("SAVE_PHOTO", "{\"result\":\"fail\"}", AppStart.last(AppStart.request("SAVE_PHOTO", "{\"imgPath\":\"/no/such.png\"}")));
    }

    @Test
    public void packageSignIsTheCertificateMd5() throws Exception {
        // Only signatures[0] is hashed, so one certificate fixes the sign.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("3082".getBytes())};
        // The MD5 of the certificate bytes "3082", worked out apart from the app.
        AppStart.assertReply("GET_PACKAGE_SIGN", "{\"sign\":\"f14bc21be7eaeed046fed206a492e652\"}", AppStart.last(AppStart.request("GET_PACKAGE_SIGN", "{}")));
    }

    @Test
    public void analyticsReachTheirSdks() throws Exception {
        // INIT_SDK runs initSDK; after it, Umeng reports itself initialized and AppLog has a did.
        AppStart.request("INIT_SDK", "{}");
        assertTrue(UMConfigure.getInitStatus());
        assertNotNull(AppLog.getDid());
        // The did stored at init is what JsbHelper.getPangleBdDid gives.
        assertEquals(AppLog.getDid(), JsbHelper.getPangleBdDid());

        AppStart.request("PANGLE_EVENT", "{\"eventName\":\"level_up\",\"params\":{\"level\":3}}");
        // The last AppLog line shows the event name, with params passed on as a JSON object.
        assertEquals("event level_up {\"level\":3}", AppStart.last(ShadowLog.getLogsForTag(AppLog.TAG)).msg);
        // UMENG_ENENT is only sent; nothing of its effect is checked.
        AppStart.request("UMENG_ENENT", "{\"eventName\":\"level_up\",\"params\":{\"level\":3}}");
        AppStart.request("SEND_GDT_OPENID", "{\"openid\":\"o-123\"}");
        // The openid reaches GDTAction, which logs it.
        assertEquals("user id o-123", AppStart.last(ShadowLog.getLogsForTag(GDTAction.TAG)).msg);
        AppStart.request("GDTACTION_EVENT_EXPOSE_AD", "{\"exposeStr\":\"x\"}");
        // The expose text ends up in JsbHelper.exposeStr.
        assertEquals("x", JsbHelper.exposeStr);
    }
}

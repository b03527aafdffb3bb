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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/** AppActivity's own jobs: permissions, saving a photo, the package sign and analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void launch() {
        activity = AppStart.launch("").get();
    }

    private static List<String> request(String eventName, String arg) throws InterruptedException {
        JsbHelper.request(eventName, arg);
        AppStart.settle();
        return AppStart.replies();
    }

    /** The permission request the app made; the user answers it. */
    private void answer(boolean grant, String... expected) throws InterruptedException {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(expected), Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        AppStart.answerPermissions(activity, asked, grant);
        AppStart.settle();
    }

    @Test
    public void checkPermissionAsksForWhatIsMissing() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        request("CHECK_PERMISSION", "{}");
        answer(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.assertReply("CHECK_PERMISSION", "{\"result\":\"success\"}", last(AppStart.replies()));
        // All granted now: success at once, nothing asked.
        AppStart.assertReply("CHECK_PERMISSION", "{\"result\":\"success\"}", last(request("CHECK_PERMISSION", "{}")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoPermissionsReplyTheUsersAnswer() throws Exception {
        request("PHOTO_PERMIT", "{}");
        answer(false, Manifest.permission.READ_MEDIA_IMAGES);
        AppStart.assertReply("PHOTO_PERMIT", "{\"result\":\"fail\"}", last(AppStart.replies()));
        request("SAVE_PHOTO_PERMIT", "{}");
        answer(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.assertReply("SAVE_PHOTO_PERMIT", "{\"result\":\"success\"}", last(AppStart.replies()));
    }

    @Test
    public void savePhotoPutsTheImageInTheGallery() throws Exception {
        File image = folder.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentResolver resolver = activity.getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);
        AppStart.assertReply("SAVE_PHOTO", "{\"result\":\"success\"}", last(request("SAVE_PHOTO", "{\"imgPath\":\"" + image + "\"}")));
        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(30, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());

        AppStart.assertReply("SAVE_PHOTO", "{\"result\":\"fail\"}", last(request("SAVE_PHOTO", "{\"imgPath\":\"/no/such.png\"}")));
    }

    @Test
    public void packageSignIsTheCertificateMd5() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("3082".getBytes())};
        // The MD5 of the certificate bytes "3082", worked out apart from the app.
        AppStart.assertReply("GET_PACKAGE_SIGN", "{\"sign\":\"f14bc21be7eaeed046fed206a492e652\"}", last(request("GET_PACKAGE_SIGN", "{}")));
    }

    @Test
    public void analyticsReachTheirSdks() throws Exception {
        request("INIT_SDK", "{}");
        assertTrue(UMConfigure.getInitStatus());
        assertNotNull(AppLog.getDid());
        assertEquals(AppLog.getDid(), JsbHelper.getPangleBdDid());

        request("PANGLE_EVENT", "{\"eventName\":\"level_up\",\"params\":{\"level\":3}}");
        assertEquals("event level_up {\"level\":3}", last(ShadowLog.getLogsForTag(AppLog.TAG)).msg);
        request("UMENG_ENENT", "{\"eventName\":\"level_up\",\"params\":{\"level\":3}}");
        request("SEND_GDT_OPENID", "{\"openid\":\"o-123\"}");
        assertEquals("user id o-123", last(ShadowLog.getLogsForTag(GDTAction.TAG)).msg);
        request("GDTACTION_EVENT_EXPOSE_AD", "{\"exposeStr\":\"x\"}");
        assertEquals("x", JsbHelper.exposeStr);
    }

    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }
}

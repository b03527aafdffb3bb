/*
 * Main activity of a Cocos2d-x game and the native side of its script events. onCreate stores the
 * instance in app and starts JsbHelper and WeChatHelper; the static handlers reach Android through
 * app, so they need onCreate to have run. initSDK builds wxapi, which WXEntryActivity uses for
 * WeChat answers, and starts the analytics SDKs. Permission requests use their index in
 * PERMISSION_EVENTS as the request code, so Android's answer finds the event to reply to.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.ad.GMUtil;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * The launcher. Holds the app-wide SDK handles that the helpers read, and answers the events that
 * JsbHelper routes to it; every reply goes through JsbHelper.callbackToTs under the event's name.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String PANGLE_APP_ID = "YOUR_PANGLE_APP_ID";
    private static final String GDT_ACTION_SET_ID = "YOUR_GDT_ACTION_SET_ID";
    private static final String GDT_SECRET_KEY = "YOUR_GDT_SECRET_KEY";
    /** The request code of a permission request is the index of the event that it answers. */
    private static final String[] PERMISSION_EVENTS = {"CHECK_PERMISSION", "PHOTO_PERMIT", "SAVE_PHOTO_PERMIT"};

    /**
     * Set in onCreate and read by the static handlers that need a Context.
     */
    public static AppActivity app;
    /**
     * Null until initSDK runs.
     */
    public static IWXAPI wxapi;
    /**
     * Read once from AppLog in initSDK, after AppLog.init.
     */
    public static String pangle_bd_did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        JsbHelper.Init(this);
        WeChatHelper.Init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to SinaHelper, whatever its request code; the Weibo share answer
        // returns this way.
        SinaHelper.doActivityResult(data);
    }

    public static void initPangleAd() {
        GMUtil.init(app);
    }

    public static void initSDK() {
        wxapi = WXAPIFactory.createWXAPI(app, WeChatHelper.APP_ID);
        wxapi.registerApp(WeChatHelper.APP_ID);
        SinaHelper.init();
        OpenInstallHelper.init();
        TapTapHelper.init(app);
        // INIT_SDK comes once the player has agreed to the privacy policy, which Umeng's init needs.
        UMConfigure.submitPolicyGrantResult(app, true);
        UMConfigure.preInit(app, UMENG_APP_KEY, JsbHelper.getChannel());
        UMConfigure.init(app, UMENG_APP_KEY, JsbHelper.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        AppLog.init(app, PANGLE_APP_ID, JsbHelper.getChannel());
        pangle_bd_did = AppLog.getDid();
        GDTAction.init(app, GDT_ACTION_SET_ID, GDT_SECRET_KEY);
    }

    public static void pangleRaEvent(Map param) {
        Object params = param.get("params");
        // params becomes a JSONObject only when it is a Map; a missing value or any other type
        // sends null. A missing eventName becomes the text "null" through String.valueOf.
        AppLog.onEventV3(String.valueOf(param.get("eventName")), params instanceof Map ? new JSONObject((Map) params) : null);
    }

    public static void uMengEvent(Map param) {
        Object params = param.get("params");
        // Unlike the Pangle event, params that are not a Map give an empty map, not null.
        MobclickAgent.onEventObject(app, String.valueOf(param.get("eventName")), params instanceof Map ? (Map) params : new HashMap());
    }

    public static void sendGDTopenid(Map param) {
        // A missing openid is sent as the text "null".
        GDTAction.setUserUniqueId(String.valueOf(param.get("openid")));
    }

    /** Opens the user's page in the Weibo app where it is installed, else on the web. */
    public static void openUserInfoByUid(Map param) {
        String uid = String.valueOf(param.get("uid"));
        String page;
        try {
            // getPackageInfo throws NameNotFoundException when the Weibo app is absent, and that
            // picks the mobile web page instead. For uid 42 the app-scheme page ends in uid=42 and
            // the web page ends in /u/42.
            app.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            page = "sinaweibo://userinfo?uid=" + uid;
        } catch (PackageManager.NameNotFoundException e) {
            page = "https://m.weibo.cn/u/" + uid;
        }
        // Started from the activity itself, so no new-task flag is needed.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }

    /** Replies GET_PACKAGE_SIGN with the lower-case MD5 hex of the first signing certificate. */
    public static void getSignature(Activity activity) {
        HashMap map = new HashMap();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed; MD5 gives 16 bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two hex digits per byte, keeping leading zeros and treating negatives
                // as unsigned: 0x0a gives 0a and -1 gives ff, so a successful sign is 32
                // characters.
                sign.append(String.format("%02x", b));
            }
            map.put("sign", sign.toString());
        } catch (Exception e) {
            Log.e(TAG, "getSignature", e);
            // Any failure still replies, with an empty sign.
            map.put("sign", "");
        }
        JsbHelper.callbackToTs("GET_PACKAGE_SIGN", map);
    }

    public static void checkAndRequestPermission() {
        // Request code 0 answers CHECK_PERMISSION.
        app.requestMissing(0, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPhotoPer() {
        // Code 1 answers PHOTO_PERMIT; from Android 13 (TIRAMISU) on, images are read with
        // READ_MEDIA_IMAGES.
        requestMissing(1, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void checkSaveImagePer() {
        // Code 2 answers SAVE_PHOTO_PERMIT.
        requestMissing(2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Replies success at once when all are granted, else asks for the missing ones. */
    private void requestMissing(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        // Missing permissions keep their argument order, so Android is asked in that order.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            replyResult(PERMISSION_EVENTS[requestCode], true);
        } else {
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes outside 0 to 2 are not from requestMissing and get no reply; the check also keeps
        // the array index in range.
        if (requestCode < 0 || requestCode >= PERMISSION_EVENTS.length) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as refused. Otherwise each
        // permission must be granted: [GRANTED, DENIED] gives fail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        replyResult(PERMISSION_EVENTS[requestCode], granted);
    }

    private static void replyResult(String eventName, boolean success) {
        HashMap map = new HashMap();
        map.put("result", success ? "success" : "fail");
        JsbHelper.callbackToTs(eventName, map);
    }

    /** Saves the image at imgPath into the device's picture gallery. */
    public void saveImageToGallery(Map param) {
        String imgPath = String.valueOf(param.get("imgPath"));
        // decodeFile gives null for a missing or unreadable file, which skips straight to a fail
        // reply.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        boolean saved = false;
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            // The time in milliseconds makes each saved name differ.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "twgame_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            try {
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    // saved turns true only when compress reports success; PNG is lossless, so the
                    // quality of 100 is ignored.
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                // A failed insert or write is logged and replies fail.
                Log.e(TAG, "saveImageToGallery", e);
            }
        }
        // Replies SAVE_PHOTO on every path.
        replyResult("SAVE_PHOTO", saved);
    }
}

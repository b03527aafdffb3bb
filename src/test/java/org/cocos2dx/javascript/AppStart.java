package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import inland.hotel.twgame.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test): launches AppActivity under Robolectric as Android does, then plays the
 * script's side from the request file named on the command line, one call a line. "EVENT {json}"
 * goes to JsbHelper.request on the main thread; "Class.method" calls that no-arg static method in
 * org.cocos2dx.javascript or its ad package, as the engine's reflection does, and prints what it
 * returns (or, for a static field, its value). After each line it lets the looper and background work settle, then prints each
 * command handed to evalString ("<") and each activity the app started ("started"), and plays
 * the rest of the device: the WeChat and Weibo apps answer what reaches them, and the user
 * answers permission requests and the update dialog, all as -Danswer says: ok, cancel or fail.
 * -Dinstalled lists the packages present (com.tencent.mm, com.sina.weibo); -Dlaunch is the data
 * URI of the launching intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static final String STAND_IN_AUTH_CODE = "stand-in-auth-code";
    /**
     * WeChat's own signing certificate, a public fact: the WeChat Open SDK compares installed
     * WeChat against it (WXApiImplComm.validateAppSignature in wechat-sdk-android 6.8.34).
     */
    public static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    /** The installed WeChat's open-SDK version; customer service chat needs 671090490 or more. */
    public static final int WECHAT_OPEN_SDK_VERSION = 671090490;
    /** Tag of WeChat's provider's log of the requests that reached it. */
    public static final String WECHAT_TAG = "WeChatApp";
    /** Tags whose log lines show what the SDK stand-ins and helpers received. */
    private static final List<String> LOG_TAGS = Arrays.asList(TapTapHelper.TAG, "OpenInstall", "SINA_SDK:", AppLog.TAG,
            GDTAction.TAG, "TapUpdate", "ImageLoader", WECHAT_TAG);
    private static int repliesShown;
    private static int logsShown;
    private static AlertDialog shownDialog;

    public static void main(String[] args) {
        System.setProperty("requests", args[0]);
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        for (String name : System.getProperty("installed", "").split(",")) {
            if (!name.trim().isEmpty()) {
                install(name.trim());
            }
        }
        // The device holds the app signed with a stand-in certificate.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("inland.hotel.twgame")
                .signatures = new Signature[] {new Signature("twgame stand-in certificate".getBytes())};
        String answer = System.getProperty("answer", "ok");
        AppActivity activity = launch(System.getProperty("launch", "")).get();
        settle();
        print(activity, answer);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            try {
                if (name.contains(".")) {
                    System.out.println("= " + callStatic(name));
                } else {
                    JsbHelper.request(name, space < 0 ? "" : line.substring(space + 1).trim());
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print(activity, answer);
        }
    }

    /** Launches the app from the launcher, with the given data URI when it is not empty. */
    public static ActivityController<AppActivity> launch(String dataUri) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("inland.hotel.twgame", AppActivity.class.getName());
        if (!dataUri.isEmpty()) {
            intent.setData(Uri.parse(dataUri));
        }
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    public static void install(String packageName) {
        install(packageName, WECHAT_OPEN_SDK_VERSION);
    }

    /**
     * Installs the package; com.tencent.mm plays the WeChat app: signed with WeChat's certificate,
     * of that open-SDK version, and answering the SDK's content provider.
     */
    public static void install(String packageName, int weChatOpenSdkVersion) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        if ("com.tencent.mm".equals(packageName)) {
            info.signatures = new Signature[] {new Signature(WECHAT_CERTIFICATE)};
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", weChatOpenSdkVersion);
            Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        } else {
            // Signed, but not with the real app's certificate.
            info.signatures = new Signature[] {new Signature(packageName.getBytes())};
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's provider: logs each request that reaches it, its path and arguments, under WECHAT_TAG. */
    public static class WeChatProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Log.i(WECHAT_TAG, uri.getLastPathSegment() + " " + Arrays.toString(selectionArgs));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Sets a static field, as a new process of the app would have it. */
    public static void setStatic(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field declared = type.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(null, value);
    }

    static Object callStatic(String call) throws Exception {
        int dot = call.lastIndexOf('.');
        String className = call.substring(0, dot);
        Class<?> type;
        try {
            type = Class.forName("org.cocos2dx.javascript." + className);
        } catch (ClassNotFoundException e) {
            type = Class.forName("org.cocos2dx.javascript.ad." + className);
        }
        String member = call.substring(dot + 1);
        try {
            Method method = type.getDeclaredMethod(member);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (NoSuchMethodException e) {
            return type.getField(member).get(null);
        }
    }

    /** Runs the main looper until it and the app's background work have been quiet a while. */
    public static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Hands the event to JsbHelper as script does, settles, and gives every reply so far. */
    public static List<String> request(String eventName, String arg) throws InterruptedException {
        JsbHelper.request(eventName, arg);
        settle();
        return replies();
    }

    /** Writes a blank PNG image of that size into the folder and gives its path. */
    public static String pngFile(File folder, int width, int height) throws java.io.IOException {
        File file = File.createTempFile("shot", ".png", folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    /** Every command handed to evalString so far. */
    public static List<String> replies() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The messages logged under that tag so far. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Checks that a command handed to evalString emits the event with that JSON payload. */
    public static void assertReply(String eventName, String json, String command) {
        assertEquals(command, "jsbHelper.emit(\"" + eventName + "\",", command.substring(0, command.indexOf(',') + 1));
        assertEquals(command, JsonUtil.fromJson(json), JsonUtil.fromJson(command.substring(command.indexOf(',') + 1, command.length() - 1)));
    }

    /** Prints what came of a line, and plays the device until nothing more happens. */
    private static void print(Activity activity, String answer) throws Exception {
        boolean acted;
        do {
            acted = false;
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; logsShown < logs.size(); logsShown++) {
                if (LOG_TAGS.contains(logs.get(logsShown).tag)) {
                    System.out.println("log " + logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
                }
            }
            List<String> commands = replies();
            for (; repliesShown < commands.size(); repliesShown++) {
                System.out.println("< " + commands.get(repliesShown));
            }
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("started " + started + " " + started.getDataString() + " " + extras(started));
                acted |= answerApp(activity, started, answer);
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
                if ("cancel".equals(answer)) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                    acted = true;
                }
            }
            if (acted) {
                settle();
            }
        } while (acted);
    }

    private static String extras(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
            Object value = extras.get(key);
            String shown = value instanceof byte[] ? ((byte[]) value).length + " bytes"
                    : value instanceof String[] ? Arrays.toString((String[]) value) : String.valueOf(value);
            text.append(key).append('=').append(shown.length() > 80 ? shown.substring(0, 80) + "..." : shown).append(' ');
        }
        return text.toString().trim();
    }

    /** The user answers permission requests; WeChat and Weibo what reached them; false when none did. */
    private static boolean answerApp(Activity activity, Intent request, String answer) {
        String target = request.getComponent() != null ? request.getComponent().getPackageName() : request.getPackage();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            answerPermissions(activity, request, "ok".equals(answer));
            return true;
        } else if ("com.tencent.mm".equals(target) && request.hasExtra("_wxapi_command_type")) {
            int errCode = "ok".equals(answer) ? BaseResp.ErrCode.ERR_OK
                    : "cancel".equals(answer) ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM;
            return answerWeChat(activity, request, errCode);
        } else if (WBAPIFactory.WEIBO_PACKAGE.equals(target) && WBAPIFactory.ACTION_SHARE.equals(request.getAction())) {
            int code = "ok".equals(answer) ? 0 : "cancel".equals(answer) ? 1 : 2;
            answerWeibo(activity, request, code, "fail".equals(answer) ? "stand-in failure" : null);
            return true;
        }
        return false;
    }

    /** WeChat answers a login or share request that reached it, through WXEntryActivity. */
    public static boolean answerWeChat(Activity activity, Intent request, int errCode) {
        BaseResp resp;
        int type = request.getIntExtra("_wxapi_command_type", 0);
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = errCode == BaseResp.ErrCode.ERR_OK ? STAND_IN_AUTH_CODE : null;
            auth.state = request.getStringExtra("_wxapi_sendauth_req_state");
            resp = auth;
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        try {
            MMessageActV2.send(activity.createPackageContext("com.tencent.mm", 0), args);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return true;
    }

    /** The Weibo app finishes a share with code 0 done, 1 cancelled or 2 failed. */
    public static void answerWeibo(Activity activity, Intent request, int code, String message) {
        Intent result = new Intent().putExtra(WBAPIFactory.RESULT_CODE, code).putExtra(WBAPIFactory.RESULT_MESSAGE, message);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The user grants or refuses the permissions that the app asked for, as Android hands it back. */
    public static void answerPermissions(Activity activity, Intent request, boolean grant) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("permissions asked " + String.join(",", names) + (grant ? ": granted" : ": refused"));
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}

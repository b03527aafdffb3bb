/*
 * Connects the game's script layer to the WeChat SDK. Static methods take parameter maps, build
 * login, share, mini-program and customer-service requests, and send them through
 * AppActivity.wxapi or through an API object created for that call. Init must run before openKeFu
 * and shareLink, because both read the stored activity. Each share method checks that WeChat is
 * installed, records an event name on WXEntryActivity and then sends the request. The mini-game
 * share fetches its thumbnail on a background task and sends from onPostExecute. Customer-service
 * results and a missing screenshot are reported back through JsbHelper.callbackToTs.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import inland.hotel.twgame.R;
import inland.hotel.twgame.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import l.c_2;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WeChatHelper extends Activity {
    private static final String TAG = "WeChatHelper";


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /*企业ID 后台申请分配的*/
    public static final String CORPID = "YOUR_CORP_ID";
    public static final String WX_CS_ID = "YOUR_MINIPROGRAM_ID";

    /**
     * Set by Init. openKeFu uses it as the API context and shareLink uses it for resources, so
     * Init must be called before either one.
     */
    private static AppActivity activity;

    public static void Init(AppActivity activity) {
        Log.v(TAG, "init");
        WeChatHelper.activity = activity;
    }

    /**
     * 将Bitmap压缩后转换为byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int quality) {
        // Always encodes as JPEG at the given quality (0–100). When needRecycle is true, the
        // source bitmap is recycled after encoding, so the caller must not use it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // Builds a request id from the type prefix followed by the current time in milliseconds,
        // or from the bare time when type is null. Two calls with the same type in the same
        // millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * shareMiniGame recycles this when it is non-null, and each background fetch resets it to null
     * at the start.
     */
    public static Bitmap miniGameBitmap;

    /**
     * 将Bitmap压缩后转换为byte[]
     */
    public static byte[] minigame_bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Tries to keep the thumbnail at or below 128000 bytes. It first tries a full-quality PNG,
        // then JPEG starting at quality 100 and dropping by 10 each pass.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        if (!bmp.isRecycled()) {
            //原始的压缩压缩质量
            int quality = 100;
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

            byte[] result = output.toByteArray();
            // Trace for an oversized PNG: JPEG is tried at 100, 90, …, 20. After the pass at 20,
            // quality becomes 10 and the next check breaks, so the result can still exceed 128000
            // bytes.
            while (result.length > 128000) {
                //需要压缩到128k以内
                if (quality != 10) {
                    //并且当前压缩质量不为10
                    //重置output的容量,以便后续写入新的数据
                    output.reset();
                    //使用当前质量进行压缩
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                    //同时质量减小10
                    quality -= 10;
                    result = output.toByteArray();
                }else{
                    //当前质量已经为10,原图片仍然大于128k
                    break;
                }
            }
        } else {
            // A recycled bitmap cannot be compressed, so the bundled fallback share image is
            // encoded instead, as PNG and without the size loop.
            Bitmap fengxiang3 = getFengxiang3();
            fengxiang3.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                fengxiang3.recycle();
            }
        }

        // Read again here so that both branches return the stream's final contents.
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 启动微信客服
     */
    public static void openKeFu() {
        HashMap<String, String> result = new HashMap<String, String>();
        // A new API object is made for each call with APP_ID, instead of using AppActivity.wxapi.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, APP_ID);
        // The request goes out only when the installed WeChat supports an API level at or above
        // the customer-service constant. Otherwise the script side gets status -1 and nothing is
        // sent.
        if (iwxapi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            /*企业ID 后台申请分配的*/
            req.corpId = CORPID;// 企业 ID
            /*客服URL -- 后台申请、生成的*/
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
            iwxapi.sendReq(req);
            // success is set whatever sendReq returns, so it only means the request was passed on.
            result.put("result", "success");
            result.put("status", "0");
        } else {
            result.put("result", "error");
            result.put("status", "-1");
        }
        JsbHelper.callbackToTs("OPEN_KEFU", result);
    }

    /**
     * 用户登陆
     */
    public static void login(Map params) {
        SendAuth.Req req = new SendAuth.Req();
        // Values are read through String.valueOf, so a missing key turns into the text "null".
        // Unlike the share methods, no installed check is done here.
        req.scope = String.valueOf(params.get("scope"));
        req.state = String.valueOf(params.get("state"));
        AppActivity.wxapi.sendReq(req);
    }

    /**
     * 分享链接
     */
    public static void shareLink(Map params) {
        // Returns silently when WeChat isn't installed; no callback reaches the script side.
        if (!isWxAppHas()) return;
        String link = (String) params.get("url");
        String title = (String) params.get("title");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        //链接分享用的缩略图资源
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fenxiang_1);
        // The decoded thumbnail is encoded as JPEG at quality 90 and then recycled inside
        // bmpToByteArray.
        msg.thumbData = bmpToByteArray(thumb, true, 90);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Links always go to the timeline scene, never to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        /*设置回调对象*/
        WXEntryActivity.shareEventName = "WX_SHARE_LINK";
        AppActivity.wxapi.sendReq(req);
    }

    /**
     * 分享小游戏
     */
    public static void shareMiniGame(Map params) {
        if (!isWxAppHas()) return;
        if (miniGameBitmap != null) {
            miniGameBitmap.recycle();
        }
        //初始化一个WXMiniProgramObject，填写小程序原始id
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.taptap.com/app/YOUR_APP_ID";
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = (int) params.get("miniprogramType");
        miniProgramObj.userName = WX_CS_ID;
        //小程序页面的路径
        miniProgramObj.path = (String) params.get("path");
        //初始化WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = (String) params.get("title");
        //低版本微信，将会将网页作为默认打开的页面。
        msg.description = "欢迎来到乌冬的旅店";

        // This method returns before anything is sent. The request goes out later, in
        // getBitmapImage's onPostExecute, once the thumbnail is ready.
        getBitmapImage((String) params.get("imgUrl"), msg);
    }

    @SuppressLint("StaticFieldLeak")
    public static void getBitmapImage(String url, WXMediaMessage msg) {
        // The AsyncTask fetches the image off the main thread, then builds and sends the request
        // on the main thread using the captured url and msg.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                miniGameBitmap = null;
                try {
                    // get() blocks this background thread until the chained load finishes. Only
                    // ExecutionException and InterruptedException are caught, and both leave
                    // bitmap null.
                    bitmap = c_2.t(Cocos2dxActivity.getContext()).f().n(url).q(500, 400).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A failed fetch falls back to the bundled default share image, so onPostExecute
                // receives a bitmap unless that decode also returns null.
                if (bitmap != null) {
                    return bitmap;
                } else {
                    bitmap = getFengxiang3();

                    return bitmap;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The thumbnail is shrunk toward 128000 bytes, and the request is sent to a chat
                // session rather than the timeline.
                msg.thumbData = minigame_bmpToByteArray(bitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                /*设置回调对象*/
                WXEntryActivity.shareEventName = "WX_SHARE_MINIGAME";
                AppActivity.wxapi.sendReq(req);
            }
        }.execute();
    }

    /**
     * Decodes the bundled default share image as RGB_565, which takes two bytes per pixel instead
     * of four for ARGB_8888. The raw stream is closed after decoding.
     */
    public static Bitmap getFengxiang3() {
        //默认分享图资源
        InputStream is = Cocos2dxActivity.getContext().getResources().openRawResource(R.drawable.fenxiang_3);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 分享微信图片
     */
    public static void shareImage(Map params) {
        // Returns with no callback when WeChat is missing, unlike the missing-file case below.
        if (!isWxAppHas()) {
            return;
        }

        String imgPath = (String) params.get("imgPath");
        File f = imgPath == null ? null : new File(imgPath);
        // A null path or a missing file reports error under WX_SHARE_IMAGE and stops.
        if (f == null || !f.exists()) {
            Log.v(TAG, "找不到截图");
            HashMap<String, String> callBack = new HashMap<String, String>();
            callBack.put("result", "error");
            JsbHelper.callbackToTs("WX_SHARE_IMAGE", callBack);
            return;
        }
        Log.v(TAG, f + "");
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is always scaled to 128×72 whatever the screenshot's aspect ratio, and the
        // full bitmap is recycled right after scaling.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 128, 72, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true, 100);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only the exact string timeLine selects the timeline; any other value shares to a chat
        // session. A missing scene key throws on equals.
        req.scene = ((String) params.get("scene")).equals("timeLine") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 设置回调对象
        WXEntryActivity.shareEventName = "WX_SHARE_IMAGE";
        AppActivity.wxapi.sendReq(req);
    }

    /**
     * 判断是否存在微信app
     */
    public static boolean isWxAppHas() {
        // AppActivity.wxapi must already exist before any share or login call reaches this.
        return AppActivity.wxapi.isWXAppInstalled();
    }

    public static void launchMiniProgram(Map params) {
        String path = (String) params.get("path");
        String userName = (String) params.get("userName");
        // Uses the app context and a fresh API object. The release build of the mini program is
        // always opened regardless of params, and no result is reported back.
        IWXAPI api = WXAPIFactory.createWXAPI(Cocos2dxActivity.getContext(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}

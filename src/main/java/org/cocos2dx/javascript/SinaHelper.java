/*
 * Shares to Weibo through its SDK and reports each outcome to the script as a WEIBO_SHARE event.
 * init builds the API object and must run before share, which uses mWBAPI without a check. share
 * then checks that the app is installed, throttles repeated calls, and picks either a link share
 * or a local-image share. The SDK's result arrives later through doActivityResult, which reuses a
 * single ShareCallback that turns complete, error and cancel into result maps.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import inland.hotel.twgame.R;

public class SinaHelper {
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list passed to AuthInfo in init.
     */
    public static final String SCOPE =
            "email,"
            + "direct_messages_read,"
            + "direct_messages_write,"
            + "friendships_groups_read,"
            + "friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String LOG_TAG = "SINA_SDK:";
    private static IWBAPI mWBAPI;
    /**
     * Milliseconds of the last accepted share. It starts at 0, so the first call always passes the
     * interval check.
     */
    private static double lastShareTime = 0;


    private static class ShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            HashMap result = new HashMap();
            result.put("result", "success");
            JsbHelper.callbackToTs("WEIBO_SHARE", result);

        }

        @Override
        public void onError(UiError error) {
            HashMap result = new HashMap();
            result.put("result", "fail");
            // errorCode and errorMessage are joined with no separator; for example, code 3 and
            // message "x" give "3x".
            result.put("message", error.errorCode + error.errorMessage);
            JsbHelper.callbackToTs("WEIBO_SHARE", result);
        }

        @Override
        public void onCancel() {
            HashMap result = new HashMap();
            result.put("result", "cancel");
            JsbHelper.callbackToTs("WEIBO_SHARE", result);
        }
    }

    private static ShareCallback shareCallback;


    public static void init(){
        Activity activity = AppActivity.app;
        AuthInfo authInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(activity);
        mWBAPI.registerApp(activity, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                Log.d(LOG_TAG,"INIT_SUCCESS");
            }
            @Override
            public void onInitFailure(Exception e) {
                Log.d(LOG_TAG,"INIT_ERROR:"+e.getMessage());
            }
        });
    }

    public static void share(final Map param){
        // This check runs before throttling, so a call rejected here does not update
        // lastShareTime.
        if(!mWBAPI.isWBAppInstalled()){
            HashMap result = new HashMap();
            result.put("result", "fail");
            result.put("message", "未安装微博app");
            JsbHelper.callbackToTs("WEIBO_SHARE", result);
            return;
        }
        double now = System.currentTimeMillis();
        // Calls within 5000 ms of the last accepted share fail. For example, a call at 12000 after
        // one at 8000 (a gap of 4000) is rejected and lastShareTime stays 8000, so rejected calls
        // do not restart the window.
        if(now - lastShareTime <= 5000){
            HashMap result = new HashMap();
            result.put("result", "fail");
            result.put("message", "分享间隔时间过短");
            JsbHelper.callbackToTs("WEIBO_SHARE", result);
            return;
        }
        lastShareTime = now;

        String imgUrl = (String)param.get("imgUrl");
        String url = (String)param.get("url");
        String title = (String)param.get("title");
        // An imgUrl starting with "http" selects a link share, which ignores imgUrl and uses the
        // launcher icon as the thumbnail. Anything else, including null, is treated as a local
        // file path.
        if (imgUrl != null && imgUrl.startsWith("http")) {
            shareLink(url, title);
        }
        else {
            shareShootImage(imgUrl, title, url);
        }

    }


    public static void shareLink(String url, String title) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        WebpageObject webpage = new WebpageObject();
        webpage.actionUrl = url;
        // The card's title and description are fixed text; the caller's title goes into the
        // TextObject instead.
        webpage.title = "乌冬的旅店";
        webpage.description = "打造你的梦幻旅店！";
        Bitmap bitmap = BitmapFactory.decodeResource(AppActivity.app.getResources(), R.drawable.ic_launcher);
        // The thumbnail is the launcher icon converted through WeChatHelper.bmpToByteArray with
        // the arguments true and 90.
        webpage.thumbData = WeChatHelper.bmpToByteArray(bitmap,true,90);
        multiMessage.mediaObject = webpage;
        TextObject textObject = new TextObject();
        textObject.text = title;
        multiMessage.textObject = textObject;
        mWBAPI.shareMessage(AppActivity.app,multiMessage,false);
    }

    public static void shareShootImage(String imgPath, String title,String url){
        // A null path or a missing file ends with a fail reply that, unlike share's other
        // failures, carries no message.
        File imgFile = imgPath == null ? null : new File(imgPath);
        //检测文件是否存在
        if (imgFile == null || !imgFile.exists()) {
            Log.v("SINA", "找不到截图");
            HashMap result = new HashMap();
            result.put("result", "fail");
            JsbHelper.callbackToTs("WEIBO_SHARE", result);
            return;
        }

        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        // Each image object gets a fresh random identifier.
        imageObject.identify = UUID.randomUUID().toString();
        //设置Bitmap类型的图片到图片对象里
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        imageObject.setImageData(bitmap);
        multiMessage.mediaObject = imageObject;
        TextObject textObject = new TextObject();
        // Title and url are joined with no separator, and a null in either appears as the text
        // "null".
        textObject.text = title+url;
        multiMessage.textObject = textObject;

        mWBAPI.shareMessage(AppActivity.app,multiMessage,false);

    }

    public static void doActivityResult(Intent intent) {
        // Results that arrive before init are ignored because mWBAPI is still null.
        if (mWBAPI != null) {
            // Created on the first result and reused for every later share.
            if (shareCallback == null) {
                shareCallback = new ShareCallback();
            }
            mWBAPI.doResultIntent(intent, shareCallback);
        }
    }
}

/*
 * Stand-in for the Weibo SDK: the served one loads an Android-only native library in registerApp.
 * The Weibo app is "installed" when package com.sina.weibo is present; a share starts it with the
 * message, and its answer comes back in the activity result.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Returns an IWBAPI that deals with the Weibo app only through intents. registerApp reports
 * success at once and ignores the context and AuthInfo. shareMessage copies the message into
 * extras of a share intent, which it starts for result with REQUEST_SHARE. doResultIntent ignores
 * any intent without RESULT_CODE and passes that code to the callback. A code of 3, for example,
 * reaches onError as UiError(3, message).
 */
public class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.action.SHARE";
    public static final int REQUEST_SHARE = 10001;
    /** Extras of the share intent, and of the answer that the Weibo app puts in the result. */
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_THUMB = "thumb";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_IMAGE_ID = "image_id";
    /** The answer: 0 done, 1 cancelled, 2 failed with the message. */
    public static final String RESULT_CODE = "weibo_result_code";
    public static final String RESULT_MESSAGE = "weibo_result_message";

    public static IWBAPI createWBAPI(final Activity activity) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo info, SdkListener listener) {
                listener.onInitSuccess();
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void shareMessage(Activity from, WeiboMultiMessage message, boolean clientOnly) {
                Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
                if (message.textObject != null) {
                    intent.putExtra(EXTRA_TEXT, message.textObject.text);
                }
                if (message.mediaObject instanceof WebpageObject) {
                    WebpageObject webpage = (WebpageObject) message.mediaObject;
                    intent.putExtra(EXTRA_URL, webpage.actionUrl).putExtra(EXTRA_TITLE, webpage.title)
                            .putExtra(EXTRA_DESCRIPTION, webpage.description).putExtra(EXTRA_THUMB, webpage.thumbData);
                } else if (message.mediaObject instanceof ImageObject) {
                    ImageObject image = (ImageObject) message.mediaObject;
                    intent.putExtra(EXTRA_IMAGE_ID, image.identify).putExtra(EXTRA_IMAGE, image.imageData);
                }
                Log.d("WBAPI", "share " + intent.getExtras());
                from.startActivityForResult(intent, REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent intent, WbShareCallback callback) {
                if (intent == null || !intent.hasExtra(RESULT_CODE)) {
                    return;
                }
                switch (intent.getIntExtra(RESULT_CODE, 2)) {
                    case 0:
                        callback.onComplete();
                        break;
                    case 1:
                        callback.onCancel();
                        break;
                    default:
                        callback.onError(new UiError(intent.getIntExtra(RESULT_CODE, 2), intent.getStringExtra(RESULT_MESSAGE)));
                        break;
                }
            }
        };
    }
}

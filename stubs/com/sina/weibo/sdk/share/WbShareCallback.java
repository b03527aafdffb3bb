/*
 * Stand-in for the Weibo SDK: the served one loads an Android-only native library in registerApp.
 * The Weibo app is "installed" when package com.sina.weibo is present; a share starts it with the
 * message, and its answer comes back in the activity result.
 */
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}

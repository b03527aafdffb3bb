/*
 * Stand-in for the Weibo SDK: the served one loads an Android-only native library in registerApp.
 * The Weibo app is "installed" when package com.sina.weibo is present; a share starts it with the
 * message, and its answer comes back in the activity result.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}

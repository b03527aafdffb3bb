/*
 * Stand-in for the Weibo SDK: the served one loads an Android-only native library in registerApp.
 * The Weibo app is "installed" when package com.sina.weibo is present; a share starts it with the
 * message, and its answer comes back in the activity result.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject extends BaseMediaObject {
    public String identify;
    public byte[] imageData;

    public void setImageData(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        imageData = output.toByteArray();
    }
}

/*
 * Holds an image's URL and pixel size and lets Android pass it between components as a Parcel.
 * writeToParcel writes the URL, then width, then height, and the Parcel constructor reads them
 * back in that order, so both must change together. CREATOR is what the platform calls to rebuild
 * instances and arrays.
 */
package com.tapsdk.tapad.group.ads.entities;

import annotation.PublicApi;

import android.os.Parcel;
import android.os.Parcelable;

@PublicApi
public class ImageInfo implements Parcelable {

    public int width;
    public int height;
    public String imageUrl;

    public ImageInfo() {
    }

    /**
     * Must read in the same order writeToParcel wrote: URL, width, height.
     */
    public ImageInfo(Parcel in) {
        imageUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }


    @Override
    public String toString() {
        return "ImageInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}

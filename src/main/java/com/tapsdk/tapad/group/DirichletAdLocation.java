/*
 * Holds a latitude, a longitude and an accuracy in metres as final values fixed at construction.
 * The constructor does no range or sign checks, so any doubles are stored as given.
 */
package com.tapsdk.tapad.group;

import annotation.PublicApi;

/**
 * 广告请求地理位置信息，用于精准匹配广告主的位置需求。
 */
@PublicApi
public class DirichletAdLocation {
    /**
     * 地理位置纬度
     */
    public final double latitude;

    /**
     * 地理位置经度
     */
    public final double longitude;

    /**
     * 地理位置精度（绝对误差，单位米）
     */
    public final double accuracy;

    /**
     * @param latitude  地理位置纬度
     * @param longitude 地理位置经度
     * @param accuracy  地理位置精度（绝对误差，单位米）
     */
    public DirichletAdLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        // Prints all three values with default double formatting.
        return "DirichletAdLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                '}';
    }
}

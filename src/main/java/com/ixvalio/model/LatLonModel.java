/*
 * Holds a point's latitude and longitude as settable strings; no numeric parsing happens here.
 */
package com.ixvalio.model;

/**
 * 轨迹点的经纬度（文本）
 */
public class LatLonModel {

    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}

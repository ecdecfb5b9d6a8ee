/*
 * Holds a point's longitude and latitude as settable doubles, the numeric twin of the string-based
 * LatLonModel.
 */
package com.ixvalio.model;

/**
 * 轨迹点的经纬度（拐点判断用）
 */
public class lineCurveModel {

    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

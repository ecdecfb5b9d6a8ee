// Stand-in for the Baidu map SDK: converts between points and screen pixels around the map centre (equirectangular).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng mCenter;
    private final double mPixelsPerDegree;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mCenter = status.target;
        // Uses the zoom alone, since this MapStatus has no rotation or overlook, which the Baidu
        // map status also carries.
        mPixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(mWidth / 2.0 + (latLng.longitude - mCenter.longitude) * mPixelsPerDegree),
                (int) Math.round(mHeight / 2.0 - (latLng.latitude - mCenter.latitude) * mPixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(mCenter.latitude - (point.y - mHeight / 2.0) / mPixelsPerDegree,
                mCenter.longitude + (point.x - mWidth / 2.0) / mPixelsPerDegree);
    }
}

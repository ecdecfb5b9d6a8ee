// Stand-in for the Baidu map SDK: an arc through a start, a middle and an end point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class ArcOptions extends OverlayOptions {
    int color;
    int width;
    LatLng start;
    LatLng middle;
    LatLng end;

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }

    public ArcOptions width(int width) {
        this.width = width;
        return this;
    }

    public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
        this.start = start;
        this.middle = middle;
        this.end = end;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Overlay(this);
    }
}

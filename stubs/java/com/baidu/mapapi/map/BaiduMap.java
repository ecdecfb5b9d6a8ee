// Stand-in for the Baidu map SDK: keeps the overlays and the map status it is given.
package com.baidu.mapapi.map;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final View mView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus.Builder().build();

    BaiduMap(View view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only records the overlay and draws nothing, unlike Baidu's map, which renders it on
        // screen.
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        mOverlays.clear();
    }

    public Projection getProjection() {
        return new Projection(mMapStatus, mView.getWidth(), mView.getHeight());
    }
}

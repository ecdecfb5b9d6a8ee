// Stand-in for the Baidu map SDK: answers a reverse geocoding on the main thread with the point's coordinates as its address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(String.format(Locale.US,
                "%.6f, %.6f", option.location.latitude, option.location.longitude));
        mMainHandler.post(() -> mListener.onGetReverseGeoCodeResult(result));
    }
}

/*
 * Shows three daily summary pages from the management server, each in its own web view within one
 * layout. onCreateView inflates the layout, applies the shared Utils.setWebView setup to each view
 * and then loads a fixed page into each.
 */
package com.ixvalio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvalio.R;
import com.ixvalio.utils.Utils;

public class DaySummaryFragment extends Fragment {

    WebView webView1;
    WebView webView2;
    WebView webView3;

    /**
     * Factory used in place of the constructor; it sets no arguments.
     */
    public static Fragment newInstance() {
        return new DaySummaryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters on the layout's root element
        // are ignored.
        View view = inflater.inflate(R.layout.fragment_day_summary, null);
        webView1 = (WebView) view.findViewById(R.id.wv_day_1);
        webView2 = (WebView) view.findViewById(R.id.wv_day_2);
        webView3 = (WebView) view.findViewById(R.id.wv_day_3);
        Utils.setWebView(webView1);
        Utils.setWebView(webView2);
        Utils.setWebView(webView3);
        webView1.loadUrl("http://app.server.example/managementApp/FindOrderTradeDays.jhtml");
        webView2.loadUrl("http://app.server.example/managementApp/FindOrderDays.jhtml");
        webView3.loadUrl("http://app.server.example/managementApp/FindReportListByDayCheck.jhtml");

        return view;
    }
}

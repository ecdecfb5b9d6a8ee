/*
 * Fragment that shows three monthly report pages, each in its own WebView from the same layout.
 * Every WebView is configured through Utils.setWebView and then loaded with a fixed page address
 * when the view is created.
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

public class MonthSummaryFragment extends Fragment {
    /**
     * Public no-argument constructor, which Android needs to re-create the fragment; newInstance
     * only calls it.
     */
    public MonthSummaryFragment() {
    }

    WebView webView1;
    WebView webView2;
    WebView webView3;

    public static Fragment newInstance() {
        return new MonthSummaryFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached here, and the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_month_summary, null);
        webView1 = (WebView) view.findViewById(R.id.wv_month_1);
        webView2 = (WebView) view.findViewById(R.id.wv_month_2);
        webView3 = (WebView) view.findViewById(R.id.wv_month_3);
        // Each WebView is configured before loadUrl, so the settings apply from the very first
        // load.
        Utils.setWebView(webView1);
        Utils.setWebView(webView2);
        Utils.setWebView(webView3);
        webView1.loadUrl("http://app.parkmgmt.example/managementApp/FindOrderTradeMonths.jhtml");
        webView2.loadUrl("http://app.parkmgmt.example/managementApp/FindOrderMonths.jhtml");
        webView3.loadUrl("http://app.parkmgmt.example/managementApp/FindReportListByMonthCheck.jhtml");
        return view;
    }
}

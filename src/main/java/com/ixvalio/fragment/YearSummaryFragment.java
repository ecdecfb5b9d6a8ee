/*
 * Shows three yearly summary pages, each in its own WebView. Each view is set up through
 * Utils.setWebView and then loads a fixed page from the same server when the view is created. The
 * fragment keeps no state besides the three view fields and does no further loading.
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

/**
 * 本年度汇总
 */
public class YearSummaryFragment extends Fragment {
    /**
     * Set anew on each onCreateView from the inflated layout, one per yearly page.
     */
    WebView webView1,webView2,webView3;
    public static Fragment newInstance(){
        return new YearSummaryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_year_summary, null);
        webView1 = (WebView) view.findViewById(R.id.wv_year_1);
        webView2 = (WebView) view.findViewById(R.id.wv_year_2);
        webView3 = (WebView) view.findViewById(R.id.wv_year_3);
        // Each view goes through Utils.setWebView before its loadUrl call below.
        Utils.setWebView(webView1);
        Utils.setWebView(webView2);
        Utils.setWebView(webView3);
        webView1.loadUrl("http://app.park.example/managementApp/FindOrderTradeYears.jhtml");
        webView2.loadUrl("http://app.park.example/managementApp/FindOrderYears.jhtml");
        webView3.loadUrl("http://app.park.example/managementApp/FindReportListByYearCheck.jhtml");
        return view;
    }


}

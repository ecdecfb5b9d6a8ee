/*
 * Displays one web chart inside a WebView under a title bar, loading it from a NetWorkInterface
 * URL constant when initView runs. The WebView fetches the page itself, so nothing here parses
 * data. The return button, registered with this activity as listener, is the only click handled.
 */
package com.ixvalio.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.net.NetWorkInterface;

public class LinkageStatistics extends AbsBasicActivity  {
    private ImageView mLeftImageView;
    private TextView mCenterTextView;
    private WebView wv_linkage;

    @Override
    public void initView() {
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("联动执法走势统计图");
        mLeftImageView.setOnClickListener(this);
       wv_linkage= (WebView) findViewById(R.id.wv_linkage);
        // These settings are made before loadUrl, so they are in place when the page loads. Script
        // windows are allowed, the page fits the screen width, and zoom controls are off.
        wv_linkage.getSettings().setJavaScriptEnabled(true);
        wv_linkage.requestFocus();
        wv_linkage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_linkage.getSettings().setUseWideViewPort(true);
        wv_linkage.getSettings().setLoadWithOverviewMode(true);
        wv_linkage.getSettings().setBuiltInZoomControls(false);
        wv_linkage.loadUrl(NetWorkInterface.sGET_WEB_FIND_LAW_CHART);
    }

    @Override
    public int getResourceId() {
        return R.layout.linkage_statistics;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }



    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.returnBtn:
                finish();
                break;
        }
    }
}

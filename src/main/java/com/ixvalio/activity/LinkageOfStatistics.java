/*
 * Follows the same pattern as the other chart screens. The title bar shows a fixed heading, a
 * WebView loads a single page from a NetWorkInterface URL constant, and the return button finishes
 * the activity.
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

public class LinkageOfStatistics extends AbsBasicActivity  {
    private ImageView mLeftImageView;
    private TextView mCenterTextView;
    private WebView wv_linkage_of;

    @Override
    public void initView() {
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("联动执法单位执法占比统计");
        mLeftImageView.setOnClickListener(this);
        wv_linkage_of = (WebView) findViewById(R.id.wv_linkage_of);
        // The settings are applied before loadUrl, so the first load already runs scripts and uses
        // the wide-viewport, fit-to-overview layout. The built-in zoom controls stay hidden.
        wv_linkage_of.getSettings().setJavaScriptEnabled(true);
        wv_linkage_of.requestFocus();
        wv_linkage_of.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_linkage_of.getSettings().setUseWideViewPort(true);
        wv_linkage_of.getSettings().setLoadWithOverviewMode(true);
        wv_linkage_of.getSettings().setBuiltInZoomControls(false);
        wv_linkage_of.loadUrl(NetWorkInterface.sGET_WEB_FIND_LAW_ZB_CHART);
    }

    @Override
    public int getResourceId() {
        return R.layout.linkage_of_statistics;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }



    /**
     * The return button is registered with this activity as its listener, and it is the only id
     * handled.
     */
    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.returnBtn:
                finish();
                break;
        }
    }
}

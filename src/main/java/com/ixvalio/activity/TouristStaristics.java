/*
 * Shows a titled screen whose back button closes it and whose WebView loads a chart page from the
 * fixed address in NetWorkInterface. getResourceId supplies the layout whose views initView looks
 * up, then initView configures the WebView and starts the load.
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

/**
 * 描述： 旅游大巴查处统计
 */
public class TouristStaristics extends AbsBasicActivity {

    private TextView mCenterTextView;
    private ImageView mLeftImageView;
    private WebView wv_tourist;

    @Override
    public void initView() {
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("旅游大巴查处统计");
        // Passing this compiles only because the activity is a View.OnClickListener; the back
        // button's id is matched in doOnClickListener.
        mLeftImageView.setOnClickListener(this);
        wv_tourist = (WebView) findViewById(R.id.wv_tourist);
        //开启JavaScript支持
        wv_tourist.getSettings().setJavaScriptEnabled(true);
        // 设置可以获取焦点
        wv_tourist.requestFocus();
        //允许JS自动打开窗口
        wv_tourist.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode lets the page lay out at its own declared
        // width and then zoom out to fit the screen.
        wv_tourist.getSettings().setUseWideViewPort(true);
        wv_tourist.getSettings().setLoadWithOverviewMode(true);
        wv_tourist.getSettings().setBuiltInZoomControls(false);

        // The load is issued after every setting is applied, so JavaScript is already on when the
        // first page runs.
        wv_tourist.loadUrl(NetWorkInterface.sGET_WEB_FIND_BUS_CHECK_CHART);
    }

    @Override
    public int getResourceId() {
        return R.layout.tourist_staristics;
    }

    @Override
    public void doOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.returnBtn:
                finish();
                break;
        }
    }

    @Override
    public void onHandlerListener(Message msg) {

    }
}

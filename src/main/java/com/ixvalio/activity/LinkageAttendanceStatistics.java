/*
 * Shows a title bar and a WebView that loads one chart page from a fixed NetWorkInterface URL, and
 * the title bar's return button finishes the activity. getResourceId names the layout whose ids
 * initView looks up, so the two must stay in step.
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

public class LinkageAttendanceStatistics extends AbsBasicActivity  {
    private ImageView mLeftImageView;
    private TextView mCenterTextView;
    private WebView wv_linkage_attendance;

    @Override
    public void initView() {
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("联动执法单位执法出勤率统计");
        mLeftImageView.setOnClickListener(this);
        wv_linkage_attendance = (WebView) findViewById(R.id.wv_linkage_attendance);
        // JavaScript is turned on and scripts may open windows, so the page's scripts can run.
        // Wide viewport plus overview mode lay the page out at full width and show it zoomed out
        // to fit the screen.
        wv_linkage_attendance.getSettings().setJavaScriptEnabled(true);
        wv_linkage_attendance.requestFocus();
        wv_linkage_attendance.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_linkage_attendance.getSettings().setUseWideViewPort(true);
        wv_linkage_attendance.getSettings().setLoadWithOverviewMode(true);
        wv_linkage_attendance.getSettings().setBuiltInZoomControls(false);
        wv_linkage_attendance.loadUrl(NetWorkInterface.sGET_WEB_FIND_LAW_CQ_CHART);
    }

    @Override
    public int getResourceId() {
        return R.layout.linkage_attendance_statistics;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }



    /**
     * Only the return button is matched, and clicks from any other view routed here do nothing.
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

/*
 * A fragment that hides its own title bar and shows the complaint trend chart as a web page from a
 * fixed address. It has no clicks or messages to handle.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.ixvalio.R;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.Utils;

/**
 * 投诉历史分析：投诉走势统计图
 */
public class HPHistoricalAnalysis12 extends AbsBasicFragment {

    private WebView wv_ts_run_chart;

    @Override
    public void initView() {
        // 页面在投诉页签之下，不要自己的标题栏
        ((View) mView.findViewById(R.id.tv_center).getParent()).setVisibility(View.GONE);
        wv_ts_run_chart = (WebView) mView.findViewById(R.id.wv_tourist);
        // The WebView is set up before loadUrl, so the settings apply to the first load.
        Utils.setWebView(wv_ts_run_chart);
        wv_ts_run_chart.loadUrl(NetWorkInterface.sGET_WEB_FIND_TS_RUN_CHART);
    }

    @Override
    public int getResourceId() {
        return R.layout.tourist_staristics;
    }

    @Override
    public void doOnClickListener(View v) {

    }

    @Override
    public void onHandlerListener(Message msg) {

    }
}

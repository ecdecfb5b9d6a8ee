/*
 * Shows complaint statistics for the current day, month and year, plus per-category counts for the
 * month and year and two pages loaded into WebViews. initView binds every view, sets up the
 * WebViews and calls getData. getData starts four independent loads. The three HTTP requests
 * answer in OkGo callbacks that write results straight into TextViews and ColorTextViews, and the
 * realtime counts are also kept in fields. Pull-to-refresh runs getData again, and the two detail
 * buttons open ComplaintsActivity111 with an "id" extra of "0" or "1".
 */
package com.ixvalio.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.activity.ComplaintsActivity111;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.HpRealtimeModel;
import com.ixvalio.model.MonthComplaintsAnalysisList;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.view.ColorTextView;

import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;

import okhttp3.Call;
import okhttp3.Response;

/*数据统计界面*/

public class HPRealTimeStatistice11 extends AbsBasicFragment {
    public static HashMap<Integer, Integer> eventNatures;
    private WebView chart01;
    private WebView chart02;

    private PieChartData data;
    /**
     * Pie chart display flags; they are fixed at construction because nothing in this class
     * assigns them again.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = true;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = true;
    private boolean hasLabelForSelected = true;
    private Button btn;
    int alreadyDeal = 125;
    int noDeal = 80;
    int untreated = 31;
    /**
     * Computed once from the three initializers above, 125 + 80 + 31 = 236; later changes to those
     * fields do not update it.
     */
    int total = alreadyDeal + noDeal + untreated;
    private TextView mYearaccept;
    private TextView mDayaccept;
    private TextView mMnthaccept;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private TextView mDayaccepta;
    private TextView mDayacceptb;
    private TextView mDayacceptc;
    private TextView mMnthaccepta;
    private TextView mMnthacceptb;
    private TextView mMnthacceptc;
    private TextView mYearaaccepta;
    private TextView mYearaacceptb;
    private TextView mYearaacceptc;
    private TextView bt_details_jint;
    private TextView bt_details_month;
    /**
     * Counts from the most recent realtime response; they stay 0 until getRealTimeStatistics'
     * onSuccess assigns them.
     */
    private int dayCount;
    private int dayNoCount;
    private int dayUnCount;
    private int dayCkCount;
    private int monthCount;
    private int monthNoCount;
    private int monthUnCount;
    private int monthCkCount;
    private int yearCount;
    private int yearNoCount;
    private int yearUnCount;
    private int yearCkCount;
    private ColorTextView mColorTextView;
    private ColorTextView mColorTextViewTow;
    private ColorTextView mColorTextViewThree;
    private TextView tv_d_month;
    private TextView tv_n_month;
    private TextView tv_j_month;
    private TextView tv_c_month;
    private TextView tv_t_month;
    private TextView tv_q_month;
    private TextView tv_d_years;
    private TextView tv_n_years;
    private TextView tv_j_years;
    private TextView tv_c_years;
    private TextView tv_t_years;
    private TextView tv_q_years;

    @Override
    public void initView() {
        View ll_in_scroll = (View) mView.findViewById(R.id.ll_in_scroll11);
        mDayaccept = (TextView) mView.findViewById(R.id.tv_complaints_itme);
        mDayaccepta = (TextView) mView.findViewById(R.id.tv_yi_to_accept_a);
        mDayacceptb = (TextView) mView.findViewById(R.id.tv_yi_to_accept_b);
        mDayacceptc = (TextView) mView.findViewById(R.id.tv_yi_to_accept_c);
        mMnthaccept = (TextView) mView.findViewById(R.id.tv_complaints_month);
        mMnthaccepta = (TextView) mView.findViewById(R.id.tv_yi_to_accept_d);
        mMnthacceptb = (TextView) mView.findViewById(R.id.tv_yi_to_accept_e);
        mMnthacceptc = (TextView) mView.findViewById(R.id.tv_yi_to_accept_f);

        bt_details_jint = (TextView) mView.findViewById(R.id.bt_details_jint);
        bt_details_month = (TextView) mView.findViewById(R.id.bt_details_month);

        mYearaccept = (TextView) mView.findViewById(R.id.tv_complaints_year);
        mYearaaccepta = (TextView) mView.findViewById(R.id.tv_yi_to_accept_d_year);
        mYearaacceptb = (TextView) mView.findViewById(R.id.tv_yi_to_accept_e_year);
        mYearaacceptc = (TextView) mView.findViewById(R.id.tv_yi_to_accept_f_year);
//本月投诉类占比的数量
        tv_d_month = (TextView) mView.findViewById(R.id.tv_d_month);
        tv_n_month = (TextView) mView.findViewById(R.id.tv_n_month);
        tv_j_month = (TextView) mView.findViewById(R.id.tv_j_month);
        tv_c_month = (TextView) mView.findViewById(R.id.tv_c_month);
        tv_t_month = (TextView) mView.findViewById(R.id.tv_t_month);
        tv_q_month = (TextView) mView.findViewById(R.id.tv_q_month);
//今年投诉类占比的数量
        tv_d_years = (TextView) mView.findViewById(R.id.tv_d_years);
        tv_n_years = (TextView) mView.findViewById(R.id.tv_n_years);
        tv_j_years = (TextView) mView.findViewById(R.id.tv_j_years);
        tv_c_years = (TextView) mView.findViewById(R.id.tv_c_years);
        tv_t_years = (TextView) mView.findViewById(R.id.tv_t_years);
        tv_q_years = (TextView) mView.findViewById(R.id.tv_q_years);

        mColorTextView = (ColorTextView) mView.findViewById(R.id.ctv_textview);
        mColorTextViewTow = (ColorTextView) mView.findViewById(R.id.ctv_textview_tow);
        mColorTextViewThree = (ColorTextView) mView.findViewById(R.id.ctv_textview_tow_year);
        // The fragment itself listens to both detail buttons, and doOnClickListener tells them
        // apart by view id.
        bt_details_jint.setOnClickListener(this);
        bt_details_month.setOnClickListener(this);
        chart01 = (WebView) mView.findViewById(R.id.wv_one);
        chart02 = (WebView) mView.findViewById(R.id.wv_one_a);

        // JavaScript must be on for the pages that getTubiaoData loads to run their scripts.
        chart01.getSettings().setJavaScriptEnabled(true);
        chart01.requestFocus();  //调用requestFocus() 方法应该是让控件获得焦点
        chart01.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport plus overview mode lays the page out at its own viewport width and zooms
        // out to fit the WebView, and turning built-in zoom off keeps it at that scale.
        chart01.getSettings().setUseWideViewPort(true);
        chart01.getSettings().setLoadWithOverviewMode(true);
        chart01.getSettings().setBuiltInZoomControls(false);  //设置内置的缩放控件。如果为false，则该WebView不可缩放
        // chart02 gets only the JavaScript settings, so it keeps the WebView defaults for
        // viewport, overview mode and zoom.
        chart02.getSettings().setJavaScriptEnabled(true);
        chart02.requestFocus();  //调用requestFocus() 方法应该是让控件获得焦点
        chart02.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //布局的更新
        getData();

        // This request comes after the two WebView focus requests, so focus ends on the container
        // rather than on chart02.
        ll_in_scroll.setFocusable(true);
        ll_in_scroll.setFocusableInTouchMode(true);
        ll_in_scroll.requestFocus();

        /***********************刷新****************************/
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.sw_srfl);
        // The spinner cycles through these four colours while refreshing.
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner keeps showing for 4000 ms, then the reload starts, unless the
                // fragment has been detached meanwhile. setRefreshing(false) follows at once, so
                // the spinner is gone before the new responses arrive.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (isAdded()) {
                            getData();
                        }
                        mSwipeRefreshWidget.setRefreshing(false);
                    }
                }, 4000);
            }
        });

    }

    /**
     * The four loads run independently, with no ordering between their responses. Only the last
     * three check the network, so when offline each of them shows its own toast (three in all)
     * while the WebViews still try to load.
     */
    private void getData() {
        getTubiaoData();
        getRealTimeStatistics();
        getMonthList();
        getYearList();
    }

    //加载柱状图
    private void getTubiaoData() {
        // Each WebView loads a fixed address from NetWorkInterface; a refresh reloads both pages
        // in full.
        chart01.loadUrl(NetWorkInterface.sGET_WEB_FIND_MONTH_ZB);
        chart02.loadUrl(NetWorkInterface.sGET_WEB_FIND_YEAR_ZB);

    }

    @Override
    public int getResourceId() {
        return R.layout.hp_real_time_statistics;
    }

    @Override
    public void doOnClickListener(View view) {
        // Both buttons open the same activity and differ only in the "id" extra, which is a String
        // ("0" or "1"), not an int; ids other than the two buttons do nothing.
        switch (view.getId()) {
            case R.id.bt_details_jint:
                Intent intent = new Intent(mActivity, ComplaintsActivity111.class);
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.bt_details_month:
                Intent historyIntent = new Intent(mActivity, ComplaintsActivity111.class);
                historyIntent.putExtra("id", "1");
                startActivity(historyIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    /**
     * Fetches the day, month and year complaint totals and their three sub-counts, then fills the
     * three ColorTextViews and twelve TextViews.
     */
    private void getRealTimeStatistics() {
        String url = NetWorkInterface.sGET_FIND_TS_REAL_TIMESTATISTICS;
        LogTools.LogDebug("testtest", "获取投诉实时统计" + " ： " + url);
        // Without a network the request is skipped and the views keep their previous values.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            // Tagged with the hosting activity so that requests can be cancelled by that tag; all
            // three requests in this class share the same cache key string.
            OkGo.<String>get(url)//请求方式
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            // The response must parse to a model whose data object is present,
                            // because every count is read from it directly.
                            HpRealtimeModel hp = gson.fromJson(s, HpRealtimeModel.class);
                            HpRealtimeModel.DataBean data = hp.getData();
                            dayCount = data.getDayCount();
                            dayNoCount = data.getDayNoCount();
                            dayUnCount = data.getDayUnCount();
                            dayCkCount = data.getDayCkCount();
                            // setProgress takes the Ck, Un and No counts first and the total last;
                            // the month and year bars below use the same argument order.
                            mColorTextView.setProgress(dayCkCount, dayUnCount, dayNoCount, dayCount);

                            monthCount = data.getMonthCount();
                            monthNoCount = data.getMonthNoCount();
                            monthUnCount = data.getMonthUnCount();
                            monthCkCount = data.getMonthCkCount();
                            mColorTextViewTow.setProgress(monthCkCount, monthUnCount, monthNoCount, monthCount);

                            yearCount = data.getYearCount();
                            yearNoCount = data.getYearNoCount();
                            yearUnCount = data.getYearUnCount();
                            yearCkCount = data.getYearCkCount();
                            mColorTextViewThree.setProgress(yearCkCount, yearUnCount, yearNoCount, yearCount);

                            // Appending "" turns the int into text; TextView.setText(int) would
                            // treat the number as a string resource id.
                            mDayaccept.setText(dayCount + "");
                            mDayaccepta.setText(dayCkCount + "");
                            mDayacceptb.setText(dayUnCount + "");
                            mDayacceptc.setText(dayNoCount + "");

                            mMnthaccept.setText(monthCount + "");
                            mMnthaccepta.setText(monthCkCount + "");
                            mMnthacceptb.setText(monthUnCount + "");
                            mMnthacceptc.setText(monthNoCount + "");

                            mYearaccept.setText(yearCount + "");
                            mYearaaccepta.setText(yearCkCount + "");
                            mYearaacceptb.setText(yearUnCount + "");
                            mYearaacceptc.setText(yearNoCount + "");

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest", "获取投诉实时统计  "+" response  "+ e.getMessage());
                        }

                    });
        }

    }

    /**
     * Fetches this month's per-category counts and writes them by position into six TextViews.
     */
    private void getMonthList() {
        String url = NetWorkInterface.sGET_FIND_MONTH_ZB_TATISTICS;
        LogTools.LogDebug("testtest", "获取本月投诉类占比" + " ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)//请求方式
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gn = new Gson();
                            MonthComplaintsAnalysisList monthListdata = gn.fromJson(s, MonthComplaintsAnalysisList.class);
                            List<MonthComplaintsAnalysisList.DataBean> data = monthListdata.getData();
                            // The list position chooses the view, from 0 (tv_d_month) up to 5
                            // (tv_q_month). For example, a list of 4 entries fills d, n, j and c
                            // and leaves t and q unchanged, and entries past index 5 are ignored;
                            // an empty list changes nothing.
                            for (int i = 0; i < data.size(); i++) {
                                int zbCount = data.get(i).getZbCount();
                                if (i == 0) {
                                    tv_d_month.setText(zbCount + "");
                                } else if (i == 1) {
                                    tv_n_month.setText(zbCount + "");
                                } else if (i == 2) {
                                    tv_j_month.setText(zbCount + "");
                                } else if (i == 3) {
                                    tv_c_month.setText(zbCount + "");
                                } else if (i == 4) {
                                    tv_t_month.setText(zbCount + "");
                                } else if (i == 5) {
                                    tv_q_month.setText(zbCount + "");
                                }
                            }

                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest", "获取本月投诉类占比  "+" response  "+ e.getMessage());
                        }
                    });
        }
    }

    /**
     * Same flow as getMonthList, using the same response model, but from the yearly address and
     * into the *_years views.
     */
    private void getYearList() {
        String url = NetWorkInterface.sGET_FIND_YEAR_ZB_STATISTICS;
        LogTools.LogDebug("testtest", "获取年投诉占比列表" + " ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)//请求方式
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gn = new Gson();
                            MonthComplaintsAnalysisList monthListdata = gn.fromJson(s, MonthComplaintsAnalysisList.class);
                            List<MonthComplaintsAnalysisList.DataBean> data = monthListdata.getData();
                            // Position mapping matches the month list: index 0 goes to tv_d_years
                            // through index 5 to tv_q_years, and extra entries are ignored.
                            for (int i = 0; i < data.size(); i++) {
                                int zbCount = data.get(i).getZbCount();
                                if (i == 0) {
                                    tv_d_years.setText(zbCount + "");
                                } else if (i == 1) {
                                    tv_n_years.setText(zbCount + "");
                                } else if (i == 2) {
                                    tv_j_years.setText(zbCount + "");
                                } else if (i == 3) {
                                    tv_c_years.setText(zbCount + "");
                                } else if (i == 4) {
                                    tv_t_years.setText(zbCount + "");
                                } else if (i == 5) {
                                    tv_q_years.setText(zbCount + "");
                                }
                            }

                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest", "获取年投诉占比列表  "+" response  "+ e.getMessage());
                        }
                    });
        }
    }
}

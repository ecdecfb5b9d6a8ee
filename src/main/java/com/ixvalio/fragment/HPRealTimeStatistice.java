/*
 * Shows complaint statistics for the current day, month and year, plus month and year category
 * breakdowns. initView binds every view, sets up two WebViews that load chart pages from
 * NetWorkInterface URLs, and then starts three independent OkGo GET requests. Each request
 * callback parses its JSON with Gson and writes counts into its own set of TextViews or
 * ColorTextView bars, so the responses can arrive in any order. A request is sent only when
 * isNetWork() reports a connection; otherwise a toast is shown. The two detail buttons open
 * Complaints with the string extra "id" set to "0" or "1".
 */
package com.ixvalio.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.activity.Complaints;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.HpRealtimeModel;
import com.ixvalio.model.MonthComplaintsAnalysisList;
import com.ixvalio.netWorkinterface.NetWorkInterface;
import com.ixvalio.view.ColorTextView;

import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;

import okhttp3.Call;
import okhttp3.Response;

public class HPRealTimeStatistice extends AbsBasicFragment {

    /**
     * Day total label; the three labels after it show the checked, Un and No day counts, in that
     * order, as filled in getRealTimeStatistics.
     */
    private TextView mDayaccept;
    private TextView mDayaccepta;
    private TextView mDayacceptb;
    private TextView mDayacceptc;
    /**
     * Month labels, filled the same way as the day group: the total first, then the Ck, Un and No
     * counts.
     */
    private TextView mMnthaccept;
    private TextView mMnthaccepta;
    private TextView mMnthacceptb;
    private TextView mMnthacceptc;
    private TextView bt_details_jint;
    private TextView bt_details_month;
    /**
     * Year labels, following the same total, Ck, Un, No layout as the day and month groups.
     */
    private TextView mYearaccept;
    private TextView mYearaaccepta;
    private TextView mYearaacceptb;
    private TextView mYearaacceptc;
    /**
     * Month category labels, filled by list position 0 to 5 of the getMonthList response, in the
     * order declared here.
     */
    private TextView tv_d_month, tv_n_month, tv_j_month, tv_c_month, tv_t_month, tv_q_month;
    /**
     * Year category labels, filled by list position 0 to 5 of the getYearList response, in the
     * same order as the month labels.
     */
    private TextView tv_d_years, tv_n_years, tv_j_years, tv_c_years, tv_t_years, tv_q_years;
    /**
     * chart shows the month chart page and charttow shows the year chart page; both are loaded
     * once in initView.
     */
    private WebView chart, charttow;

    private PieChartData data;

    private boolean hasLabels = true;
    private boolean hasLabelsOutside = true;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = true;
    private boolean hasLabelForSelected = true;
    /**
     * Bars for day, month and year, in that order, each fed through setProgress by the real-time
     * statistics callback.
     */
    private ColorTextView mColorTextView, mColorTextViewTow, mColorTextViewThree;
    private Button btn;
    public static HashMap<Integer, Integer> eventNatures;
    //已处理数量
    int alreadyDeal = 125;
    //未处理数量
    int noDeal = 80;
    //已受理未处理数量
    int untreated = 31;
    //总数
    int total = alreadyDeal + noDeal + untreated;

    /**
     * The views are looked up before any request starts, because the asynchronous callbacks write
     * straight into these fields and would find them null otherwise.
     */
    @Override
    public void initView() {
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
        tv_d_month = (TextView) mView.findViewById(R.id.tv_d_month);
        tv_n_month = (TextView) mView.findViewById(R.id.tv_n_month);
        tv_j_month = (TextView) mView.findViewById(R.id.tv_j_month);
        tv_c_month = (TextView) mView.findViewById(R.id.tv_c_month);
        tv_t_month = (TextView) mView.findViewById(R.id.tv_t_month);
        tv_q_month = (TextView) mView.findViewById(R.id.tv_q_month);
        tv_d_years = (TextView) mView.findViewById(R.id.tv_d_years);
        tv_n_years = (TextView) mView.findViewById(R.id.tv_n_years);
        tv_j_years = (TextView) mView.findViewById(R.id.tv_j_years);
        tv_c_years = (TextView) mView.findViewById(R.id.tv_c_years);
        tv_t_years = (TextView) mView.findViewById(R.id.tv_t_years);
        tv_q_years = (TextView) mView.findViewById(R.id.tv_q_years);
        mColorTextView = (ColorTextView) mView.findViewById(R.id.ctv_textview);
        mColorTextViewTow = (ColorTextView) mView.findViewById(R.id.ctv_textview_tow);
        mColorTextViewThree = (ColorTextView) mView.findViewById(R.id.ctv_textview_tow_year);


        // Both detail buttons share one listener; doOnClickListener tells them apart by switching
        // on these same view ids.
        bt_details_jint.setOnClickListener(this);
        bt_details_month.setOnClickListener(this);

        chart = (WebView) mView.findViewById(R.id.wv_one);
        charttow = (WebView) mView.findViewById(R.id.wv_one_a);
        // JavaScript is enabled so the loaded chart page can run its scripts. Wide viewport and
        // overview mode make the page fit the WebView width, and the built-in zoom controls are
        // turned off.
        chart.getSettings().setJavaScriptEnabled(true);
        chart.requestFocus();
        chart.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        chart.getSettings().setUseWideViewPort(true);
        chart.getSettings().setLoadWithOverviewMode(true);
        chart.getSettings().setBuiltInZoomControls(false);

        // charttow only gets the JavaScript settings, so its viewport and zoom behaviour stay at
        // the WebView defaults.
        charttow.getSettings().setJavaScriptEnabled(true);
        charttow.requestFocus();
        charttow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // The chart pages load independently of the three data requests below, so either one can
        // finish first.
        chart.loadUrl(NetWorkInterface.sGET_WEB_FIND_MONTH_ZB);
        charttow.loadUrl(NetWorkInterface.sGET_WEB_FIND_YEAR_ZB);
        //拿具体的views数据
        getRealTimeStatistics();
        //本月投诉类占比
        getMonthList();
        //年投诉类占比
        getYearList();
    }

    @Override
    public int getResourceId() {
        return R.layout.hp_real_time_statistics;
    }

    /**
     * The extra is passed as a String, not an int, so Complaints must read "id" as a string: "0"
     * comes from bt_details_jint and "1" from bt_details_month.
     */
    @Override
    public void doOnClickListener(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_details_jint:
                intent = new Intent(mActivity, Complaints.class);
                intent.putExtra("id", "0");
                startActivity(intent);
                break;
            case R.id.bt_details_month:
                intent = new Intent(mActivity, Complaints.class);
                intent.putExtra("id", "1");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Intentionally empty: this fragment sends no Handler messages, so there is nothing to react
     * to.
     */
    @Override
    public void onHandlerListener(Message msg) {

    }

    /**
     * Latest real-time counts, written only inside the getRealTimeStatistics success callback.
     * Each period keeps a total plus No, Un and Ck counts.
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

    /**
     * 投诉实时统计
     */
    private void getRealTimeStatistics() {
        String url = NetWorkInterface.sGET_FIND_TS_REAL_TIMESTATISTICS;
        LogTools.LogDebug("testtest", "获取投诉实时统计 ： " + url);
        // When offline, only the toast is shown and no request is sent, so the labels keep
        // whatever the layout gave them.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            // Tagging with the activity groups this request with the others started by it, so OkGo
            // can cancel them together by tag.
            OkGo.get(url)//
                    .tag(mActivity)//
                    .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            HpRealtimeModel hp;
                            Gson gson = new Gson();
                            // The code assumes the body parses into a HpRealtimeModel whose data
                            // object is present; the fields are read with no null checks.
                            hp = gson.fromJson(s, HpRealtimeModel.class);
                            HpRealtimeModel.DataBean data = hp.getData();
                            dayCount = data.getDayCount();
                            dayNoCount = data.getDayNoCount();
                            dayUnCount = data.getDayUnCount();
                            dayCkCount = data.getDayCkCount();
                            // Arguments go in the order Ck, Un, No, total. This order is the same
                            // for all three bars, so a day with 5, 3, 2 and 10 becomes
                            // setProgress(5, 3, 2, 10).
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


                            // Appending "" turns the int into a String. TextView.setText(int)
                            // would instead treat the number as a string resource id.
                            mDayaccept.setText(dayCount + "");
                            // The a, b and c labels receive Ck, Un and No, matching the argument
                            // order given to the bar above.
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

                            // A failure is only logged. The bars and labels keep their previous
                            // values and the request is not retried.
                            LogTools.LogDebug("testtest", "获取投诉实时统计   response  " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * 本月投诉类占比
     */
    private void getMonthList() {
        // Fetches the month category list and fills the six month labels by position.
        String url = NetWorkInterface.sGET_FIND_MONTH_ZB_TATISTICS;
        LogTools.LogDebug("testtest", "获取本月投诉类占比 ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.get(url)//
                    .tag(mActivity)//
                    .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MonthComplaintsAnalysisList monthListdata;
                            Gson gn = new Gson();
                            monthListdata = gn.fromJson(s, MonthComplaintsAnalysisList.class);
                            // The parsed list must not be null, because its size is read straight
                            // away.
                            List<MonthComplaintsAnalysisList.DataBean> data = monthListdata.getData();
                            // Each position maps to a fixed label: 0 to tv_d_month, up to 5 to
                            // tv_q_month. A 4-entry list fills d, n, j and c and leaves t and q
                            // unchanged. Entries past index 5 are ignored.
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

                            // As with the real-time request, an error only produces a log line and
                            // leaves the month labels as they were.
                            LogTools.LogDebug("testtest", "获取本月投诉类占比   response  " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * 年投诉类占比
     */
    private void getYearList() {
        // Uses the same MonthComplaintsAnalysisList model as the month request, so the year
        // response must share its shape.
        String url = NetWorkInterface.sGET_FIND_YEAR_ZB_STATISTICS;
        LogTools.LogDebug("testtest", "获取年投诉占比列表 ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.get(url)//
                    .tag(mActivity)//
                    .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            MonthComplaintsAnalysisList monthListdata;
                            Gson gn = new Gson();
                            monthListdata = gn.fromJson(s, MonthComplaintsAnalysisList.class);
                            List<MonthComplaintsAnalysisList.DataBean> data = monthListdata.getData();
                            // Same position-to-label mapping as the month list, but targeting the
                            // year labels from tv_d_years through tv_q_years.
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
                            // A year-list failure is logged only, leaving the year labels
                            // unchanged.
                            super.onError(call, response, e);

                            LogTools.LogDebug("testtest", "获取年投诉占比列表   response  " + e.getMessage());
                        }
                    });
        }
    }


}

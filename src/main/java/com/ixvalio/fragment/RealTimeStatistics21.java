/*
 * Fills a statistics screen from four GET requests. Two counter requests write plain totals into
 * text views. Two department requests, one monthly and one yearly, build a list of per-department
 * counts that StatisticalAdapterNew draws against one shared scale. initView binds the views,
 * registers this fragment for clicks and starts the monthly list plus both counters, while
 * pull-to-refresh repeats only the two counters. Tapping a tab flips mYearSelected, restyles both
 * tabs and requests that tab's list; mList, barMax and the two count arrays are shared by both
 * department replies and replaced whole by whichever reply is accepted last.
 */
package com.ixvalio.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.StatisticalAdapterNew;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.DepartMonthModel;
import com.ixvalio.model.LawData;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mView, mActivity, context and isNetWork() come from AbsBasicFragment. Views register this
 * fragment as their click listener, and doOnClickListener switches on the clicked view's id.
 */
public class RealTimeStatistics21 extends AbsBasicFragment {
    private TextView mTv_Investigate_record, mLaw_enforcement_record;
    /**
     * Department rows of the reply last accepted. Each accepted reply assigns a fresh list, and a
     * new adapter is built over that list.
     */
    private ArrayList<LawData> mList;
    /**
     * Only a scratch reference to the row being parsed; after a reply it points at that reply's
     * last row.
     */
    private LawData mLawData;
    private StatisticalAdapterNew mStatisticalAdapterNew;
    private List<DepartMonthModel> mYearlist;
    private TextView mTv_years_synergy, mTv_month_synergy,tv_month_color_a,tv_month_color_b ,tv_years_synergy_color_a,
            tv_years_synergy_color_b;
    /**
     * The largest zdCount or xtCount. It is recomputed on every department response and
     * given to StatisticalAdapterNew as its scale, and it stays 0 until the first response.
     */
    int barMax = 0;
    /**
     * Holds zdCount of every department, plus one trailing 0. Both the monthly and the yearly
     * request write here.
     */
    int[] zdCounts = new int[8];
    /**
     * Holds xtCount of every department, plus one trailing 0, written by both the monthly and the
     * yearly request.
     */
    int[] xtCounts = new int[8];
    /**
     * True while the year tab is selected. A department reply for the other tab is dropped, so a
     * late reply cannot replace the selected tab's list.
     */
    private boolean mYearSelected;
    /**
     * Looked up again inside each accepted department reply rather than once in initView.
     */
    private MyListView mListView;
    private LinearLayout mll_years_synergy_law, mll_month_synergy_law;
    /**
     * tv_Investigate_record_count and the four month/year views are written by mGETCarData, and
     * tv_law_enforcement_record_count by mGETLAWData.
     */
    private TextView tv_Investigate_record_count, tv_monthck, tv_monthin, tv_yearck, tv_yearln, tv_law_enforcement_record_count;

    //下拉刷新控件
    private SwipeRefreshLayout mSwipeRefreshWidget;

    @Override
    public void initView() {
        // Held locally only so it can take focus at the end of this method.
        View ll_in_scroll21=mView.findViewById(R.id.ll_in_scroll21);
        // The month tab shows as selected, so its department list loads here; the year list loads
        // when its tab is tapped. Each reply is shown only while its own tab is selected.
        mGETMonthStatisticsData();
        mTv_Investigate_record = (TextView) mView.findViewById(R.id.tv_Investigate_record);
        mLaw_enforcement_record = (TextView) mView.findViewById(R.id.tv_law_enforcement_record);
        mll_month_synergy_law = (LinearLayout) mView.findViewById(R.id.ll_month_synergy);
        mll_years_synergy_law = (LinearLayout) mView.findViewById(R.id.ll_years_synergy);
        mTv_month_synergy = (TextView) mView.findViewById(R.id.tv_month_synergy);
        mTv_years_synergy = (TextView) mView.findViewById(R.id.tv_years_synergy);
        tv_month_color_a = (TextView) mView.findViewById(R.id.tv_month_color_a);
        tv_month_color_b = (TextView) mView.findViewById(R.id.tv_month_color_b);
        tv_years_synergy_color_a = (TextView) mView.findViewById(R.id.tv_years_synergy_color_a);
        tv_years_synergy_color_b = (TextView) mView.findViewById(R.id.tv_years_synergy_color_b);
        tv_Investigate_record_count = (TextView) mView.findViewById(R.id.tv_Investigate_record_count);
        tv_monthck = (TextView) mView.findViewById(R.id.tv_monthck);
        tv_monthin = (TextView) mView.findViewById(R.id.tv_monthin);
        tv_yearck = (TextView) mView.findViewById(R.id.tv_yearck);
        tv_yearln = (TextView) mView.findViewById(R.id.tv_yearln);
        tv_law_enforcement_record_count = (TextView) mView.findViewById(R.id.tv_law_enforcement_record_count);
        // The two record labels open other screens, while the two tab containers switch the
        // department list and restyle the tabs.
        mTv_Investigate_record.setOnClickListener(this);
        mll_month_synergy_law.setOnClickListener(this);
        mll_years_synergy_law.setOnClickListener(this);
        mLaw_enforcement_record.setOnClickListener(this);
        // Starts both counter requests. Each reply writes only its own views, so the order in
        // which they arrive does not matter.
        getData();
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.sw_srfl);
        // The spinner cycles through these four platform colors while refreshing.
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置下拉刷新监听器
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The requests start at once; the counter replies stop the spinner. Without a
                // network nothing is asked, so it stops here.
                getData();
                if (!isNetWork()) {
                    mSwipeRefreshWidget.setRefreshing(false);
                }
            }
        });

        ll_in_scroll21.setFocusable(true);
        ll_in_scroll21.setFocusableInTouchMode(true);
        ll_in_scroll21.requestFocus();

    }

    /**
     * Refreshes only the two counter requests. The department list is left as it is and reloads
     * only from initView or a tab tap.
     */
    private void getData() {
        mGETCarData();
        mGETLAWData();
    }

    /**
     * 获取实时统计数据
     */
    private void mGETCarData() {

        String url = NetWorkInterface.sGET_FINDDUSREALTIME;
        LogTools.LogDebug("testtest","获取旅游大巴车实时统计 ： "+url);
        // Without a network only a long toast is shown, and neither a request nor a spinner change
        // is made here; onRefresh stops the spinner itself for that case.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            // Tagged with the host activity so OkGo can cancel the request by that tag. It uses
            // the same cache key as the other three requests.
            OkGo.<String>get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObjectroot = new JSONObject(s);
                                // Only status 0 updates the views; any other status keeps the
                                // previous numbers but still stops the spinner below. optInt turns
                                // a missing counter into 0, so it shows as "0".
                                if (jsonObjectroot.optInt("status") == 0) {
                                    JSONObject data = jsonObjectroot.optJSONObject("data");
                                    // Appending "" turns the int into its decimal text, because
                                    // setText(int) would read the number as a string resource id.
                                    tv_Investigate_record_count.setText(data.optInt("todayCk") + "");
                                    tv_monthck.setText(data.optInt("monthCk") + "");
                                    tv_monthin.setText(data.optInt("monthIn") + "");
                                    tv_yearck.setText(data.optInt("yearCk") + "");
                                    tv_yearln.setText(data.optInt("yearIn") + "");
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed, and control falls through to
                                // stop the spinner.
                                e.printStackTrace();
                            }
                            //刷新数据完成
                            mSwipeRefreshWidget.setRefreshing(false);

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Stopping here too means a failed counter request still ends the
                            // pull-to-refresh.
                            mSwipeRefreshWidget.setRefreshing(false);
                            LogTools.LogDebug("testtest","获取旅游大巴车实时统计   response  "+e.getMessage());
                        }
                    });

        }
    }

    /**
     * 获取执法管理实时统计数据
     */
    private void mGETLAWData() {

        // Same flow as mGETCarData, but it reads dayCount, monthCount and yearCount. monthCount
        // and yearCount go into the tab labels mTv_month_synergy and mTv_years_synergy, whose
        // colors doOnClickListener restyles.
        String url = NetWorkInterface.sGET_FINDLAWTIME;
        LogTools.LogDebug("testtest","获取执法管理实时统计 ： "+url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObjectroot = new JSONObject(s);
                                if (jsonObjectroot.optInt("status") == 0) {
                                    JSONObject data = jsonObjectroot.optJSONObject("data");
                                    tv_law_enforcement_record_count.setText(data.optInt("dayCount") + "");
                                    mTv_month_synergy.setText(data.optInt("monthCount") + "");
                                    mTv_years_synergy.setText(data.optInt("yearCount") + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Whichever counter reply comes first stops the spinner, and the later
                            // one finds it already stopped.
                            mSwipeRefreshWidget.setRefreshing(false);

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            mSwipeRefreshWidget.setRefreshing(false);
                            LogTools.LogDebug("testtest","获取执法管理实时统计   response  "+e.getMessage());
                        }
                    });

        }
    }

    /**
     * 获取部门本月主动发起和协同参与
     */
    private void mGETMonthStatisticsData() {

        // Department requests never touch the spinner, so a refresh does not wait for them.
        String url = NetWorkInterface.sGET_FIND_DEPART_MONTH_STARISTICS;
        LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与 ： "+url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObjectroot = new JSONObject(s);
                                if (jsonObjectroot.optInt("status") == 0 && !mYearSelected) {
                                    JSONArray data = jsonObjectroot.optJSONArray("data");
                                    mList = new ArrayList<LawData>();
                                    // Rows keep the server's order, and a missing zdCount or
                                    // xtCount becomes 0 through optInt.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject datas = data.optJSONObject(i);
                                        mLawData = new LawData();
                                        mLawData.setFullName(datas.optString("fullName"));
                                        mLawData.setDataone(datas.optInt("zdCount"));
                                        mLawData.setDatatwo(datas.optInt("xtCount"));
                                        mList.add(mLawData);
                                    }
                                    // Every department sets the scale, however many the
                                    // response holds. The arrays keep one slot more than the list,
                                    // left at 0, so an empty list still has a maximum.
                                    zdCounts = new int[mList.size() + 1];
                                    xtCounts = new int[mList.size() + 1];
                                    // Index i matches the list row. The extra last slot stays 0,
                                    // so barMax is at least 0 even if every count were negative.
                                    for (int i = 0; i < mList.size(); i++) {
                                        zdCounts[i] = mList.get(i).getDataone();
                                        xtCounts[i] = mList.get(i).getDatatwo();
                                    }
                                    // barMax is the larger of the two maxima and is passed to the
                                    // adapter as one shared scale for both counts. For example,
                                    // zdCount peaking at 12 and xtCount at 30 gives barMax = 30. On a
                                    // tie xtMax is taken, which is the same value.
                                    int zdMax = maxOf(zdCounts);
                                    int xtMax = maxOf(xtCounts);
                                    if (zdMax > xtMax) {
                                        barMax = zdMax;
                                    } else {
                                        barMax = xtMax;
                                    }
                                    // A fresh adapter is built with the new list and scale on each
                                    // accepted reply, so nothing from the other tab's adapter
                                    // carries over.
                                    mListView = (MyListView) mView.findViewById(R.id.lv_law_enforcement);
                                    mStatisticalAdapterNew = new StatisticalAdapterNew(mActivity, mList, barMax);
                                    mListView.setAdapter(mStatisticalAdapterNew);
                                    // setDataForRefresh receives the same list and barMax that the
                                    // constructor has just been given.
                                    mStatisticalAdapterNew.setDataForRefresh(mList, barMax);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed department request leaves the previous list on screen and
                            // has no spinner to stop.
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与   response  "+e.getMessage());
                        }
                    });

        }
    }

    //获取部门年度主动发起和协同参与
    private void mGETYearStatisticsData() {

        // Same parsing and scaling as mGETMonthStatisticsData, against the yearly endpoint; a
        // reply is accepted only while mYearSelected is true.
        String url = NetWorkInterface.sGET_FIND_DEPART_YEAR_STARISTICS;
        LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与 ： "+url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObjectroot = new JSONObject(s);
                                // Example: tap year, then month before the year reply arrives;
                                // mYearSelected is false by then, so the late year reply fails
                                // this check and the monthly list stays.
                                if (jsonObjectroot.optInt("status") == 0 && mYearSelected) {
                                    JSONArray data = jsonObjectroot.optJSONArray("data");
                                    mList = new ArrayList<LawData>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject datas = data.optJSONObject(i);
                                        mLawData = new LawData();
                                        mLawData.setFullName(datas.optString("fullName"));
                                        mLawData.setDataone(datas.optInt("zdCount"));
                                        mLawData.setDatatwo(datas.optInt("xtCount"));
                                        mList.add(mLawData);
                                    }
                                    // The scale is taken from every department, as in the
                                    // monthly request.
                                    zdCounts = new int[mList.size() + 1];
                                    xtCounts = new int[mList.size() + 1];
                                    for (int i = 0; i < mList.size(); i++) {
                                        zdCounts[i] = mList.get(i).getDataone();
                                        xtCounts[i] = mList.get(i).getDatatwo();
                                    }
                                    int zdMax = maxOf(zdCounts);
                                    int xtMax = maxOf(xtCounts);
                                    if (zdMax > xtMax) {
                                        barMax = zdMax;
                                    } else {
                                        barMax = xtMax;
                                    }
                                    mListView = (MyListView) mView.findViewById(R.id.lv_law_enforcement);
                                    mStatisticalAdapterNew = new StatisticalAdapterNew(mActivity, mList, barMax);
                                    // Unlike the monthly reply, only the constructor passes the
                                    // list and barMax here; setDataForRefresh is not called.
                                    mListView.setAdapter(mStatisticalAdapterNew);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与   response  "+e.getMessage());
                        }
                    });

        }
    }

    @Override
    public int getResourceId() {
        // Layout inflated for this fragment, holding every view id looked up in initView.
        return R.layout.real_time_statistics_fragment;
    }


    @Override
    public void doOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_Investigate_record://进入巡查记录
                // Starts InvestigateFragment211 as an activity through an explicit Intent built
                // from the host activity.
                startActivity(new Intent(mActivity, InvestigateFragment211.class));
                break;

            case R.id.tv_law_enforcement_record://进入执法记录
                // Starts LawEnforcementRecord212 the same way.
                startActivity(new Intent(mActivity, LawEnforcementRecord212.class));
                break;
            // The tab is marked selected and its request starts before the tabs are restyled, so
            // the styling changes at once while the list changes only when the response arrives.
            // The selected tab gets enforce_tab_1 and white text, and the other gets enforce_tab_2
            // and color_999999.
            case R.id.ll_month_synergy:
                // The flag changes before the request, so the new tab's reply passes its check and
                // any reply still pending for the other tab fails it.
                mYearSelected = false;
                // Tapping the tab that is already selected requests its list again and rebuilds
                // the adapter.
                mGETMonthStatisticsData();
                mll_month_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_1));
                mll_years_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_2));
                mTv_month_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_month_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_month_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                mTv_years_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_years_synergy_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_years_synergy_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                break;
            case R.id.ll_years_synergy:
                // Set before mGETYearStatisticsData so the yearly reply is accepted and a pending
                // monthly reply is dropped.
                mYearSelected = true;
                mGETYearStatisticsData();
                // Mirror of the month case: the year container and its three texts take the
                // selected look, and the month ones take the unselected look.
                mll_month_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_2));
                mll_years_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_1));
                mTv_month_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_month_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_month_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                mTv_years_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_years_synergy_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_years_synergy_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandlerListener(Message msg) {

    }


    /**
     * Returns the largest element of the array. The array must be non-empty, since values[0] is
     * read before the loop. A one-element array returns that element, and all-negative input works
     * because the search starts from values[0] rather than 0. Example: {3, 9, 2} returns 9.
     */
    public int maxOf(int[] values) {
        int max = values[0];
        // The loop starts at 1 because values[0] already seeds max. For {3, 9, 2}, max is 3,
        // becomes 9 at i = 1 and stays 9 at i = 2.
        for (int i = 1; i < values.length; i++) {
            // Strict less-than leaves max unchanged on equal values, which makes no difference to
            // the value returned.
            if (max < values[i]) {
                max = values[i];
            }
        }
        return max;
    }
}

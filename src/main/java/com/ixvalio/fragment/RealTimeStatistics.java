/*
 * Fills a statistics screen from four GET requests sent with OkGo once the view is set up. Two of
 * them write counts straight into text views: five counts (todayCk, monthCk, monthIn, yearCk,
 * yearIn), then a day, month and year count. The other two fetch zdCount and xtCount pairs per
 * entry for the month or the year. Each of those rebuilds the shared mList, count arrays and
 * barMax through maxOf and attaches a new StatisticalAdapterNew to the list view, but only while
 * mYearSelected matches its tab. Clicking a tab sets that flag, refetches its data and swaps the
 * tab colours, and the two record labels start other screens through Intents.
 */
package com.ixvalio.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.ixvalio.netWorkinterface.NetWorkInterface;
import com.ixvalio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeStatistics extends AbsBasicFragment {
    private TextView mTv_Investigate_record;
    private TextView mLaw_enforcement_record;
    private TextView tv_law_enforcement_record_count;
    private TextView tv_Investigate_record_count;//调查记录数量
    /**
     * Points at the entry most recently built by either department reply; each loop iteration
     * creates a fresh LawData and adds it to mList, so earlier entries are not overwritten.
     */
    private LawData mLawData;

    /**
     * Replaced with a new list by every department reply that passes its tab check; the adapter
     * made in that reply is given this list.
     */
    private ArrayList<LawData> mList;
    private LinearLayout mll_month_synergy_law;
    private LinearLayout mll_years_synergy_law;
    private TextView mTv_month_synergy;
    private TextView mTv_years_synergy;
    private StatisticalAdapterNew mStatisticalAdapterNew;
    private List<DepartMonthModel> mYearlist;
    private TextView tv_years_synergy_color_a;
    private TextView tv_years_synergy_color_b;
    private TextView tv_month_color_a;
    private TextView tv_month_color_b;
    private TextView tv_monthck;
    private TextView tv_monthin;
    private TextView tv_yearck;
    private TextView tv_yearln;
    /**
     * Reassigned by each applied department reply from mView rather than bound in initView.
     */
    private MyListView mListView;

    /**
     * Scale handed to StatisticalAdapterNew, set to the larger of the highest zdCount and highest
     * xtCount. zdCounts holds each entry's zdCount and xtCounts its xtCount, for whichever request
     * filled them last, plus one trailing 0.
     */
    int barMax=0;
    /**
     * Start as eight zeros and are replaced by arrays sized to the list on the first applied
     * department reply.
     */
    int []zdCounts=new int[8];
    int []xtCounts=new int[8];
    /**
     * True while the year tab is selected; a department reply for the other tab is dropped.
     */
    private boolean mYearSelected;


    @Override
    public int getResourceId() {
        return R.layout.real_time_statistics_fragment;
    }

    @Override
    public void doOnClickListener(View view) {
        // Handles the four views that get this fragment as their click listener in initView.
        switch (view.getId()) {
            case R.id.tv_Investigate_record://调查记录
                startActivity(new Intent(mActivity, InvestigateFragment.class));
                break;
            case R.id.tv_law_enforcement_record://执法记录
                startActivity(new Intent(mActivity, LawEnforcementRecord.class));
                break;
            case R.id.ll_month_synergy://月度本部协同参与点击
                // The flag is set before the request goes out so that the monthly reply passes its
                // check when it arrives, and any year reply still in flight is then dropped.
                mYearSelected = false;
                mGETMonthStatisticsData();
                // Tab backgrounds and text colours change at once, before the reply arrives: the
                // month tab gets enforce_tab_1 and white text, the year tab enforce_tab_2 and grey
                // text.
                mll_month_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_1));
                mll_years_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_2));
                mTv_month_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_month_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_month_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                mTv_years_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_years_synergy_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_years_synergy_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                break;
            case R.id.ll_years_synergy://年度本部协同参与点击
                // Mirrors the month case: the year flag is set first so the coming year reply is
                // shown and a pending monthly reply is dropped.
                mYearSelected = true;
                mGETYearStatisticsData();
                mll_month_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_2));
                mll_years_synergy_law.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.enforce_tab_1));
                mTv_month_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_month_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                tv_month_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
                mTv_years_synergy.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_years_synergy_color_a.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tv_years_synergy_color_b.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                break;
        }
    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public void initView() {
        // Both department requests start here and write the same fields and the same list, but
        // each reply is shown only while its own tab is selected, so the month tab selected at
        // start shows the monthly list. Their callbacks find the list through mView, so they do
        // not depend on the fields bound below.
        mGETMonthStatisticsData();
        mGETYearStatisticsData();
        // The count views bound from here on must be set before mGETCarData and mGETLAWData run at
        // the end, since their callbacks write into them.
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
        // Only these four views get this fragment as listener, matching the cases in
        // doOnClickListener.
        mTv_Investigate_record.setOnClickListener(this);
        mll_month_synergy_law.setOnClickListener(this);
        mll_years_synergy_law.setOnClickListener(this);
        mLaw_enforcement_record.setOnClickListener(this);
        mGETCarData();
        mGETLAWData();
    }

    /**
     * 大巴数据
     */
    private void mGETCarData() {
        // Fetches five counts and writes them as text; all four requests here use the same cache
        // key string.
        final String url = NetWorkInterface. sGET_FINDDUSREALTIME;
        LogTools.LogDebug("testtest","获取旅游大巴车实时统计 ： "+url);
        if (!isNetWork()){
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        }else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt returns 0 for a missing key, so a reply without status is
                                // treated like status 0; any other status leaves the text views as
                                // they were.
                                if (json.optInt("status") == 0) {
                                    JSONObject  data = json.optJSONObject("data");

                                    // Each count becomes text through string concatenation, so a
                                    // todayCk of 5 shows as 5 and a missing key shows 0.
                                    tv_Investigate_record_count.setText(data.optInt("todayCk")+"");
                                    tv_monthck.setText(data.optInt("monthCk")+"");
                                    tv_monthin.setText(data.optInt("monthIn")+"");
                                    tv_yearck.setText(data.optInt("yearCk")+"");
                                    tv_yearln.setText(data.optInt("yearIn")+"");
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only printed and the views keep their previous
                                // text.
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On failure the library's default handling runs first, then the
                            // exception message is logged; the text views keep their earlier
                            // values.
                            LogTools.LogDebug("testtest","获取旅游大巴车实时统计   response  " +e.getMessage() );
                        }
                    });
        }

    }

    /**
     * 获取执法管理实时统计
     */
    private void mGETLAWData() {
        // Same flow as mGETCarData, with a different URL and three counts.
        final String url = NetWorkInterface. sGET_FINDLAWTIME;

        LogTools.LogDebug("testtest","获取执法管理实时统计 ： "+url);
        if (!isNetWork()){
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        }else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.optInt("status") == 0) {
                                    JSONObject  data = json.optJSONObject("data");
                                    // The day count goes into its own view, while the month and
                                    // year counts go into the two tab labels, the same text views
                                    // whose colours the tab clicks switch.
                                    tv_law_enforcement_record_count.setText(data.optInt("dayCount")+"");
                                    mTv_month_synergy.setText(data.optInt("monthCount")+"");
                                    mTv_years_synergy.setText(data.optInt("yearCount")+"");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest","获取执法管理实时统计   response  " +e.getMessage() );
                        }
                    });
        }
    }

    /**
     * 月度本部协同参与
     */
    private void mGETMonthStatisticsData() {
        final String url = NetWorkInterface. sGET_FIND_DEPART_MONTH_STARISTICS;

        LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与 ： "+url);
        // Without a network only a toast appears; when called from a click the tab still switches
        // colours, but the list keeps its old adapter.
        if (!isNetWork()){
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        }else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // mYearSelected is read when the reply arrives, not when it was
                                // sent, so switching to the year tab in between drops this monthly
                                // reply.
                                if (json.optInt("status") == 0 && !mYearSelected) {
                                    JSONArray data = json.optJSONArray("data");
                                    // A new list is built for each reply instead of clearing the
                                    // old one, so an earlier adapter keeps the list it was given.
                                    mList = new ArrayList<LawData>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject  datas = data.optJSONObject(i);
                                        mLawData = new LawData();
                                        // Entries without zdCount or xtCount count as 0.
                                        mLawData.setDataone(datas.optInt("zdCount"));
                                        mLawData.setDatatwo(datas.optInt("xtCount"));
                                        mList.add(mLawData);

                                    }
                                    // Every entry sets the scale, however many data holds. The
                                    // arrays keep one slot more than the list, left at 0, so an
                                    // empty list still has a maximum.
                                    zdCounts=new int[mList.size()+1];
                                    xtCounts=new int[mList.size()+1];
                                    // Copies both counts of entry i into slot i; the last slot is
                                    // never written and stays 0, so barMax is never below 0, even
                                    // when every count is negative.
                                    for (int i = 0; i <mList.size() ; i++) {
                                        zdCounts[i]=mList.get(i).getDataone();
                                        xtCounts[i]=mList.get(i).getDatatwo();
                                    }
                                    int zdMax=maxOf(zdCounts);
                                    int xtMax=maxOf(xtCounts);

                                    // For example, zdCount maxima of 12 and xtCount maxima of 20
                                    // give barMax 20. On a tie xtMax is used, which is the same
                                    // number.
                                    if (zdMax>xtMax){
                                        barMax=zdMax;
                                    }else {
                                        barMax=xtMax;
                                    }

                                    // The list view is looked up through mView on each reply, so
                                    // this does not depend on any field bound in initView.
                                    mListView = (MyListView) mView.findViewById(R.id.lv_law_enforcement);
                                    // Each applied reply builds a new adapter with the list and
                                    // the scale, replacing the one set before.
                                    mStatisticalAdapterNew = new StatisticalAdapterNew(mActivity,mList,barMax);
                                    mListView.setAdapter(mStatisticalAdapterNew);
                                    // The same list and barMax are handed to the new adapter once
                                    // more after it is attached.
                                    mStatisticalAdapterNew.setDataForRefresh(mList,barMax);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Failures are only logged; the list view keeps its current adapter.
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与   response  " +e.getMessage() );
                        }
                    });
        }
    }

    /**
     * 年度本部协同参与
     */
    private void mGETYearStatisticsData() {
        final String url = NetWorkInterface. sGET_FIND_DEPART_YEAR_STARISTICS;
        LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与 ： "+url);
        if (!isNetWork()){
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        }else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // The first year reply from initView arrives while the flag is
                                // still false and is dropped, unless the year tab was chosen
                                // before it came back.
                                if (json.optInt("status") == 0 && mYearSelected) {
                                    JSONArray data = json.optJSONArray("data");
                                    // Builds the list the same way as the monthly reply, one
                                    // LawData per entry.
                                    mList = new ArrayList<LawData>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject  datas = data.optJSONObject(i);
                                        mLawData = new LawData();
                                        mLawData.setDataone(datas.optInt("zdCount"));
                                        mLawData.setDatatwo(datas.optInt("xtCount"));
                                        mList.add(mLawData);
                                    }

                                    // The scale is taken from every entry, as in the monthly
                                    // request. This response overwrites both count arrays and
                                    // barMax.
                                    zdCounts=new int[mList.size()+1];
                                    xtCounts=new int[mList.size()+1];
                                    for (int i = 0; i <mList.size() ; i++) {
                                        zdCounts[i]=mList.get(i).getDataone();
                                        xtCounts[i]=mList.get(i).getDatatwo();
                                    }
                                    int zdMax=maxOf(zdCounts);
                                    int xtMax=maxOf(xtCounts);

                                    // For example, zdCounts {3, 8, 0} and xtCounts {5, 2, 0} give
                                    // zdMax 8 and xtMax 5, so barMax is 8.
                                    if (zdMax>xtMax){
                                        barMax=zdMax;
                                    }else {
                                        barMax=xtMax;
                                    }
                                    // Looked up through mView and given a fresh adapter, as in the
                                    // monthly reply.
                                    mListView = (MyListView) mView.findViewById(R.id.lv_law_enforcement);
                                    mStatisticalAdapterNew = new StatisticalAdapterNew(mActivity,mList,barMax);
                                    mListView.setAdapter(mStatisticalAdapterNew);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON leaves the list view showing whatever adapter it
                                // had.
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest","获取部门本月主动发起和协同参与   response  " +e.getMessage() );
                        }
                    });
        }
    }

    /**
     * 查询数组中最大数的方法
     * @param values 要查询的数组
     * @return 数组中的最大值
     */
    public int maxOf(int [] values){
        // Starts from the first element, so the array must hold at least one value; both callers
        // pass a length of list size plus one. For {4, 9, 0}, max starts at 4, becomes 9 and stays
        // 9.
        int max = values[0];
        for(int i = 1;i<values.length;i++){
            // The strict comparison keeps the first of equal maxima, but only the value is
            // returned, so ties give the same result.
            if(max < values[i]){
                max = values[i];
            }
        }
        return max;
    }
}

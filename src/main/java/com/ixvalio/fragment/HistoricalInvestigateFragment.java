/*
 * Shows one month's list of records fetched from the server, with a count and an empty-state
 * message, and starts on the current month. initView builds the month picker and the views, then
 * starts the first load. A pull to refresh goes through initData again, while a month picked in
 * the dialog reaches onDateSet, which fetches that month directly. Both paths end in
 * getMonthListData, whose callback fills mDatas through parseData and refresh or empties it
 * through parseFail, then stops the spinner. mDatas is the one list the adapter is built over, so
 * it is cleared and refilled in place rather than replaced.
 */
package com.ixvalio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.TodayInvestigatedAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.model.TodatListData;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.TimeTools;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoricalInvestigateFragment extends AbsBasicFragment implements OnDateSetListener {
    /**
     * Month-only picker whose callback is this fragment, so a chosen month arrives in onDateSet.
     */
    TimePickerDialog mDialogYearMonth;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private ListView mListView;
    private TextView tv_car_num, tv_time, mEmptyTextView;
    private TodayInvestigatedAdapter mTodayInvestigatedAdapter;

    /**
     * Backing list handed to the adapter when the adapter is first created; refresh and parseFail
     * change it in place and then notify the adapter.
     */
    List<TodatListData> mDatas = new ArrayList<>();

    @Override
    public void initView() {
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setCallBack(this)
                .build();

        mListView = (ListView) mView.findViewById(R.id.vp_histoy_circle);
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.higf_sw_srfl);
        Utils.setListViewTouchEvent(mListView, mSwipeRefreshWidget);
        tv_car_num = (TextView) mView.findViewById(R.id.tv_car_num);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty_list);
        // Taps on the calendar icon come back to this fragment, where doOnClickListener opens the
        // month picker.
        mView.findViewById(R.id.iv_the_datetime).setOnClickListener(this);

        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // A pull always reloads the current month through initData, which also resets the month
        // label, even after another month was picked.
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    /**
     * Sets the label to the current month and fetches from the first day of the month through the
     * end of today.
     */
    private void initData() {
        tv_time.setText(TimeTools.currentMonthText());
        getDataForNet();
    }

    private void getDataForNet() {
        String getstart = TimeTools.returnfirstday();//当月第一天
        String today = Utils.getNowDateShort();
        // The %20 is a URL-encoded space, so the end parameter reads as today's date followed by
        // 23:59:59 and the range covers all of today.
        String getend = today + "%2023:59:59";
        getMonthListData(getstart, getend);
    }

    private void getMonthListData(String getstart, String getend) {
        // One request with pageIndex 1 and pageSize 10000 asks for the whole range in a single
        // page, so the list holds at most what the server returns in that one page.
        String url = NetWorkInterface.sGET_ALERTBUSHISTORY
                + "?beginDateTime=" + getstart + "&endDateTime=" + getend + "&pageIndex=1&pageSize=10000";
        LogTools.LogDebug("testtest", "获取历史查处列表 ： " + url);
        // When offline, nothing is requested and the current list stays as it is; a pull's
        // spinner stops.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            closeRefresh();
        } else {
            OkGo.<String>get(url)   // 请求方式和请求url
                    .tag(this)   // 请求的 tag, 主要用于取消对应的请求
                    .cacheKey("cacheKey")    // 设置当前请求的缓存key, 建议每个不同功能的请求设置一个
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Log.d("wisely", ">-------历史查处Fragment:" + s);
                                JSONObject json = new JSONObject(s);
                                // Status 0 means success. Any other status, or a missing data
                                // or data.list, is shown as an empty result with the count set to 0.
                                if (json.optInt("status") == 0) {//获取成功
                                    JSONObject data = json.optJSONObject("data");
                                    // A missing data object becomes null here, so it takes the
                                    // same parseFail path as a missing list.
                                    JSONArray list = data == null ? null : data.optJSONArray("list");
                                    if (list != null) {
                                        parseData(list);
                                    }else {
                                        parseFail();
                                    }
                                } else {
                                    showToast("网络访问异常");
                                    parseFail();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is shown as a failure and empties the list. The
                                // finally block still stops the refresh spinner.
                                e.printStackTrace();
                                showToast("网络访问异常");
                                parseFail();
                            } finally {
                                closeRefresh();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showToast("服务器连接异常");
                            parseFail();
                            closeRefresh();
                        }

                    });
        }
    }

    /**
     * Builds a new TodatListData for each JSON object in the array and reads every field with the
     * opt calls, so a missing key gives 0 or an empty string instead of an exception. It then sets
     * the count and hands the new list to refresh.
     */
    private void parseData(JSONArray data) {
        List<TodatListData> list = new ArrayList<>();
        int length = data.length();
        for (int i = 0; i < data.length(); i++) {
            JSONObject datas = data.optJSONObject(i);
            TodatListData todatlistdata = new TodatListData();
            todatlistdata.setId(datas.optInt("id"));
            todatlistdata.setBusNo(datas.optString("busNo"));
            todatlistdata.setCarType(datas.optString("carType"));
            todatlistdata.setPointTime(datas.optString("pointTime"));
            todatlistdata.setLastPointTime(datas.optString("lastPointTime"));
            todatlistdata.setCheckFlag(datas.optInt("checkFlag"));
            todatlistdata.setCheckFlagCN(datas.optString("checkFlagCN"));
            todatlistdata.setTreatType(datas.optInt("treatType"));
            todatlistdata.setTreatTypeCN(datas.optString("treatTypeCN"));
            todatlistdata.setTreatWord(datas.optString("treatWord"));
            todatlistdata.setTreatTime(datas.optString("treatTime"));
            todatlistdata.setTimeLong(datas.optString("timeLong"));

            // equNoList is read as a string, not as an array, and Utils.parseJsonArray turns it
            // into BusPathModel entries.
            String equNoList = datas.optString("equNoList");
            Log.d("wisely", ">----->" + equNoList);
            ArrayList<BusPathModel> busPathModels = Utils.parseJsonArray(equNoList);
            todatlistdata.setEquNoList(busPathModels);
            LogTools.LogDebug("testtest", "" + todatlistdata.getTimeLong());
            list.add(todatlistdata);
        }
        // The count shown is the array length, so three JSON entries show "3".
        tv_car_num.setText(String.valueOf(length));
        refresh(list);
    }

    /**
     * Empties the shared list and notifies the adapter if one already exists, so the rows
     * disappear; before the first load with rows there is no adapter to notify. The count becomes
     * "0".
     */
    private void parseFail() {
        mDatas.clear();
        if (mTodayInvestigatedAdapter != null) {
            mTodayInvestigatedAdapter.notifyDataSetChanged();
        }
        tv_car_num.setText("0");
    }


    /**
     * Stops the spinner only if it is running, so it can also be called after the first load or a
     * picker load, which no pull started.
     */
    private void closeRefresh() {
        if (mSwipeRefreshWidget.isRefreshing()) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
    }

    /**
     * With rows, the list view is shown and the adapter is either created once over mDatas or
     * notified of its new contents. With none, the list is hidden and the empty message is shown
     * instead, and the adapter is not touched.
     */
    private void refresh(List list) {
        mDatas.clear();
        mDatas.addAll(list);
        boolean isEmpty = mDatas.size() == 0;
        mEmptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            mEmptyTextView.setText("本月没有查处记录");
        } else if (mTodayInvestigatedAdapter == null) {
            mTodayInvestigatedAdapter = new TodayInvestigatedAdapter(mActivity, mDatas);
            mListView.setAdapter(mTodayInvestigatedAdapter);
        } else {
            mTodayInvestigatedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.historical_investigate_fragment;
    }


    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            // 时间选择
            case R.id.iv_the_datetime:
                mDialogYearMonth.show(getFragmentManager(), "year_month");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // The formatted time is cut by position: characters 0 to 3 give the year and 5 to 6 the
        // month, which are parsed to ints for the month-end date and the label.
        String text = TimeTools.parseTime2String(millseconds);
        String year = text.substring(0, 4);
        String monthOfYear = text.substring(5, 7);
        try {
            int yearnew = Integer.parseInt(year);
            int monthOfYearnew = Integer.parseInt(monthOfYear);

            Date supportEndDayofMonth = TimeTools.getSupportEndDayofMonth(yearnew, monthOfYearnew);
            String getend = TimeTools.parseDate2String(supportEndDayofMonth);
            // Parsing drops a leading zero, so a picked month "03" shows as 3月 before the year.
            tv_time.setText(monthOfYearnew + "月/" + yearnew + "年");
            // The formatted picked time is sent as the start and the computed last day of that
            // month as the end.
            getMonthListData(text, getend);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

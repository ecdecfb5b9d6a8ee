/*
 * Loads one month of records from a server endpoint, turns the JSON array into LinkageModel
 * objects, and shows them in a ListView together with a count and an empty-list message. The
 * current month is loaded when the view is set up and on every pull-to-refresh; picking a year and
 * month in the dialog loads that month instead. A response goes from mGetData to parseData and
 * refresh, or to parseFail on any error, and every path ends by stopping the refresh spinner.
 * mDatas is handed to the adapter by reference, so it is cleared and refilled in place rather than
 * replaced.
 */
package com.ixvalio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.activity.LinkageMethodDetailsAcitivity;
import com.ixvalio.adapter.LinkageAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.LinkageModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.TimeTools;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联动执法的历史记录界面
 */

public class HistoryLinkage extends AbsBasicFragment implements OnDateSetListener {
    /**
     * Year-and-month picker whose callback is this fragment's onDateSet.
     */
    TimePickerDialog mDialogYearMonth;
    private TextView mEmptyTextView;
    private ListView mHistoryListview;
    /**
     * The adapter holds this same list, so it must be cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    List<LinkageModel> mDatas = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private TextView tv_time;
    private TextView tv_piece_num;

    /**
     * Stays null until refresh receives its first non-empty result, and is created only there.
     */
    private LinkageAdapter mLinkageAdapter;

    @Override
    public void initView() {
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setCallBack(this)
                .build();
        tv_piece_num = (TextView) mView.findViewById(R.id.tv_piece_num);
        // This click is handled in doOnClickListener, which opens the month picker.
        mView.findViewById(R.id.iv_history_datetime).setOnClickListener(this);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        mHistoryListview = (ListView) mView.findViewById(R.id.lv_history_linkage);
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.history_srfl);
        mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty_list);


        Utils.setListViewTouchEvent(mHistoryListview, mSwipeRefreshWidget);

        mSwipeRefreshWidget.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A pull always reloads the current month and resets the label, even after another month
        // was picked in the dialog.
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
            }

        });

        mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDatas, and the record's int id is passed on as a string.
                LinkageMethodDetailsAcitivity.show(mActivity, String.valueOf(mDatas.get(position).getId()));
            }
        });

        initData();
    }

    /**
     * Requests the first seven characters of returnfirstday(), which is the same prefix onDateSet
     * takes from its formatted time, so both callers send one date layout.
     */
    private void initData() {
        tv_time.setText(TimeTools.currentMonthText());
        mGetData(TimeTools.returnfirstday().substring(0, 7));
    }

    private void mGetData(String date) {
        // The date goes into the query string unencoded.
        String url = NetWorkInterface.sGET_FINDLAWLISTHISTORY + "?date=" + date;
        LogTools.LogDebug("testtest", "获取历史联动执法列表 ： " + url);

        // With no network a toast is shown and a pull's spinner stops; the list and count are left
        // untouched.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            closeRefresh();
        } else {
            // The request is tagged with the host activity, so OkGo can cancel it by that tag.
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // Outcomes: status 0 with a data array goes to parseData; status 0
                            // without an array clears the list with no toast; any other status or
                            // unparsable JSON shows a toast and clears. The finally block stops
                            // the spinner in every case.
                            try {
                                JSONObject json = new JSONObject(s);
                                // optInt returns 0 when "status" is missing, so a reply without
                                // that key counts as success.
                                if (json.optInt("status") == 0) {
                                    JSONArray data = json.optJSONArray("data");
                                    if (data != null) {
                                        parseData(data);
                                    } else {
                                        parseFail();
                                    }
                                } else {
                                    showToast("网络访问异常");
                                    parseFail();
                                }
                            } catch (org.json.JSONException e) {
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
                            LogTools.LogDebug("testtest", "获取历史联动执法列表  response  " + e.getMessage());
                            showToast("服务器连接异常");
                            parseFail();
                            closeRefresh();
                        }
                    });
        }

    }

    /**
     * Walks the array from last to first, so the screen shows the server's order reversed:
     * elements A, B, C become C, B, A. Missing keys become 0 or an empty string through optInt and
     * optString.
     */
    private void parseData(JSONArray data) {
        List<LinkageModel> mHistoryList = new ArrayList<>();
        for (int i = data.length() - 1; i >= 0; i--) {
            JSONObject datas = data.optJSONObject(i);
            LinkageModel mLinkageModel = new LinkageModel();
            mLinkageModel.setId(datas.optInt("id"));
            mLinkageModel.setActionNo(datas.optString("actionNo"));
            mLinkageModel.setExtendField1(datas.optString("extendField1"));
            mLinkageModel.setExtendField2(datas.optString("extendField2"));
            mLinkageModel.setReleaseTime(datas.optString("releaseTime"));

            mHistoryList.add(mLinkageModel);
        }


        // The count shown is the number of entries parsed for this month.
        tv_piece_num.setText(String.valueOf(mHistoryList.size()));
        refresh(mHistoryList);
        closeRefresh();
    }

    /**
     * Empties the shared list and zeroes the count, but does not switch the empty-message and list
     * visibility, so whichever view was showing stays visible.
     */
    private void parseFail() {
        mDatas.clear();
        // The adapter is only created once data has been loaded successfully
        if (mLinkageAdapter != null) {
            mLinkageAdapter.notifyDataSetChanged();
        }
        tv_piece_num.setText("0");
    }

    /**
     * Only stops the spinner when one is running, so it can be called after any request, pulled or
     * not.
     */
    private void closeRefresh() {
        if (mSwipeRefreshWidget.isRefreshing()) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
    }

    /**
     * Copies the results into mDatas. An empty result shows the message and hides the list; a
     * non-empty one creates the adapter on first use and later only notifies it.
     */
    private void refresh(List list) {
        mDatas.clear();
        mDatas.addAll(list);
        boolean isEmpty = mDatas.size() == 0;
        mEmptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mHistoryListview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            mEmptyTextView.setText("本月没有历史执法记录");
        } else {
            if (mLinkageAdapter == null) {
                mLinkageAdapter = new LinkageAdapter(mActivity, mDatas);
                mHistoryListview.setAdapter(mLinkageAdapter);
            } else {
                mLinkageAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getResourceId() {
        return R.layout.history_linkage;
    }

    /**
     * Only the calendar icon is handled here; other ids fall through.
     */
    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_history_datetime:
                mDialogYearMonth.show(getFragmentManager(), "year_month");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String text = TimeTools.parseTime2String(millseconds);
        String year = text.substring(0, 4);
        String monthOfYear = text.substring(5, 7);
        String yearMonth = text.substring(0, 7);
        try {
            int yearnew = Integer.parseInt(year);
            int monthOfYearnew = Integer.parseInt(monthOfYear);
            Date supportEndDayofMonth = TimeTools.getSupportEndDayofMonth(yearnew, monthOfYearnew);
            TimeTools.parseDate2String(supportEndDayofMonth);
            tv_time.setText(monthOfYearnew + "月/" + yearnew + "年");
            mGetData(yearMonth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


}

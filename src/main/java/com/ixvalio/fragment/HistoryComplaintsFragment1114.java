/*
 * Shows a month's complaint list with a count, an empty-state message and pull to refresh, and
 * starts on the current month. initView wires the views, the month picker and the refresh
 * listener, then calls initData. A pull also goes through initData, which resets to the current
 * month, while a month picked in the dialog goes through onDateSet straight to getData. The
 * callback in getData fills mDatas through refresh or clears it through parseFail, then stops the
 * spinner. The adapter is built once over mDatas, and later loads clear and refill that list in
 * place before notifying the adapter.
 */
package com.ixvalio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.HistoryComplaintsFragmentAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.AlreadyAcceptFragmentModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.TimeTools;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryComplaintsFragment1114 extends AbsBasicFragment implements OnDateSetListener {
    TimePickerDialog mDialogYearMonth;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView lv_history_linkage;
    private TextView tv_time, tv_car_num;
    private HistoryComplaintsFragmentAdapter mHistoryComplaintsFragmentAdapter;
    private TextView mEmptyTextView;
    /**
     * Backing list for the adapter; only refresh and parseFail change it, and they change it in
     * place.
     */
    List<AlreadyAcceptFragmentModel.DataBean.ListBean> mDatas = new ArrayList<>();
    /**
     * The last list taken from a successful response, kept after it has been reversed.
     */
    private List<AlreadyAcceptFragmentModel.DataBean.ListBean> mList;

    @Override
    public void initView() {
        // 控件
        lv_history_linkage = (ListView) mView.findViewById(R.id.lv_history_linkage);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_history_complaint);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        Utils.setListViewTouchEvent(lv_history_linkage, mSwipeRefreshLayout);

        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        mView.findViewById(R.id.iv_history_datetimenew).setOnClickListener(this);

        tv_car_num = (TextView) mView.findViewById(R.id.tv_car_num);
        mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty_list);
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setCallBack(this)
                .build();

        // 加载
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();

    }


    private void initData() {
        tv_time.setText(TimeTools.currentMonthText());
        getDataForNet();
    }

    private void getDataForNet() {
        String returnfirstday = TimeTools.returnfirstday();//当月第一天
        // Keeps the first seven characters of the first-day string, the year-month prefix that the
        // date parameter takes, as onDateSet does with its own formatted time.
        String yearMonth = returnfirstday.substring(0, 7);
        getData(yearMonth);
    }

    private void getData(String date) {
        //总的地址
        String url = NetWorkInterface.sGET_FINDHISTORY_LIST_ANDCOUT + "date=" + date;
        LogTools.LogDebug("testtest", "获取历史投诉列表 ： " + url);
        // Offline, nothing is requested and the list and count stay as they were.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.<String>get(url)   // 请求方式和请求url
                    .tag(mActivity)   // 请求的 tag, 主要用于取消对应的请求
                    .cacheKey("caceKey")    // 设置当前请求的缓存key, 建议每个不同功能的请求设置一个
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            try {
                                AlreadyAcceptFragmentModel aafm = gson.fromJson(s, AlreadyAcceptFragmentModel.class);
                                // Gson returns null for an empty body, and that case, like an
                                // answer without its data (an error status), is treated as a failure.
                                if (aafm != null && aafm.getData() != null) {
                                    mList = aafm.getData().getList();
                                    if (mList != null) {
                                        // The list is reversed in place, so rows appear in the
                                        // opposite order from the server's: a response of A, B, C
                                        // shows C first.
                                        Collections.reverse(mList);
                                        tv_car_num.setText(String.valueOf(mList.size()));
                                        refresh(mList);
                                        // Stopping the spinner here and again in finally has no
                                        // extra effect, because closeRefresh does nothing once the
                                        // spinner has stopped.
                                        closeRefresh();
                                    } else {
                                        parseFail();
                                    }
                                } else {
                                    parseFail();
                                }
                            } catch (JsonSyntaxException e) {
                                // On malformed JSON the user is told and the previous list is cleared.
                                e.printStackTrace();
                                showToast("网络访问异常");
                                parseFail();
                            } finally {
                                closeRefresh();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On a request error the spinner stops, the user is told and the
                            // previous list and count are cleared.
                            super.onError(call, response, e);
                            showToast("网络访问异常");
                            parseFail();
                            closeRefresh();
                        }

                    });
        }
    }

    /**
     * Copies the given rows into mDatas. With rows, the list is shown and the adapter is created
     * over mDatas on the first call or notified after that. With none, the list is hidden, the
     * empty message is shown and the adapter is not touched.
     */
    private void refresh(List list) {
        mDatas.clear();
        mDatas.addAll(list);
        boolean isEmpty = mDatas.size() == 0;
        mEmptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        lv_history_linkage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            mEmptyTextView.setText("本月没有投诉记录");
        } else if (mHistoryComplaintsFragmentAdapter == null) {
            mHistoryComplaintsFragmentAdapter = new HistoryComplaintsFragmentAdapter(mActivity, mDatas);
            lv_history_linkage.setAdapter(mHistoryComplaintsFragmentAdapter);
        } else {
            mHistoryComplaintsFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears mDatas and notifies the adapter when one exists, so earlier rows vanish; before the
     * first load with rows there is no adapter yet. The count is set to "0".
     */
    private void parseFail() {
        mDatas.clear();
        if (mHistoryComplaintsFragmentAdapter != null) {
            mHistoryComplaintsFragmentAdapter.notifyDataSetChanged();
        }
        tv_car_num.setText("0");
    }

    /**
     * Stops the spinner only when it is running, so a call after a load that no pull started does
     * nothing.
     */
    private void closeRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.history_complaints_fraggment;
    }

    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_history_datetimenew:
                mDialogYearMonth.show(getFragmentManager(), "year_month");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Characters 0 to 3 of the formatted time are the year, 5 to 6 the month, and 0 to 6 the
        // year-month sent to getData.
        String text = TimeTools.parseTime2String(millseconds);
        String year = text.substring(0, 4);
        String monthOfYear = text.substring(5, 7);
        String yearMonth = text.substring(0, 7);
        try {
            int yearnew = Integer.parseInt(year);
            int monthOfYearnew = Integer.parseInt(monthOfYear);

            Date supportEndDayofMonth = TimeTools.getSupportEndDayofMonth(yearnew, monthOfYearnew);
            String getend = TimeTools.parseDate2String(supportEndDayofMonth);
            // Parsing drops a leading zero, so month "03" shows as 3月; a year or month that is not
            // a number skips both the label and the request.
            tv_time.setText(monthOfYearnew + "月/" + yearnew + "年");
            getData(yearMonth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


}

/*
 * Loads today's list of investigated buses from sGET_FIND_BUS_LIST_TODAY and shows it in a
 * ListView with pull-to-refresh. initView wires the refresh listener and starts the first
 * getTodayListData request. On a successful response, MyTodayListByJson passes the JSON array as a
 * message to mHandler, and onHandlerListener turns each element into a TodatListData row. Those
 * rows are appended to mTodatListData_a, the list the adapter is built over. A non-zero status
 * clears that list. A pull clears it before fetching again, so rows do not pile up across
 * refreshes.
 */
package com.ixvalio.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.TodayInvestigatedAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodatListData;
import com.ixvalio.net.NetWorkInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日查处
 */
public class TodayInvestigateFragment extends AbsBasicFragment {

    private ListView mListView;
    private TodayInvestigatedAdapter mTodayInvestigatedAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private int pageIndex = 1;
    /**
     * Empty until the first successful response is handled in onHandlerListener, which builds the
     * adapter over it.
     */
    private List<TodatListData> mTodatListData_a = new ArrayList<>();
    /**
     * The what code that MyTodayListByJson sets and onHandlerListener matches; both must use this
     * same constant.
     */
    private final static int sSENDMSG_GET_SUCCESS = 1;

    @Override
    public int getResourceId() {
        return R.layout.today_investigate_fragment;
    }

    @Override
    public void initView() {
        mListView = (ListView) mView.findViewById(R.id.lv_today_itme);
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.sw_srfl);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The clear and re-fetch run 4000 ms after the pull. The spinner is stopped right
                // after the request is sent, not when its answer arrives. Example: the first load
                // gives 3 rows, and a pull clears the list, so the new answer leaves 3 rows, not
                // 6.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If no data has arrived yet, there is no adapter to notify, and the
                        // list is fetched all the same.
                        try {
                            mTodatListData_a.clear();
                            if (mTodayInvestigatedAdapter != null) {
                                mTodayInvestigatedAdapter.notifyDataSetChanged();
                            }
                            getTodayListData();
                            if (mTodatListData_a.size() != 0) {
                                pageIndex++;
                            }
                        } catch (Exception e) {
                            showToast("获取数据为空！");
                            e.printStackTrace();
                        }
                        mSwipeRefreshWidget.setRefreshing(false);
                    }
                }, 4000);
            }
        });
        getTodayListData();
    }

    @Override
    public void doOnClickListener(View view) {

    }

    private void getTodayListData() {
        String url = NetWorkInterface.sGET_FIND_BUS_LIST_TODAY;
        LogTools.LogDebug("testtest", "获取今日查处旅游大巴车 ： " + url);
        // With no network, only a toast is shown and no request is made. The list keeps whatever
        // it already held.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            return;
        }
        // The request is tagged with this fragment and cached under the key "cacheKey". OkGo uses
        // the tag to group requests and the key to store the cached response.
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject mJSONObject = new JSONObject(s);
                            int status = mJSONObject.optInt("status");
                            // Status 0 means success. A missing "status" key also reads as 0
                            // through optInt, so it is treated as success too.
                            if (status == 0) {
                                JSONArray data_Array = mJSONObject.optJSONArray("data");
                                // A null or empty data array is skipped entirely, so the rows
                                // already shown stay on screen.
                                if (data_Array != null && data_Array.length() > 0) {
                                    MyTodayListByJson(data_Array);
                                }
                            } else {
                                if (mTodatListData_a != null) {
                                    // Before any data has arrived the adapter is still null, so
                                    // this notify throws. The catch then absorbs it after the list
                                    // has already been cleared.
                                    try {
                                        mTodatListData_a.clear();
                                        mTodayInvestigatedAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request is only logged, and the list is left unchanged.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogTools.LogDebug("testtest", "获取今日查处旅游大巴车 response  " + e);
                    }
                });

    }

    private void MyTodayListByJson(JSONArray data_Array) {
        // 交给 Handler 在主线程解析并刷新列表
        Message msg = new Message();
        msg.what = sSENDMSG_GET_SUCCESS;
        msg.obj = data_Array;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onHandlerListener(Message msg) {
        // Only sSENDMSG_GET_SUCCESS is handled; other what codes are ignored.
        switch (msg.what) {
            case sSENDMSG_GET_SUCCESS:
                JSONArray data_Array = (JSONArray) msg.obj;
                if (mTodatListData_a == null) {
                    mTodatListData_a = new ArrayList<>();
                }
                // Rows are appended in the same order as the JSON array, after any rows already in
                // mTodatListData_a.
                for (int i = 0; i < data_Array.length(); i++) {
                    JSONObject _Object = data_Array.optJSONObject(i);
                    TodatListData _TodatListData = new TodatListData();
                    // The opt getters give 0 or an empty string for missing keys, so an incomplete
                    // element still yields a row with default fields.
                    _TodatListData.setId(_Object.optInt("id"));
                    _TodatListData.setBusNo(_Object.optString("busNo"));
                    _TodatListData.setCarType(_Object.optString("carType"));
                    _TodatListData.setPointTime(_Object.optString("pointTime"));
                    _TodatListData.setLastPointTime(_Object.optString("lastPointTime"));
                    _TodatListData.setCheckFlag(_Object.optInt("checkFlag"));
                    _TodatListData.setCheckFlagCN(_Object.optString("checkFlagCN"));
                    _TodatListData.setTreatType(_Object.optInt("treatType"));
                    _TodatListData.setTreatTypeCN(_Object.optString("treatTypeCN"));
                    _TodatListData.setTreatWord(_Object.optString("treatWord"));
                    _TodatListData.setTreatTime(_Object.optString("treatTime"));
                    _TodatListData.setTimeLong(_Object.optString("timeLong"));
                    mTodatListData_a.add(_TodatListData);
                }
                // The first batch builds the adapter over mTodatListData_a itself. Later batches
                // hand that same list to setDataForRefresh, so the adapter and this fragment share
                // one list.
                if (mTodayInvestigatedAdapter == null) {
                    mTodayInvestigatedAdapter = new TodayInvestigatedAdapter(context, mTodatListData_a);
                    mListView.setAdapter(mTodayInvestigatedAdapter);
                    mTodayInvestigatedAdapter.notifyDataSetChanged();
                } else {
                    mTodayInvestigatedAdapter.setDataForRefresh(mTodatListData_a);
                }

                break;

            default:
                break;
        }
    }
}

/*
 * Shows today's investigated buses from sGET_FIND_BUS_LIST_TODAY, with pull-to-refresh and an
 * empty-state text. Both initView and each pull call getTodayListData directly, with no delay. A
 * successful response goes through parseData into refresh, which replaces the contents of mDatas
 * and switches between the list and the empty text. Any failure calls parseFail to clear the rows.
 * closeRefresh stops the spinner on every outcome.
 */
package com.ixvalio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.TodayInvestigatedAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodatListData;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.Utils;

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

public class TodayInvestigateFragment2111 extends AbsBasicFragment {

    private ListView mListView;
    private TextView mEmptyTextView;
    private TodayInvestigatedAdapter mTodayInvestigatedAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * The adapter is built over this very list object. refresh and parseFail change its contents
     * in place and never reassign it, so the adapter keeps seeing the current rows.
     */
    List<TodatListData> mDatas = new ArrayList<>();

    @Override
    public int getResourceId() {
        return R.layout.today_investigate_fragment;
    }

    @Override
    public void initView() {
        mListView = (ListView) mView.findViewById(R.id.lv_today_itme);
        mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.sw_srfl);
        // Utils.setListViewTouchEvent links this list with the refresh layout, before the refresh
        // listener is attached.
        Utils.setListViewTouchEvent(mListView,mSwipeRefreshWidget);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTodayListData();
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
        // This path returns before any request, so it stops a pull's spinner itself.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            closeRefresh();
            return;
        }
        OkGo.get(url)
                .tag(this)
                .cacheKey("cacheKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject mJSONObject = new JSONObject(s);
                            int status = mJSONObject.optInt("status");
                            // Status 0 with a null data array counts as a failure. An empty array
                            // goes to parseData and ends in the empty-state text.
                            if (status == 0) {
                                JSONArray data_Array = mJSONObject.optJSONArray("data");
                                if (data_Array != null ) {
                                    parseData(data_Array);
                                }else{
                                    parseFail();
                                }
                            } else {
                                showToast("网络访问异常");
                                parseFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("网络访问异常");
                            parseFail();
                        }finally {
                            closeRefresh();
                        }
                    }

                    // A transport error shows a toast, clears the rows and stops the spinner, the
                    // same as a bad status.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogTools.LogDebug("testtest", "获取今日查处旅游大巴车 response  " + e);
                        showToast("网络访问异常");
                        parseFail();
                        closeRefresh();
                    }
                });

    }

    /**
     * The rows are copied into mDatas rather than replacing it. Example: an empty input hides the
     * list, shows "今日没有查处记录" and leaves the adapter untouched; three rows show the list and either
     * build the adapter or notify it.
     */
    private void refresh(List data){
        mDatas.clear();
        mDatas.addAll(data);
        boolean isEmpty = mDatas.size() == 0;
        mEmptyTextView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        mListView.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        if(isEmpty){
            mEmptyTextView.setText("今日没有查处记录");
        }else{
            if (mTodayInvestigatedAdapter == null) {
                mTodayInvestigatedAdapter = new TodayInvestigatedAdapter(mActivity,mDatas);
                mListView.setAdapter(mTodayInvestigatedAdapter);
            }else{
                mTodayInvestigatedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The isRefreshing check means repeated calls are harmless. parseData and the caller's finally
     * block both call this method for the same response.
     */
    private void closeRefresh(){
        if(mSwipeRefreshWidget.isRefreshing()){
            mSwipeRefreshWidget.setRefreshing(false);
        }
    }

    /**
     * Only the rows are cleared here; visibility is not changed. If the list was showing, it stays
     * visible but empty, and the empty text stays hidden.
     */
    private void parseFail(){
        mDatas.clear();
        if (mTodayInvestigatedAdapter != null) {
            mTodayInvestigatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list in the order of the response array and hands it to refresh. Missing keys
     * fall back to 0 or an empty string.
     */
    private void parseData(JSONArray data_Array){
        List<TodatListData> list = new ArrayList<>();
        for (int i = 0; i < data_Array.length(); i++) {
            JSONObject _Object = data_Array.optJSONObject(i);
            TodatListData _TodatListData = new TodatListData();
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
            list.add(_TodatListData);
        }
        refresh(list);

        closeRefresh();
    }
}

/*
 * Loads today's joint law-enforcement actions from sGET_FIND_LAW_LIST_TODAY into a ListView with
 * pull-to-refresh and an empty-state text. Both initView and each pull call mGetData. A successful
 * response is parsed in reverse order and copied into mDatas through refresh. Failures clear the
 * rows through parseFail, and closeRefresh stops the spinner on every path. Tapping a row opens
 * LinkageMethodDetailsAcitivity with that row's id.
 */
package com.ixvalio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.activity.LinkageMethodDetailsAcitivity;
import com.ixvalio.adapter.LinkageAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.LinkageModel;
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
 * 今日执法
 */

public class TodayLinkage extends AbsBasicFragment {

    private ListView mTodayListview;
    private LinkageAdapter mLinkageAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private static final int sSENDMSG_GET_TODAY_LINKAGE = 1;
    /**
     * Shared with the adapter as the same list object, so list positions index straight into it.
     * The item click depends on this.
     */
    List<LinkageModel> mDatas = new ArrayList<>();
    private TextView mEmptyTextView;

    @Override
    public int getResourceId() {
        return R.layout.today_linkage;
    }

    @Override
    public void initView() {
        mTodayListview = (ListView) mView.findViewById(R.id.lv_today_linkage);
        mSwipeRefreshWidget = (SwipeRefreshLayout) mView.findViewById(R.id.today_srfl);
        mEmptyTextView = (TextView) mView.findViewById(R.id.tv_empty_list);
        // Utils.setListViewTouchEvent links the list with the refresh layout.
        Utils.setListViewTouchEvent(mTodayListview,mSwipeRefreshWidget);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mGetData();
            }
        });

        mTodayListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into mDatas, which matches the adapter's rows
                // because both use the same list. The int id is passed on as a string.
                LinkageMethodDetailsAcitivity.show(mActivity,String.valueOf(mDatas.get(position).getId()));
            }
        });
        mGetData();
    }

    private void mGetData() {
        String url = NetWorkInterface.sGET_FIND_LAW_LIST_TODAY;
        LogTools.LogDebug("testtest", "获取今日联动执法列表 ： " + url);
        // This path returns before any request, so it stops a pull's spinner itself.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            closeRefresh();
            return;
        }
        // Unlike the investigation list, this request is tagged with the hosting activity rather
        // than the fragment.
        OkGo.get(url)
                .tag(mActivity)
                .cacheKey("cacheKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject mJSONObject = new JSONObject(s);
                            int status = mJSONObject.optInt("status");
                            if (status == 0) {
                                JSONArray data_Array = mJSONObject.optJSONArray("data");
                                // A null data array under status 0 is handled as a failure. An
                                // empty array leads to the empty text "今日没有执法记录".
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

                    // A transport error logs the exception message, shows a toast, clears the rows
                    // and stops the spinner.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogTools.LogDebug("testtest", "获取今日联动执法列表  response  " + e.getMessage());
                        showToast("网络访问异常");
                        parseFail();
                        closeRefresh();
                    }
                });
    }

    private void parseData(JSONArray data_Array){
        List<LinkageModel> mHistoryList = new ArrayList<>();
        // 倒序加入列表
        for (int i = data_Array.length()-1; i >= 0; i--) {
            JSONObject item = data_Array.optJSONObject(i);
            LinkageModel mLinkageModel = new LinkageModel();
            mLinkageModel.setId(item.optInt("id"));
            mLinkageModel.setActionNo(item.optString("actionNo"));
            mLinkageModel.setExtendField1(item.optString("extendField1"));
            mLinkageModel.setExtendField2(item.optString("extendField2"));
            mLinkageModel.setReleaseTime(item.optString("releaseTime"));
            mHistoryList.add(mLinkageModel);
        }
        refresh(mHistoryList);
        // The finally block in onSuccess also calls closeRefresh. The second call is a no-op
        // because the spinner is already off.
        closeRefresh();
    }

    /**
     * Replaces the contents of mDatas without reassigning it, then shows either the list or the
     * empty text. The adapter is created once and only notified after that.
     */
    private void refresh(List data){
        mDatas.clear();
        mDatas.addAll(data);
        boolean isEmpty = mDatas.size() == 0;
        mEmptyTextView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        mTodayListview.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        if(isEmpty) {
            mEmptyTextView.setText("今日没有执法记录");
        }else{
            if (mLinkageAdapter == null){
                mLinkageAdapter = new LinkageAdapter(mActivity, mDatas);
                mTodayListview.setAdapter(mLinkageAdapter);
            }else{
                mLinkageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void closeRefresh(){
        if (mSwipeRefreshWidget.isRefreshing()) {
            mSwipeRefreshWidget.setRefreshing(false);
        }
    }

    /**
     * Clears the rows but leaves visibility as it was, so a visible list becomes an empty visible
     * list.
     */
    private void parseFail(){
        mDatas.clear();
        if (mLinkageAdapter != null) {
            mLinkageAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the day's complaint list with pull-to-refresh and an empty-state message. initView wires
 * up the list, the swipe layout and the empty text, and getData runs once at start and again on
 * every pull. Each response is parsed with Gson, reversed and passed to refresh, which replaces
 * the contents of mDatas. The adapter is built over mDatas on the first non-empty result, and
 * later results only notify it. Both the success path and the error path turn off the refresh
 * spinner.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.AlreadyAccepAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodayComplaintsModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AlreadyAcceptFragment1111 extends AbsBasicFragment {


    /**
     * Backing list given to the adapter; refresh clears and refills this same object instead of
     * assigning a new list.
     */
    List< TodayComplaintsModel.DataBean.ListCkBean >mDatas=new ArrayList<>();

    private ListView mAlready_accept;
    private int id;
    private AlreadyAccepAdapter mAlreadyAccepAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;

    private TextView mEmptyTextView;

    @Override
    public void initView() {

        mAlready_accept = (ListView) mView.findViewById(R.id.ls_already_accept);
        mSwipeRefreshWidget = (SwipeRefreshLayout)mView. findViewById(R.id.sw_srfl);
        Utils.setListViewTouchEvent(mAlready_accept,mSwipeRefreshWidget);
        mEmptyTextView = (TextView)mView.findViewById(R.id.tv_empty_list);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Each pull starts a new request, and the spinner is turned off in the callbacks.
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        getData();//获取巡查投诉数据

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_today_complaints;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public void doOnClickListener(View v) {

    }

    private void getData() {

        String url = NetWorkInterface.sGET_FIND_DAY_LIST;
        LogTools.LogDebug("testtest", "获取今日投诉列表 ： " + url);
        // Without a network only a toast is shown, and neither callback runs for this call.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            return;
        }
        OkGo.get(url).tag(mActivity)
                .cacheKey("caceKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        try {
                            TodayComplaintsModel tcm = gson.fromJson(s, TodayComplaintsModel.class);
                            List<TodayComplaintsModel.DataBean.ListCkBean> listCk = tcm.getData().getListCk();
                            // Reverses in place, so the last item in server order is shown first;
                            // for example, ids 1, 2, 3 are listed as 3, 2, 1.
                            Collections.reverse(listCk);
                            refresh(listCk);

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showToast("网络访问异常");
                        }finally {
                            if (mSwipeRefreshWidget.isRefreshing()) {
                                mSwipeRefreshWidget.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);

                        if (mSwipeRefreshWidget.isRefreshing()) {
                            mSwipeRefreshWidget.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Items are copied into mDatas, so the caller's list is not kept. With zero items the empty
     * text is shown and the list hidden; otherwise the reverse.
     */
    private void refresh(List list) {

        mDatas.clear();
        mDatas.addAll(list);

        boolean isEmpty = mDatas.size()==0;

        mEmptyTextView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        mAlready_accept.setVisibility(isEmpty?View.GONE:View.VISIBLE);

        if(isEmpty){
            mEmptyTextView.setText("没有已受理的投诉");
        }else if(mAlreadyAccepAdapter==null){
            mAlreadyAccepAdapter = new AlreadyAccepAdapter(mActivity, mDatas);
            mAlready_accept.setAdapter(mAlreadyAccepAdapter);
        }else {
            mAlreadyAccepAdapter.notifyDataSetChanged();
        }

    }
}

/*
 * Fragment listing today's complaints that have not yet been accepted. When initView runs it
 * requests the complaint list from a fixed endpoint, parses the JSON reply with Gson into
 * TodayComplaintsModel, and, if the unaccepted list has entries, shows them in the ListView
 * through NoAcceptFragmentAdapter. With no network it shows a toast and sends no request.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.NoAcceptFragmentAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodayComplaintsModel;
import com.ixvalio.netWorkinterface.NetWorkInterface;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 今日投诉---未受理fragment
 */
public class NoAcceptFragment extends AbsBasicFragment {
    private ListView mNo_accept;
    private  NoAcceptFragmentAdapter mNoAcceptFragmentAdapter;

    @Override
    public void initView() {
        mNo_accept = (ListView) mView.findViewById(R.id.ls_no_accept);
        // The load starts as soon as the views are found, each time the base class calls initView.
        getData();
    }

    /**
     * A single asynchronous fetch. The result arrives in the StringCallback, and only there is the
     * ListView given an adapter.
     */
    private void getData() {
        String url = NetWorkInterface.sGET_FIND_DAY_LIST;
        LogTools.LogDebug("testtest", "获取今日投诉列表 ： " + url);
        // isNetWork is checked first, so offline the user sees a long toast and the list stays as
        // it was.
        if (!isNetWork()) {
            Toast.makeText(context,
                    getString(R.string.please_check_you_network), Toast.LENGTH_LONG)
                    .show();
        } else {
            // The request is tagged with the hosting activity and given a fixed cache key, then
            // run with a callback that receives the raw response body as a string.
            OkGo.get(url).tag(mActivity).cacheKey("caceKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            try {
                                TodayComplaintsModel complaintsModel = gson.fromJson(s, TodayComplaintsModel.class);
                                List<TodayComplaintsModel.DataBean.ListNoBean> listNo = complaintsModel.getData().getListNo();
                                // A null list counts as 0 entries, just like an empty one.
                                int no = listNo == null ? 0 : listNo.size();
                                // With no entries, no adapter is set, so the ListView keeps
                                // whatever it showed before; a reply with 3 entries gets a new
                                // adapter over those 3.
                                if (no!=0) {
                                    mNoAcceptFragmentAdapter = new NoAcceptFragmentAdapter(mActivity, listNo);
                                    mNo_accept.setAdapter(mNoAcceptFragmentAdapter);
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();


                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Errors get only the callback's default handling, so the user is
                            // shown no message.
                            super.onError(call, response, e);

                        }


                    });
        }
    }


    @Override
    public int getResourceId() {
        return R.layout.fragment_history_complaints;

    }

    @Override
    public void doOnClickListener(View view) {

    }

    @Override
    public void onHandlerListener(Message msg) {


    }

}

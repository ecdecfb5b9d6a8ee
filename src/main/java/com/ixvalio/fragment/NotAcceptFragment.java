/*
 * Fetches the day's complaint list and shows its listUn entries in a ListView. initView binds the
 * list view and then calls getData, which checks connectivity and sends a GET with OkGo. On
 * success it parses the body with Gson into TodayComplaintsModel and attaches a
 * NotAcceptFragmentAdapter built from those entries.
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
import com.ixvalio.adapter.NotAcceptFragmentAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodayComplaintsModel;
import com.ixvalio.netWorkinterface.NetWorkInterface;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NotAcceptFragment extends AbsBasicFragment {
    private NotAcceptFragmentAdapter mNotAcceptFragmentAdapter;
    private ListView mNot_accept;
    @Override
    public int getResourceId() {
        return R.layout.not_accept;
    }

    @Override
    public void doOnClickListener(View view) {

    }

    @Override
    public void initView() {
        // The list view must be bound before getData runs, because the success callback sets the
        // adapter on this field.
        mNot_accept = (ListView) mView.findViewById(R.id.ls_not_accept);
        getData();
    }
    @Override
    public void onHandlerListener(Message msg) {

    }
    private void getData() {
         final String url = NetWorkInterface. sGET_FIND_DAY_LIST;
        LogTools.LogDebug("testtest","获取今日投诉列表 ： "+url);
        // With no network only a toast is shown and no request is sent, so the list stays as it
        // was.
        if (!isNetWork()){
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        }else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("caceKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            Gson gson = new Gson();
                            try {
                                TodayComplaintsModel complaintsModel = gson.fromJson(result, TodayComplaintsModel.class);
                                List<TodayComplaintsModel.DataBean.ListUnBean> listUn= complaintsModel.getData().getListUn();
                                int size = listUn.size();
                                // An empty listUn leaves the list view untouched, so it keeps any
                                // earlier adapter or stays empty on first load.
                                if (size !=0) {
                                    mNotAcceptFragmentAdapter = new NotAcceptFragmentAdapter(mActivity,listUn);
                                    mNot_accept.setAdapter(mNotAcceptFragmentAdapter);
                                }
                            } catch (JsonSyntaxException e) {
                                // A body that does not parse as JSON for the model is only
                                // printed, and the list is not changed.
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e ) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }
}

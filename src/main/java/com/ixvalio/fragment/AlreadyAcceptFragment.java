/*
 * Fetches the day's complaint list from the server and shows it in a list view. initView starts
 * the request and then looks up the list view. The callback parses the JSON with Gson and, when
 * the list has entries, builds an AlreadyAccepAdapter over it. Without a network it shows a toast
 * and sends no request.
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
import com.ixvalio.adapter.AlreadyAccepAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.TodayComplaintsModel;
import com.ixvalio.netWorkinterface.NetWorkInterface;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AlreadyAcceptFragment extends AbsBasicFragment {

    private ListView mAlready_accept;
    private int id;
    private AlreadyAccepAdapter mAlreadyAccepAdapter;

    @Override
    public void initView() {
        getData();//获取巡查投诉数据
        mAlready_accept = (ListView) mView.findViewById(R.id.ls_already_accept);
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
        // Without a connection only a long toast appears, and nothing is loaded into the view,
        // because initView is the only caller.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            return;
        }
        // Tagging with the activity groups this request under that tag inside OkGo. The same cache
        // key string is used by the contacts request in ContactsFragment3.
        OkGo.get(url).tag(mActivity)
                .cacheKey("caceKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        try {
                            TodayComplaintsModel tcm = gson.fromJson(s, TodayComplaintsModel.class);
                            List<TodayComplaintsModel.DataBean.ListCkBean> listCk = tcm.getData().getListCk();
                            int size = tcm.getData().getListCk().size();
                            // An empty list leaves the list view with no adapter at all.
                            if (size != 0) {
                                //设置adapter
                                for (int i = 0; i < listCk.size(); i++) {
                                    id = listCk.get(i).getId();

                                }
                                mAlreadyAccepAdapter = new AlreadyAccepAdapter(mActivity, listCk);
                                mAlready_accept.setAdapter(mAlreadyAccepAdapter);
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showToast("网络访问异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors go to the base callback only; the list view keeps whatever it
                        // showed before.
                        super.onError(call, response, e);

                    }
                });
    }
}

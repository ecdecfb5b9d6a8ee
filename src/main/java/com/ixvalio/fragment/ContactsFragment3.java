/*
 * Loads a contact list from the server and filters it by name as the user types in a search box.
 * initView installs an input filter that accepts only Chinese characters, registers the fragment
 * as its own TextWatcher and starts getData. The response is parsed into data and shown through a
 * ContactsAdapter. onTextChanged builds dataSearch from the entries of data whose name contains
 * the typed text and passes it to the adapter, so searching has an effect only after data has
 * arrived.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.ContactsAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.ContactsModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.ChineseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactsFragment3 extends AbsBasicFragment implements TextWatcher {
    private ListView listteset;
    private List<ContactsModel.DataBean> data;
    private ArrayList<ContactsModel> mModelArrayList;
    private EditText et_carsearch;
    private InputFilter inputFilter;
    private ContactsAdapter mContactsAdapter;
    private List<ContactsModel.DataBean> dataSearch;

    @Override
    public void initView() {
        listteset = (ListView) mView.findViewById(R.id.listteset);
        et_carsearch = (EditText) mView.findViewById(R.id.et_carsearch);

        //添加到搜索框中的中文过滤拦截
        inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character fails ChineseUtils.isChinese, the whole inserted chunk is
                // rejected, so a paste mixing Chinese and Latin letters inserts nothing. Returning
                // null accepts the input unchanged. A deletion has an empty source, skips the loop
                // and is always accepted.
                for (int i = start; i < end; i++) {
                    if (!ChineseUtils.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // setFilters replaces any filters already on the field, including one from the layout such
        // as a maximum length.
        et_carsearch.setFilters(new InputFilter[]{inputFilter});
        et_carsearch.addTextChangedListener(this);

        getData();
    }

    @Override
    public int getResourceId() {
        return R.layout.contacts;
    }

    @Override
    public void doOnClickListener(View v) {

    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    private void getData() {

        String url = NetWorkInterface.sGET_GET_CONTACTS;
        LogTools.LogDebug("testtest", "获取通讯录 ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            return;
        }
        OkGo.get(url).tag(mActivity)
                .cacheKey("caceKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            ContactsModel contactsModel = new Gson().fromJson(s, ContactsModel.class);
                            // data stays null until a response parses, and onTextChanged checks
                            // for that before filtering.
                            data = contactsModel.getData();
                            //设置adapter
                            mContactsAdapter = new ContactsAdapter(mActivity, data);
                            listteset.setAdapter(mContactsAdapter);

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //获取用户输入的搜索名字
        String searchName = s.toString();
        // Typing before the contacts arrive does nothing, and the adapter is left untouched.
        if (data != null) {
            // A fresh list is built on each change. An empty search text matches every name,
            // because contains with an empty string is always true.
            dataSearch = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ContactsModel.DataBean dataBean = data.get(i);
                String name = dataBean.getName();
                dataBean.getData();
                // Plain substring match on the name, so the typed characters may appear anywhere
                // in it, as long as they are in that order.
                if (name.contains(searchName)) {
                    dataSearch.add(dataBean);
                }
                // The adapter gets the partial list after each entry is checked, and the final
                // call carries the full result. An empty data list means this is never called, so
                // the adapter keeps its current rows.
                mContactsAdapter.setDataForRefresh(dataSearch);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

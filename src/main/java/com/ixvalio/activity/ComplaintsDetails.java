/*
 * Shows one complaint in detail. The complaint is picked by the int "id" extra, and initView
 * starts two separate GET requests for it. The complaint callback fills the text views and picks a
 * status label and color from isAccept. The image callback builds the grid adapter and a matching
 * list of image web URLs. Tapping a grid cell opens ViewPictureActivity with that URL list and the
 * tapped index. Both callbacks write to view fields that initView assigns only after starting the
 * requests.
 */
package com.ixvalio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.ComplaintsGridViewAdapter;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.ComplaintsDetailsModel;
import com.ixvalio.model.Imagepath;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.view.MyGridView;
import com.ixvalio.view.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 投诉详细页面
 * */
public class ComplaintsDetails extends AbsBasicActivity {
    private ImageView mLeftImageView;
    private TextView mCenterTextView;

    private TextView tv_ts_nemb;
    private TextView tv_ts_state;
    private TextView tv_ts_tayp;
    private TextView tv_ts_content;
    private TextView tv_ts_name;
    private TextView tv_ts_phone;
    private TextView tv_ts_tame;
    private TextView tv_sl_name;
    private TextView tv_sl_tame;

    private MyGridView gv_gridview;

    /**
     * Image records from the latest image response, shared with the grid adapter, so a grid
     * position indexes this list.
     */
    private List<Imagepath.DataBean> data;
    private ComplaintsGridViewAdapter mGridAdapter;
    /**
     * Web URLs in the same order as data, so a tapped grid position maps to the right URL. Stays
     * null until the image request succeeds.
     */
    private ArrayList<String> mImagePathList;

    /**
     * Complaint id for both requests. It is 0 when the "id" extra is absent.
     */
    private int id;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The field's current value, 0 at this point, is the fallback when the extra is missing.
        id = intent.getIntExtra("id", id);
        // Both requests start before the findViewById calls below; their callbacks use the views
        // bound afterwards.
        getData(id);
        getImages(id);
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("投诉详情");
        mLeftImageView.setOnClickListener(this);

        gv_gridview = (MyGridView) findViewById(R.id.gv_complaints_details_gridview);

        tv_ts_tayp = (TextView) findViewById(R.id.tv_ts_tayp);
        tv_ts_nemb = (TextView) findViewById(R.id.tv_ts_nemb);
        tv_ts_state = (TextView) findViewById(R.id.tv_ts_state);
        tv_ts_content = (TextView) findViewById(R.id.tv_ts_content);
        tv_ts_name = (TextView) findViewById(R.id.tv_ts_name);
        tv_ts_phone = (TextView) findViewById(R.id.tv_ts_phone);
        tv_ts_tame = (TextView) findViewById(R.id.tv_ts_tame);
        tv_sl_name = (TextView) findViewById(R.id.tv_sl_name);
        tv_sl_tame = (TextView) findViewById(R.id.tv_sl_tame);

        /**
         * 图片框监听
         * */
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid has cells only after the image callback sets the adapter, and by then
                // mImagePathList is filled. The tapped position is passed as "currentid".
                Intent viewPictureIntent = new Intent(ComplaintsDetails.this.context, ViewPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentid", position);
                bundle.putStringArrayList("imagelist", mImagePathList);
                // "position" is always 0, whatever cell was tapped.
                bundle.putInt("position", 0);
                viewPictureIntent.putExtras(bundle);
                startActivity(viewPictureIntent);


            }
        });


    }

    /**
     * 获取投诉详细接口
     */
    private void getData(int id) {

        // The id is appended straight onto the base path, so an id of 42 gives the base path
        // followed by "42".
        String url = NetWorkInterface.sGET_FIND_TS_DETAIL + id;
        LogTools.LogDebug("testtest", "获取投诉详情 ： " + url);
        // With no network, only a toast is shown and the view fields keep their layout defaults.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            // Tagged with the activity. Both requests in this class use the same cache key.
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("caceKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            // The parsed data object is read on every line below without a null
                            // check.
                            ComplaintsDetailsModel cdm = gson.fromJson(s, ComplaintsDetailsModel.class);
                            tv_ts_nemb.setText("投诉编号：" + cdm.getData().getComplainNo());

                            int isAccept = cdm.getData().getIsAccept();

                            // The handler row is hidden only for isAccept 0. It shows for 1 and
                            // for any other value, such as 2.
                            findViewById(R.id.rl_shouliren).setVisibility(isAccept == 0 ? View.GONE : View.VISIBLE);

                            // Three-way mapping. 1 shows accepted in green with the accept type
                            // name. 0 shows not accepted in orange. Any other value shows rejected
                            // in grey. Both non-1 cases hide the type view.
                            if (isAccept == 1) {
                                tv_ts_state.setText("已受理");
                                tv_ts_state.setTextColor(Color.parseColor("#78b00f"));
                                tv_ts_tayp.setText(cdm.getData().getAcceptTypeName());
                            } else if (isAccept == 0) {
                                tv_ts_state.setText("未受理");
                                tv_ts_state.setTextColor(Color.parseColor("#ff8800"));
                                tv_ts_tayp.setVisibility(View.GONE);
                            } else {
                                tv_ts_state.setText("不受理");
                                tv_ts_state.setTextColor(Color.parseColor("#333333"));
                                tv_ts_tayp.setVisibility(View.GONE);
                            }

                            // The remaining fields are copied as received, including handler name
                            // and time even when that row is hidden.
                            tv_ts_content.setText(cdm.getData().getComplainContent());
                            tv_ts_name.setText(cdm.getData().getComplainName());
                            tv_ts_phone.setText(cdm.getData().getComplainPhone());
                            tv_ts_tame.setText(cdm.getData().getComplainTime());
                            tv_sl_name.setText(cdm.getData().getDealManName());
                            tv_sl_tame.setText(cdm.getData().getDealTime());
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Failures are only logged, so the user sees no message and the fields
                            // stay unfilled.
                            LogTools.LogDebug("testtest", "获取投诉详情 ： " + e.getMessage());
                        }
                    });
        }
    }


    /**
     * 获取图片接口
     */
    private void getImages(int id) {

        // The module=ts query selects the complaint attachments for this id.
        String url = NetWorkInterface.sGET_GET_FILES + id + "?module=ts";
        LogTools.LogDebug("testtest", "获取图片 ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("caceKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // A new list is made for each successful response, so URLs never build
                            // up across calls.
                            mImagePathList = new ArrayList<>();
                            Gson gson = new Gson();
                            Imagepath ip = gson.fromJson(s, Imagepath.class);
                            data = ip.getData();

                            // Copies each record's web URL in list order, keeping index parity
                            // with data for the click handler.
                            for (int i = 0; i < data.size(); i++) {
                                mImagePathList.add(data.get(i).getWebUrl());
                            }

                            // A new adapter over the same data list replaces any earlier one.
                            mGridAdapter = new ComplaintsGridViewAdapter(context, data);
                            gv_gridview.setAdapter(mGridAdapter);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // As with the details request, an error leaves the grid empty and
                            // mImagePathList unchanged.
                            LogTools.LogDebug("testtest", "获取图片 ： " + e.getMessage());
                        }
                    });
        }
    }


    @Override
    public int getResourceId() {
        // Layout holding the header, status, complaint fields, handler row and image grid looked
        // up in initView.
        return R.layout.complaints_details;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public void doOnClickListener(View v) {
        // Only the back button is registered in initView, and its click closes the screen. Any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.returnBtn:
                finish();
                break;
            default:
                break;
        }
    }

}

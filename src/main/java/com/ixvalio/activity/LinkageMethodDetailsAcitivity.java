/*
 * Shows the detail of one linkage case, identified by the id passed in through show. initView
 * wires the title bar and two dial buttons, then starts two independent GET requests with that id.
 * GetData fills the text fields, phone buttons and department list from the case model, and
 * GetImageData splits the attached file URLs into an image grid and a video grid. Each grid's
 * click listener opens a picture viewer or a video player for the tapped item. The two responses
 * can arrive in either order, since they update different views.
 */
package com.ixvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.DownVedioAdapter;
import com.ixvalio.adapter.LinkageGridviewImageAdapter;
import com.ixvalio.adapter.LinkageMethodDetailsAdapter;
import com.ixvalio.adapter.LinkageMethodDetailsBottomAdapter;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.ImagepathData;
import com.ixvalio.model.LinkageMethodImageModel;
import com.ixvalio.model.LinkageMethodModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.Utils;
import com.ixvalio.utils.VideoActivityNew;
import com.ixvalio.view.MyGridView;
import com.ixvalio.view.MyListView;
import com.ixvalio.view.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LinkageMethodDetailsAcitivity extends AbsBasicActivity {


    private ImageView mLeftImageView;
    private TextView mCenterTextView;
    private MyListView mListviewBottom;
    private LinkageMethodDetailsAdapter lmda;
    private LinkageMethodDetailsBottomAdapter lmdba;
    private ImageView ivHeader;
    private TextView tvDept;
    private TextView tvTime;
    private TextView tvNum;
    private TextView tvEventAtt;
    private TextView tvEventNature;
    private TextView tvEventDetail;
    private Button btnAlarmCallPhone;
    private TextView etAlarmManReleaseAct;
    private Button btnReleaseCallPhone;
    private TextView etReleaseManReleaseAct;
    /**
     * Holds the non-video files for the image grid adapter. It is rebuilt on every image response,
     * in the same order as mImagePathList.
     */
    private List<ImagepathData> mImagedata;
    private ListView mListviewTop;
    /**
     * Plain URL list passed to the picture viewer. Item i here is the same file as item i of
     * mImagedata, so a grid position can be used as an index.
     */
    private ArrayList<String> mImagePathList;
    private MyGridView gv_wait_law_detail;
    private MyGridView gvVideo;
    private LinkageGridviewImageAdapter mLinkageGridviewImageAdapter;
    private String manageId;
    private ArrayList<String> mp4pathlist;

    /**
     * Starts this screen for one case and stores the id under the key "id", which initView reads
     * back. Without that extra, manageId is null and string concatenation puts the text null into
     * both request URLs.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, LinkageMethodDetailsAcitivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        manageId = getIntent().getStringExtra("id");
        mLeftImageView = (ImageView) findViewById(R.id.returnBtn);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);
        mCenterTextView.setText("联动执法详情");
        mLeftImageView.setOnClickListener(this);
        ivHeader = (ImageView) findViewById(R.id.iv_head_waitGetting);
        tvDept = (TextView) findViewById(R.id.tv_dept_waitGetting);
        tvTime = (TextView) findViewById(R.id.tv_time_waitGetting);
        tvNum = (TextView) findViewById(R.id.tv_num_wgdAct);
        tvEventAtt = (TextView) findViewById(R.id.et_event_add_releaseAct);
        tvEventNature = (TextView) findViewById(R.id.tv_eventNature_wgdAct);
        tvEventDetail = (TextView) findViewById(R.id.tv_eventDetail_wgdAct);
        gv_wait_law_detail = (MyGridView) findViewById(R.id.gv_wait_law_detail);
        gvVideo = (MyGridView) findViewById(R.id.gv_video_wlAct);
        etAlarmManReleaseAct = (TextView) findViewById(R.id.et_alarm_man_releaseAct);
        btnAlarmCallPhone = (Button) findViewById(R.id.btn_alarmCallPhone_rtAct);
        // The button itself is passed, not a number. Its text is set from the response later, so
        // until GetData succeeds it still holds the layout's text.
        btnAlarmCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneTo(context, btnAlarmCallPhone);
            }
        });
        etReleaseManReleaseAct = (TextView) findViewById(R.id.et_release_man_releaseAct);
        btnReleaseCallPhone = (Button) findViewById(R.id.btn_releaseCallPhone_rtAct);
        btnReleaseCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneTo(context, btnReleaseCallPhone);
            }
        });
        // Both requests start before the bottom list below is looked up. GetData's success
        // callback uses that list, so the lookup has to remain in this method.
        GetData(manageId);
        GetImageData(manageId);

        mListviewBottom = (MyListView) findViewById(R.id.lv_linkage_method_Bottom);

        // In touch mode requestFocus only succeeds on a view that is focusable in touch mode, so
        // both flags are set before asking for focus on this container.
        View ll_in_scroll211 = findViewById(R.id.ll_in_scroll211);
        ll_in_scroll211.setFocusable(true);
        ll_in_scroll211.setFocusableInTouchMode(true);
        ll_in_scroll211.requestFocus();
    }

    /**
     * Fetches the case detail for one id. With no network it shows a toast and sends nothing, so
     * the fields keep their layout text.
     */
    private void GetData(String id) {
        String url = NetWorkInterface.sGET_FIND_LAW_DETAIL_LIST_BY_MANAGEID + "?manageid=" + id;
        LogTools.LogDebug("testtest", "获取联动执法详细列表 ： " + url);
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
        } else {
            // The request is tagged with the activity, which OkGo can use to cancel requests by
            // tag. The cache key string is the same one GetImageData uses.
            OkGo.get(url)
                    .tag(mActivity)
                    .cacheKey("cacheKey")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                Gson gson = new Gson();
                                LinkageMethodModel lmm = gson.fromJson(s, LinkageMethodModel.class);
                                // The model supplies the text fields and both phone numbers, while
                                // depts feeds the bottom list. The release person is shown both in
                                // tvDept and in etReleaseManReleaseAct.
                                LinkageMethodModel.DataBean.ModelBean model = lmm.getData().getModel();
                                List<LinkageMethodModel.DataBean.DeptsBean> depts = lmm.getData().getDepts();

                                tvDept.setText(model.getReleasePeople());
                                tvTime.setText(model.getEventTime());
                                tvNum.setText(model.getActionNo());
                                tvEventAtt.setText(model.getEventAdd());
                                tvEventNature.setText(model.getEventNature());
                                tvEventDetail.setText(model.getTextDetails());
                                etAlarmManReleaseAct.setText(model.getAlarmPeople());
                                // The buttons are looked up again by id, then their text is set to
                                // the alarm and release phone numbers that the dial listeners pass
                                // on.
                                btnAlarmCallPhone = (Button) findViewById(R.id.btn_alarmCallPhone_rtAct);
                                btnAlarmCallPhone.setText(model.getAlarmPhone());
                                etReleaseManReleaseAct.setText(model.getReleasePeople());
                                btnReleaseCallPhone = (Button) findViewById(R.id.btn_releaseCallPhone_rtAct);
                                btnReleaseCallPhone.setText(model.getReleasePhone());
                                // A new adapter is built on each successful response, so the list
                                // shows the depts of the latest response.
                                lmdba = new LinkageMethodDetailsBottomAdapter(context, depts);
                                mListviewBottom.setAdapter(lmdba);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                showToast("网络访问异常");
                            }

                        }

                        // Failures are only logged, with no toast, and the views stay as they
                        // were.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            LogTools.LogDebug("testtest", "获取联动执法详细列表 ： " + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Fetches the files attached to the case, and unlike GetData it does not check the network
     * first. The id goes into the path, not a query, so id 42 gives sGET_GET_FILES +
     * "42?module=lz".
     */
    private void GetImageData(String idimage) {
        String url = NetWorkInterface.sGET_GET_FILES + idimage + "?module=lz";
        LogTools.LogDebug("testtest", "获取联动执法图片及视频 ： " + url);
        OkGo.get(url)
                .tag(context)
                .cacheKey("cacheKey")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Gson gson = new Gson();
                            LinkageMethodImageModel lmim = gson.fromJson(s, LinkageMethodImageModel.class);
                            List<LinkageMethodImageModel.DataBean> data = lmim.getData();
                            // Both image lists start empty on each response, so a repeated call
                            // does not append to earlier results.
                            mImagedata = new ArrayList<>();
                            mImagePathList = new ArrayList<>();
                            // Final so the video click listener below can index it. For example,
                            // files a.jpg, b.mp4, c.png give images [a.jpg, c.png] and videos
                            // [b.mp4].
                            final ArrayList<String> videoPath = new ArrayList<>();
                            DownVedioAdapter videoAdapter = new DownVedioAdapter(mActivity);
                            // Files ending in .mp4 go to the video grid, everything else to the image grid
                            for (int i = 0; i < data.size(); i++) {
                                String webUrl = data.get(i).getWebUrl();

                                // Compares the text after the last dot, ignoring case, so
                                // ".../clip.mp4" and ".../clip.MP4" both go to videos. A URL with
                                // no dot is compared whole, because lastIndexOf returns -1.
                                if (webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length()).equalsIgnoreCase("mp4")) {
                                    videoPath.add(webUrl);
                                } else {
                                    ImagepathData idata = new ImagepathData();
                                    idata.setImagepath(webUrl);
                                    mImagedata.add(idata);
                                    mImagePathList.add(webUrl);
                                }
                            }
                            // The grid adapter gets mImagedata while clicks index mImagePathList.
                            // Both were filled in the same loop step, so position 1 in that
                            // example opens c.png.
                            mLinkageGridviewImageAdapter = new LinkageGridviewImageAdapter(context, mImagedata);
                            gv_wait_law_detail.setAdapter(mLinkageGridviewImageAdapter);
                            gv_wait_law_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent viewPictureIntent = new Intent(context, ViewPictureActivity.class);
                                    Bundle bundle = new Bundle();
                                    // currentid carries the tapped grid position and imagelist the
                                    // full URL list, while position is always sent as 0.
                                    bundle.putInt("currentid", position);
                                    bundle.putStringArrayList("imagelist", mImagePathList);
                                    bundle.putInt("position", 0);
                                    viewPictureIntent.putExtras(bundle);
                                    context.startActivity(viewPictureIntent);
                                }
                            });
                            // The data list is set before the adapter is attached, and
                            // notifyDataSetChanged makes the grid draw the new entries.
                            videoAdapter.setDataList(videoPath);
                            gvVideo.setAdapter(videoAdapter);
                            videoAdapter.notifyDataSetChanged();
                            gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The tapped position indexes videoPath directly, because the
                                    // video adapter was filled from that same list. The URL is
                                    // sent under the extra key "s".
                                    String s = videoPath.get(position);
                                    Intent intent = new Intent(mActivity, VideoActivityNew.class);
                                    intent.putExtra("s", s);
                                    startActivity(intent);

                                }
                            });
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showToast("网络访问异常");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogTools.LogDebug("testest", "获取联动执法图片及视频 ： " + e.getMessage());

                    }
                });
    }

    @Override
    public int getResourceId() {
        return R.layout.linkage_method_details_acitivity;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }


    /**
     * Only the return button is matched here, since the dial buttons have their own listeners.
     * Clicks from other views routed here do nothing.
     */
    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.returnBtn:
                finish();
                break;
        }
    }

}

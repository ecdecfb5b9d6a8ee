/*
 * Shows one header row for a linkage disposal. getView inflates the detail layout, copies the
 * model's release, event and contact fields into its text views and buttons, then calls
 * GetImageData with the module id. GetImageData requests that id's file list with the query
 * module=lz, parses the JSON with Gson into image paths, and binds them to the picture grid
 * through LinkageGridviewImageAdapter. Tapping a picture starts ViewPictureActivity with the full
 * path list and the tapped index. The fields mImagedata, mImagePathList and
 * mLinkageGridviewImageAdapter are rebuilt by each successful response, so they hold the latest
 * successful reply.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.ImagepathData;
import com.ixvalio.model.LinkageMethodImageModel;
import com.ixvalio.model.LinkageMethodModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.view.MyGridView;
import com.ixvalio.view.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联动处置-处置过程顶部adapter
 */
public class LinkageMethodDetailsAdapter extends BaseAdapter {
    /**
     * Used for inflating, for the grid adapter, as the request tag and to start the picture
     * viewer.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Path wrappers handed to the grid adapter; replaced by a new list on each successful
     * response, never appended across responses.
     */
    private List<ImagepathData> mImagedata;
    /**
     * Plain URL list passed to the picture viewer; it is read when a tap happens, so a tap sends
     * whatever the latest response stored.
     */
    private ArrayList<String> mImagePathList;
    /**
     * Source of every text shown in the header; it is dereferenced in getView without a check, so
     * it must be set before the row is drawn.
     */
    private LinkageMethodModel.DataBean.ModelBean model;
    /**
     * Appended to the files endpoint to choose whose files are fetched, e.g. id 12 gives
     * sGET_GET_FILES + "12?module=lz".
     */
    private String idimage;//模块id

    private LinkageGridviewImageAdapter mLinkageGridviewImageAdapter;

    public LinkageMethodDetailsAdapter(Context contex, LinkageMethodModel.DataBean.ModelBean model, String idimage) {
        this.context =contex;
        this.model=model;
        this.idimage=idimage;
        layoutInflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        // A single row: the header built from model.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself; there is no separate item object behind the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view recycling: every call inflates a new layout and starts a new file request for
        // it, so each redraw of the row costs one network call.
        ViewHolder mViewHolder = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.linkage_method_details, null);
        mViewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_head_waitGetting);
        mViewHolder.tvDept = (TextView) convertView.findViewById(R.id.tv_dept_waitGetting);//单位名称
        mViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_waitGetting);//处置单位
        mViewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num_wgdAct);
        mViewHolder.tvEventAtt = (TextView) convertView.findViewById(R.id.et_event_add_releaseAct);
        mViewHolder.tvEventNature = (TextView) convertView.findViewById(R.id.tv_eventNature_wgdAct);
        mViewHolder.tvEventDetail = (TextView) convertView.findViewById(R.id.tv_eventDetail_wgdAct);
        mViewHolder.gv_wait_law_detail = (MyGridView) convertView.findViewById(R.id.gv_wait_law_detail);//图片
        mViewHolder.gvVideo = (MyGridView) convertView.findViewById(R.id.gv_video_wlAct);//视频
        mViewHolder.etAlarmManReleaseAct = (TextView) convertView.findViewById(R.id.et_alarm_man_releaseAct);
        mViewHolder.btnAlarmCallPhone = (Button) convertView.findViewById(R.id.btn_alarmCallPhone_rtAct);
        mViewHolder.etReleaseManReleaseAct = (TextView) convertView.findViewById(R.id.et_release_man_releaseAct);
        mViewHolder.btnReleaseCallPhone = (Button) convertView.findViewById(R.id.btn_releaseCallPhone_rtAct);
        // The release person's name fills the unit name slot as well as the publisher field
        // further down.
        mViewHolder.tvDept.setText(model.getReleasePeople());
        mViewHolder.tvTime.setText("2");
        mViewHolder.tvNum.setText(model.getActionNo());
        mViewHolder.tvEventAtt.setText(model.getEventAdd());
        mViewHolder.tvEventNature.setText(model.getEventNature());
        mViewHolder.tvEventDetail.setText(model.getTextDetails());

        //处置详情
        mViewHolder.gv_wait_law_detail = (MyGridView) convertView.findViewById(R.id.gv_wait_law_detail);
        mViewHolder.gvVideo = (MyGridView) convertView.findViewById(R.id.gv_video_wlAct);
        mViewHolder.etAlarmManReleaseAct.setText(model.getAlarmPeople());
        mViewHolder.btnAlarmCallPhone = (Button) convertView.findViewById(R.id.btn_alarmCallPhone_rtAct);
        mViewHolder.btnAlarmCallPhone.setText(model.getAlarmPhone());
        mViewHolder.etReleaseManReleaseAct.setText(model.getReleasePeople());
        mViewHolder.btnReleaseCallPhone = (Button) convertView.findViewById(R.id.btn_releaseCallPhone_rtAct);
        mViewHolder.btnReleaseCallPhone.setText(model.getReleasePhone());

        //获取图片
        GetImageData(mViewHolder,idimage);
        // The view is returned before the file list arrives; the picture grid is filled later,
        // when the callback runs.
        return convertView;
    }

    /**
     * 获取图片
     */
    private void GetImageData(final ViewHolder mViewHolder, String idimage) {
        // Built as endpoint, then module id, then the fixed query module=lz.
        String url= NetWorkInterface.sGET_GET_FILES+idimage+"?module=lz";
        LogTools.LogDebug("testtest","获取联动执法图片及视频 ： " + url);
        // Tagged with the context and run asynchronously; the callback receives the raw response
        // body as a string.
        OkGo.get(url).tag(context).cacheKey("cacheKey").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only malformed JSON is caught here, and shown as a toast; any other exception from
                // parsing or binding leaves the callback.
                try {
                    Gson gson=new Gson();
                    LinkageMethodImageModel lmim = gson.fromJson(s, LinkageMethodImageModel.class);
                    // Each DataBean contributes one web URL, added in the same order to both
                    // lists, so grid position i and viewer index i name the same file.
                    List<LinkageMethodImageModel.DataBean> data = lmim.getData();
                    mImagedata = new ArrayList<>();
                    mImagePathList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ImagepathData idata = new ImagepathData();
                        idata.setImagepath(data.get(i).getWebUrl());
                        mImagedata.add(idata);
                        mImagePathList.add(data.get(i).getWebUrl());
                    }
                    // A new grid adapter per response, set on the grid held by the holder this
                    // callback captured, so the result lands in the view that asked for it.
                    mLinkageGridviewImageAdapter = new LinkageGridviewImageAdapter(context, mImagedata);
                    mViewHolder.gv_wait_law_detail.setAdapter(mLinkageGridviewImageAdapter);
                    mViewHolder.gv_wait_law_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent viewPictureIntent = new Intent(context, ViewPictureActivity.class);
                            Bundle bundle = new Bundle();
                            // The tapped grid position tells the viewer which entry of imagelist
                            // was chosen; position is sent as 0 on every tap.
                            bundle.putInt("currentid", position);
                            bundle.putStringArrayList("imagelist", mImagePathList);
                            bundle.putInt("position", 0);
                            viewPictureIntent.putExtras(bundle);
                            context.startActivity(viewPictureIntent);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogTools.LogDebug("testest","获取联动执法图片及视频 ： " + e.getMessage());
            }
        });
    }

    /**
     * Per-call holder of the header views; it is not stored as a view tag, only passed on to the
     * request callback.
     */
    class ViewHolder {
        private ImageView ivHeader;//图片

        private TextView tvDept;//单位名称
        private TextView tvTime;//处置单位
        private TextView tvNum;//编号
        private TextView tvEventAtt;//事发地址
        private TextView tvEventNature;//事件性质
        private TextView tvEventDetail;//事件描述
        private MyGridView gv_wait_law_detail;//联动执法图片
        private MyGridView gvVideo;//联动执法视频
        private TextView etAlarmManReleaseAct;//报警人
        private Button btnAlarmCallPhone;
        private TextView etReleaseManReleaseAct;//事件牵头单位发布人
        private Button btnReleaseCallPhone;
    }
}

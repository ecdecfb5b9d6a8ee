/*
 * Lists one row per department taking part in a linkage disposal, showing its name, its response
 * state and, once it has acted, its result and times. getView builds each row once and keeps it in
 * rows, then GetImageData requests that department's files with module=lzz and fills two grids:
 * every URL goes to the picture grid, and those ending in .mp4 also go to the video grid. Picture
 * taps open ViewPictureActivity with that row's URL list; video taps open VideoActivityNew with
 * the tapped URL. The context must be an Activity, because the constructor casts it for the video
 * adapter.
 */
package com.ixvalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixvalio.utils.VideoActivityNew;
import com.ixvalio.view.MyGridView;
import com.ixvalio.view.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联动处置-处置过程下部adapter
 */

public class LinkageMethodDetailsBottomAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same object as context, cast once so DownVedioAdapter can be given an Activity.
     */
    private Activity act;
    private LayoutInflater layoutInflater;
    /**
     * One entry per row; its size at construction also fixes the length of rows.
     */
    private List<LinkageMethodModel.DataBean.DeptsBean> depts;
    /**
     * Shared by every row's callback and replaced by each response; click handlers use a captured
     * local copy instead, so these fields only hold the last reply.
     */
    private List<ImagepathData> mImagedata;
    private ArrayList<String> mImagePathList;
    private ArrayList<String> mp4pathlist;
    private LinkageGridviewImageAdapter mLinkageGridviewImageAdapter;
    /**
     * Row cache indexed by position and filled on the first getView for that position; positions
     * must stay below the department count given to the constructor.
     */
    private View[] rows;



    public LinkageMethodDetailsBottomAdapter(Context context, List<LinkageMethodModel.DataBean.DeptsBean> depts) {
        this.context=context;
        this.depts=depts;
        this.act=(Activity)context;
        rows = new View[depts.size()];
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Same value as depts.size(): an empty list gives zero rows, and the conditional never
        // changes the result.
        return depts.size()>0? depts.size():0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated and its files fetched once, so the list measures the rows as filled.
        if (rows[position] != null) {
            return rows[position];
        }
        // Reached once per position; the passed-in view is ignored, so a recycled row from another
        // department is never rebound.
        ViewHolder mViewHolder = new ViewHolder();
        // Stored in the cache before any field is set, so the cached view is the same one the
        // request callback later fills.
        convertView = rows[position] = layoutInflater.inflate(R.layout.item_event_detail, null);
        mViewHolder.mUnitname = (TextView) convertView.findViewById(R.id.tv_eventDept_eventDetail);//单位名称
        mViewHolder.mState = (TextView) convertView.findViewById(R.id.tv_lawState_eventDetail);//状态
        mViewHolder.mZhiFaRenName = (TextView) convertView.findViewById(R.id.et_law_man_fillResult);//执法人
        mViewHolder.mLawResults = (TextView) convertView.findViewById(R.id.tv_textResult_eventDetail);//执法结果
        mViewHolder.mLawResponseTime = (TextView) convertView.findViewById(R.id.tv_affirmTime_eventDetail);//响应时间
        mViewHolder.mPerformOverTime = (TextView) convertView.findViewById(R.id.tv_endTime_eventDetail);//执行时间
        mViewHolder.mIamgeGridview=(MyGridView)convertView.findViewById(R.id.gv_wait_law_detail);//图片
        mViewHolder.mVideoGridview=(MyGridView)convertView.findViewById(R.id.gv_video_deptDetail_wlAct);//视频
        mViewHolder.ll_allResult_eventDetail=(LinearLayout)convertView.findViewById(R.id.ll_allResult_eventDetail);//执法结果
        mViewHolder.ll_affirmTime_eventDetail=(LinearLayout)convertView.findViewById(R.id.ll_affirmTime_eventDetail);//响应时间
        mViewHolder.ll_endTime_evenDetail=(LinearLayout)convertView.findViewById(R.id.ll_endTime_evenDetail);//执行时间
        mViewHolder.v_line1 = convertView.findViewById(R.id.v_line1);//横线
        mViewHolder.v_line4 = convertView.findViewById(R.id.v_line4);//横线

        //处置管理单位
        mViewHolder.mUnitname.setText(depts.get(position).getActionDepName());
        //判断状态，0未响应，1执法中，2已执法，3不参与
        int isResponse = depts.get(position).getIsResponse();
        // Codes 0, 1 and 3 show only name and state, hiding the result, response time and end time
        // rows and both divider lines; code 2 fills those rows instead. A code outside 0 to 3
        // touches neither the state text nor any row.
        if(isResponse==0){
            mViewHolder.mState.setText("未响应");
            mViewHolder.mState.setTextColor(Color.parseColor("#ff0000"));
            mViewHolder.ll_allResult_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_affirmTime_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_endTime_evenDetail.setVisibility(View.GONE);
            mViewHolder.v_line1.setVisibility(View.GONE);
            mViewHolder.v_line4.setVisibility(View.GONE);
        }else if(isResponse==1){
            mViewHolder.mState.setText("执法中");
            mViewHolder.mState.setTextColor(Color.parseColor("#ff8800"));
            mViewHolder.ll_allResult_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_affirmTime_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_endTime_evenDetail.setVisibility(View.GONE);
            mViewHolder.v_line1.setVisibility(View.GONE);
            mViewHolder.v_line4.setVisibility(View.GONE);
        }else if(isResponse==2){
            mViewHolder.mState.setText("已执法");
            mViewHolder.mState.setTextColor(Color.parseColor("#c3daa6"));
            mViewHolder.mZhiFaRenName.setText(depts.get(position).getPerformPeople());
            mViewHolder.mLawResults.setText(depts.get(position).getTextDetails());
            mViewHolder.mLawResponseTime.setText(depts.get(position).getResponseTime());
            mViewHolder.mPerformOverTime.setText(depts.get(position).getPerformOverTime());
        }else if(isResponse==3){
            mViewHolder.mState.setText("不参与");
            mViewHolder.mState.setTextColor(Color.parseColor("#FFFFFF"));
            mViewHolder.ll_allResult_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_affirmTime_eventDetail.setVisibility(View.GONE);
            mViewHolder.ll_endTime_evenDetail.setVisibility(View.GONE);
            mViewHolder.v_line1.setVisibility(View.GONE);
            mViewHolder.v_line4.setVisibility(View.GONE);
        }

        // The department id, turned into a string, selects whose files are fetched, e.g. id 7
        // gives sGET_GET_FILES + "7?module=lzz".
        int id = depts.get(position).getId();
        GetImageData(id+"",mViewHolder);
        return convertView;
    }
    /**
     * 获取图片
     */
    private void GetImageData(String idimage, final ViewHolder mViewHolder) {
        String url = NetWorkInterface.sGET_GET_FILES + idimage + "?module=lzz";
        LogTools.LogDebug("testtest", "获取联动执法图片及视频 ： " + url);
        // Runs asynchronously; the callback fills the grids of the holder passed in, which belongs
        // to the cached row.
        OkGo.get(url).tag(context).cacheKey("cacheKey").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    LinkageMethodImageModel lmim = gson.fromJson(s, LinkageMethodImageModel.class);
                    List<LinkageMethodImageModel.DataBean> data = lmim.getData();
                    mImagedata = new ArrayList<>();
                    mImagePathList = new ArrayList<>();
                    // Local to this response, so the video click handler reads exactly the list
                    // bound to this row's video grid.
                    final ArrayList<String> videoPath=new ArrayList<>();
                    final DownVedioAdapter videoAdapter = new DownVedioAdapter(act);
                    for (int i = 0; i < data.size(); i++) {
                        ImagepathData idata = new ImagepathData();
                        // The extension test takes the text after the last dot: "a/b.MP4" gives
                        // "MP4", which matches when case is ignored; a URL with no dot is compared
                        // whole and does not match unless it is exactly "mp4".
                        String webUrl = data.get(i).getWebUrl();
                        idata.setImagepath(webUrl);
                        mImagedata.add(idata);
                        // Every URL, video or not, goes into the picture lists, so video files
                        // also appear in the picture grid.
                        mImagePathList.add(webUrl);
                        //扩展名为mp4的加入视频列表
                        if (webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length()).equalsIgnoreCase("mp4")) {
                            videoPath.add(webUrl);
                        }
                    }

                    // Captured here because the shared field may be replaced by another row's
                    // response before a tap.
                    final ArrayList<String> imagePathList = mImagePathList;
                    mLinkageGridviewImageAdapter = new LinkageGridviewImageAdapter(context, mImagedata);
                    mViewHolder.mIamgeGridview.setAdapter(mLinkageGridviewImageAdapter);
                    mViewHolder.mIamgeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent viewPictureIntent = new Intent(context, ViewPictureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("currentid", position);
                            // Same keys as the header adapter: tapped index under currentid and a
                            // fixed 0 under position.
                            bundle.putStringArrayList("imagelist", imagePathList);
                            bundle.putInt("position", 0);
                            viewPictureIntent.putExtras(bundle);
                            context.startActivity(viewPictureIntent);
                        }
                    });
                    //联动执法视频展示
                    videoAdapter.setDataList(videoPath);
                    // The list is set before the adapter is attached, and notifyDataSetChanged
                    // then makes the grid draw the new list.
                    mViewHolder.mVideoGridview.setAdapter(videoAdapter);
                    videoAdapter.notifyDataSetChanged();
                    mViewHolder.mVideoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position indexes videoPath, the same list given to the video
                            // adapter, so the tapped cell and the URL line up.
                            String s = videoPath.get(position);
                            Intent intent = new Intent(context, VideoActivityNew.class);
                            intent.putExtra("s", s);
                            context.startActivity(intent);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only printed; both grids stay without adapters and no
                    // message is shown.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors are only logged.
                super.onError(call, response, e);
                LogTools.LogDebug("testest", "获取联动执法图片及视频 ： " + e.getMessage());
            }
        });
    }




    /**
     * Holder for one row's views; used only while building the row and by its request callback,
     * not stored as a tag.
     */
    class ViewHolder {
        private TextView mUnitname;//单位名称
        private TextView mState;//状态
        private TextView mZhiFaRenName;//执法人
        private TextView mLawResults;//执法结果
        private TextView mLawResponseTime;//响应时间
        private TextView mPerformOverTime;//执行时间
        private LinearLayout ll_allResult_eventDetail;//执法结果
        private LinearLayout ll_affirmTime_eventDetail;//响应时间
        private LinearLayout ll_endTime_evenDetail;//执行时间
        private View v_line1;//横线
        private View v_line4;//横线
        private MyGridView mIamgeGridview;//执法图片
        private MyGridView mVideoGridview;//执法视频
    }
}

/*
 * Shows one square video icon per string in videoList, each sized to a quarter of the screen width
 * after a margin is subtracted. The delete and add-more views of the shared item layout are hidden
 * for every cell. setDataList swaps in the list without notifying, so nothing redraws until
 * notifyDataSetChanged is called.
 */
package com.ixvalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvalio.R;
import com.ixvalio.utils.UtilNew;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;

public class DownVedioAdapter extends BaseAdapter {
    private ArrayList<String> videoList;
    private Activity act;
    UtilNew util;
    private int wid;

    public DownVedioAdapter(Activity act) {

        util = new UtilNew(act);
        videoList = new ArrayList<>();
        this.act = act;
    }

    public void setDataList(ArrayList<String> list) {
        videoList = list;
    }

    @Override
    public int getCount() {
        return videoList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers needing the path must read the list they
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For example, a 1080 px wide screen gives (1080 - 20) / 4 = 265 px. The size is applied
        // only when a view is first inflated, so recycled cells keep the size they were created
        // with.
        wid = (Utils.getScreenWidth(act) - 20) / 4;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(act, R.layout.new_bestie_add_pic_item, null);
            holder.iv_select_pic = (ImageView) convertView.findViewById(R.id.iv_select_pic);
            holder.iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_cancle);
            holder.iv_add_more = (ImageView) convertView.findViewById(R.id.iv_add_more);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wid, wid);
            holder.iv_select_pic.setLayoutParams(layoutParams);
            holder.iv_add_more.setLayoutParams(layoutParams);
            holder.iv_select_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility and image are reset on every bind because a recycled view may carry another
        // state from earlier use.
        holder.iv_delete_pic.setVisibility(View.GONE);//删除隐藏
        holder.iv_select_pic.setVisibility(View.VISIBLE);//显示图片
        holder.iv_add_more.setVisibility(View.GONE);//隐藏加号
        holder.iv_select_pic.setImageResource(R.mipmap.vedio);//设置视频图片
        // The captured position may be stale after a removal; the guard skips removal when the
        // list has shrunk below it, and notifyDataSetChanged still runs. The removal changes the
        // same list object handed to setDataList.
        holder.iv_delete_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < videoList.size()) {
                    videoList.remove(position);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_select_pic;
        ImageView iv_delete_pic;
        ImageView iv_add_more;
    }
}

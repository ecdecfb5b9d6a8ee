/*
 * Fills a grid of square thumbnails from any list. getView inflates one cell layout, keeps its
 * ImageView in the view tag for reuse, and asks url(position) for the cell's address. Subclasses
 * override url to read other item types, while the base reads ImagepathData. Images load through
 * the shared ImageLoader, and an address ending in .mp4 gets a fixed video icon instead.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvalio.R;
import com.ixvalio.model.ImagepathData;
import com.ixvalio.utils.ImageLoaderHelper;
import com.ixvalio.utils.Utils;

import java.util.List;

/**
 * 联动执法图片列表，每格显示一张图片的缩略图，mp4 显示视频图标
 */
public class LinkageGridviewImageAdapter extends BaseAdapter {

    private Context context;
    private List<?> mList;

    public LinkageGridviewImageAdapter(Context context, List<?> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_bestie_add_pic_item, null);
            imageView = (ImageView) convertView.findViewById(R.id.iv_select_pic);
            // Four cells fill the screen width less 20 px. On a 1080 px screen that is (1080 - 20)
            // / 4 = 265 px squares.
            int wid = (Utils.getScreenWidth(context) - 20) / 4;
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(wid, wid));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.findViewById(R.id.iv_cancle).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_add_more).setVisibility(View.GONE);
            // Only the ImageView is tagged, so a recycled cell skips the lookups.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        String url = url(position);
        // The match ignores case, so .MP4 counts too. url must not be null here.
        if (url.toLowerCase().endsWith(".mp4")) {
            // Cancels any load still pending for a recycled cell, so it cannot overwrite the video
            // icon.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.vedio);//视频图片
        } else {
            ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderHelper.getOptions());
        }
        return convertView;
    }

    /** 第 position 格的地址 */
    protected String url(int position) {
        return ((ImagepathData) mList.get(position)).getImagepath();
    }
}

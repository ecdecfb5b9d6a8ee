package com.ixvalio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvalio.R;
import com.ixvalio.model.Imagepath;
import com.ixvalio.utils.ImageLoaderHelper;
import com.ixvalio.utils.Utils;

import java.util.List;

/**
 * 投诉详情图片列表，每格显示一张图片的缩略图
 */
public class ComplaintsGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Imagepath.DataBean> mList;

    public ComplaintsGridViewAdapter(Context context, List<Imagepath.DataBean> list) {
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
            int wid = (Utils.getScreenWidth(context) - 20) / 4;
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(wid, wid));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.findViewById(R.id.iv_cancle).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_add_more).setVisibility(View.GONE);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mList.get(position).getWebUrl(), imageView, ImageLoaderHelper.getOptions());
        return convertView;
    }
}

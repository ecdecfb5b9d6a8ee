/*
 * Supplies one list row per vehicle track point, showing a 1-based ordinal, the point time
 * formatted through TimeTools, the point name and organisation, and the whole minutes since the
 * previous point. getView inflates a row only when no recycled view is passed in, caching its five
 * text views in a ViewHolder kept in the view's tag. The interval compares each entry with the one
 * before it, so the list is expected in time order.
 */
package com.ixvalio.pop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.utils.TimeTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆轨迹点位列表适配器
 */
public class MyPopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Scratch value rebuilt on every getView call; it carries nothing between rows.
     */
    private String num;
    List<BusPathModel> mBusPathModels = new ArrayList<>();
    /**
     * 选择的item
     */
    private int clickTemp = -1;
    /**
     * Keeps the caller's list reference in place of the field's initial empty list, so later
     * changes to that list show up when the adapter is asked to redraw.
     */
    public MyPopAdapter(Context context, List<BusPathModel> mBusPathModels ) {
        this.context = context;
        this.mBusPathModels = mBusPathModels;
    }
    @Override
    public int getCount() {
        return mBusPathModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mBusPathModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null)
        {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.test, null);
            mViewHolder = new ViewHolder();
            mViewHolder.pointid = (TextView) convertView.findViewById(R.id.pointid);
            mViewHolder.pointime = (TextView) convertView.findViewById(R.id.pointime);
            mViewHolder.pointname= (TextView) convertView.findViewById(R.id.pointname);
            mViewHolder.org= (TextView) convertView.findViewById(R.id.org);
            mViewHolder.time = (TextView) convertView.findViewById(R.id.time);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mBusPathModels.get(position).getPointID();
        // Positions 0 to 8 show one-digit ordinals 1 to 9 followed by a tab, for example position
        // 4 gives "5、\t", while position 12 gives "13、" with no tab.
        if(position<9) {
            num = (position + 1) + "、\t";
        }else{
            num = (position + 1) + "、";
        }
        mViewHolder.pointid.setText(num);


        String pointTime1=mBusPathModels.get(position).getPointTime();
        Log.e("yyyy-MM-dd HH:mm:ss长度",pointTime1.length()+"");

        mViewHolder.pointime.setText(TimeTools.date2StringHHmmss(pointTime1));
        mViewHolder.pointname.setText(mBusPathModels.get(position).getPointName()+"、");
        mViewHolder.org.setText(mBusPathModels.get(position).getOrg());
        // The first point has no predecessor, so its interval is blanked to a space, which also
        // clears text left over from a recycled row.
        if(position==0) {
            mViewHolder.time.setText(" ");
        }
        else if(position<=mBusPathModels.size()-1) {
            String pointTime2 = mBusPathModels.get(position - 1).getPointTime();
            try {
                // Treating the getLong values as milliseconds, the difference is cut down to whole
                // minutes: points at 10:00:00 and 10:07:45 differ by 465000, giving 7.
                // Out-of-order entries yield a negative count.
                long time = (TimeTools.getLong(pointTime1)-TimeTools.getLong(pointTime2))/1000/60;
                mViewHolder.time.setText(time + "分钟");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }
    // 列表项控件缓存
    class ViewHolder
    {
        //点位号
        TextView pointid;
        //时间
        TextView  pointime;
        //点位名称
        TextView pointname;
        //单位名称
        TextView  org;
        //与上一点位的间隔时间
        TextView  time;
    }
}

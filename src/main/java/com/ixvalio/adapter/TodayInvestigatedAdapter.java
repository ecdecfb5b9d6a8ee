/*
 * Fills rows describing vehicles from TodatListData entries: plate number, a type label derived
 * from a type code, how long the vehicle stayed, a status text, the treat time and a duration
 * string. Each row has two buttons, one opening InvestigateAetailsActivity and one opening
 * MovementTrackActivity, both given the entry's id, plate, type code and a stay time. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, and setDataForRefresh swaps the
 * list and notifies. The click handlers write the shared id, vehicle and stayTime fields, so those
 * hold values from the latest click.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.activity.InvestigateAetailsActivity;
import com.ixvalio.activity.MovementTrackActivity;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.model.TodatListData;
import com.ixvalio.utils.TimeTools;
import com.ixvalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TodayInvestigatedAdapter extends BaseAdapter {
    private Context context;
    private List<TodatListData> mList;
    private LayoutInflater layoutInflater;
    private String vehicle, carType, stayTime;
    private int id;
    private MediaPlayer player = new MediaPlayer();
    private String path = "";

    public TodayInvestigatedAdapter(Context context, List<TodatListData> mList) {
        this.context = context;
        this.mList = mList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (mList.size() > 0) ? mList.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.today_invetigated_adapter_itme, null);
            mViewHolder.tobay_query_details = (TextView) convertView.findViewById(R.id.tobay_query_details);
            mViewHolder.mPhotoNumber = (TextView) convertView.findViewById(R.id.tv_photo_npumber);
            mViewHolder.mStayOften = (TextView) convertView.findViewById(R.id.tv_stay_often);
            mViewHolder.mContent = (TextView) convertView.findViewById(R.id.tv_neirongshuju);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_time_a);
            mViewHolder.tobay_angry_btn = (TextView) convertView.findViewById(R.id.tobay_angry_btn);
            mViewHolder.rl_bofang = (RelativeLayout) convertView.findViewById(R.id.rl_bofang);
            mViewHolder.tv_shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        TodatListData dataBean = mList.get(position);
        String starTime = dataBean.getPointTime();
        String endTime = dataBean.getLastPointTime();
        String neirong = "" + dataBean.getTreatType();

        // A check flag of 3 shows a fixed text and any other flag shows the entry's treat word;
        // both branches hide rl_bofang and show the content view, which resets recycled rows too.
        if (mList.get(position).getCheckFlag() == 3){//正常车辆
            mViewHolder.rl_bofang.setVisibility(View.GONE);
            mViewHolder.mContent.setVisibility(View.VISIBLE);
            mViewHolder.mContent.setText("正常车辆！");
        }else {//非正常车辆
            mViewHolder.rl_bofang.setVisibility(View.GONE);
            mViewHolder.mContent.setVisibility(View.VISIBLE);
            mViewHolder.mContent.setText(mList.get(position).getTreatWord());
        }
        // 计算停留时间
        String stayDuration = TimeTools.getTimeDifference(starTime, endTime);
        mViewHolder.mPhotoNumber.setText(mList.get(position).getBusNo());
        carType = mList.get(position).getCarType();
        String carType_a = "";
        // The code is compared exactly with K11 to K15 and K21 to K25, each giving its own label;
        // any other code, such as an empty string, gives the fallback label. The code must be
        // non-null, since equals is called on it.
        if (carType.equals("K11")) {
            carType_a = "大型普通客车";
        } else if (carType.equals("K12")) {
            carType_a = "大型双层客车";
        } else if (carType.equals("K13")) {
            carType_a = "大型卧铺客车";
        } else if (carType.equals("K14")) {
            carType_a = "大型铰接客车";
        } else if (carType.equals("K15")) {
            carType_a = "大型越野客车";
        } else if (carType.equals("K21")) {
            carType_a = "中型普通客车";
        } else if (carType.equals("K22")) {
            carType_a = "中型双层客车";
        } else if (carType.equals("K23")) {
            carType_a = "中型卧铺客车";
        } else if (carType.equals("K24")) {
            carType_a = "中型铰接客车";
        } else if (carType.equals("K25")) {
            carType_a = "中型越野客车";
        } else {
            carType_a = "未知车型!";
        }
        //计算停留点的时间差
        ArrayList<BusPathModel> equNoList = dataBean.getEquNoList();
        // When the entry carries stay points, the interval from Utils.calculateInterval replaces
        // the one from the first and last point times; a null or empty list keeps the
        // time-difference value.
        if (equNoList != null && equNoList.size() > 0) {
            stayDuration = Utils.calculateInterval(equNoList);
        }
        Log.d("wisely", ">------timestamp:" + stayDuration);
        // 显示车型和停留时间
        mViewHolder.mStayOften.setText(" (" + carType_a + ",已停留 " + stayDuration + ")");
        // The treat time is formatted by TimeTools.date2String, while tv_shichang shows
        // getTimeLong unchanged.
        mViewHolder.mTime.setText(TimeTools.date2String(mList.get(position).getTreatTime()));
        mViewHolder.tv_shichang.setText(mList.get(position).getTimeLong());

        //查看详情按钮点击事件
        mViewHolder.tobay_query_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is read against mList at tap time, so if setDataForRefresh
                // replaced the list since binding, the index refers to the new list.
                int iaa = 101;
                id = mList.get(position).getId();
                String busno = mList.get(position).getBusNo();
                Intent investigateIntent = new Intent(context, InvestigateAetailsActivity.class);
                investigateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //查询详情页
                investigateIntent.putExtra("id", id);
                investigateIntent.putExtra("busno", busno);
                investigateIntent.putExtra("iaa", iaa);
                // 计算停留时间
                String starTime = mList.get(position).getPointTime();
                String endTime = mList.get(position).getLastPointTime();
                String stayDuration = TimeTools.getTimeDifference(starTime, endTime);
                stayTime = stayDuration;
                investigateIntent.putExtra("stayTime", stayTime);
                investigateIntent.putExtra("carType", mList.get(position).getCarType());
                context.startActivity(investigateIntent);
            }
        });

        //行驶轨迹按钮点击事件
        mViewHolder.tobay_angry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iaa = 101;
                // The track screen receives its values in a Bundle rather than as direct extras;
                // iaa and identify are both fixed at 101.
                int identify = 101;
                id = mList.get(position).getId();
                vehicle = mList.get(position).getBusNo();
                Intent invesIntent = new Intent(context, MovementTrackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putInt("iaa", iaa);
                bundle.putString("vehicle", vehicle);
                bundle.putInt("identify", identify);
                bundle.putString("carType", mList.get(position).getCarType());
                //计算停留时间
                String starTime = mList.get(position).getPointTime();
                String endTime = mList.get(position).getLastPointTime();
                String stayDuration = TimeTools.getTimeDifference(starTime, endTime);
                stayTime = stayDuration;
                bundle.putString("stayTime", stayTime);
                stayTime = " (" + mList.get(position).getCarType() + ",已停留 " + stayDuration + ")";
                invesIntent.putExtras(bundle);
                context.startActivity(invesIntent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        private TextView mPhotoNumber, mContent, mTime, tobay_query_details, mStayOften, tobay_angry_btn, tv_shichang;
        private RelativeLayout rl_bofang;
    }

    /**
     * The new list is kept by reference; getView and the click handlers both read the field, so
     * after notifying they see the new data.
     */
    public void setDataForRefresh(List<TodatListData> mData) {
        this.mList = mData;
        notifyDataSetChanged();
    }

}

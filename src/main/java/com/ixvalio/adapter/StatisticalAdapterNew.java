/*
 * Builds rows that each show two counts from a LawData entry as bars with count labels, plus an
 * icon picked by the entry's full name. getView inflates a fresh row, fills both bars against the
 * shared barMax and looks up the icon through getZhiFaImage. setDataForRefresh swaps in a new list
 * and barMax together and notifies the list view so rows are rebuilt.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvalio.R;
import com.ixvalio.model.LawData;
import com.ixvalio.view.ZzHorizontalProgressBarnew;

import java.util.ArrayList;

/**
 * Each row shows two counts as bars scaled against barMax, plus an icon chosen by fullName.
 */
public class StatisticalAdapterNew extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<LawData> mList;
    /**
     * Used both as every bar's max and as the threshold that switches a bar's label styling.
     */
    private int barMax;
    private int tag=0;
    int[] normalImage = {R.mipmap.fgw, R.mipmap.hbj, R.mipmap.syj,
            R.mipmap.sw, R.mipmap.gs, R.mipmap.whw, R.mipmap.wj,
            R.mipmap.xf, R.mipmap.ly, R.mipmap.lhj,R.mipmap.cg,
            R.mipmap.tq, R.mipmap.srw, R.mipmap.ajj,
            R.mipmap.ajj, R.mipmap.ajj, R.mipmap.ajj, R.mipmap.ga};

    /**
     * barMax is the shared maximum for every bar in every row.
     */
    public StatisticalAdapterNew(Context context, ArrayList<LawData> list, int barMax) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mList = list;
        this.barMax=barMax;
    }

    public int getCount() {
        return (mList.size() > 0) ? mList.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between positions.
        ViewHolder mViewHolder = new ViewHolder();
        View view=layoutInflater.inflate(R.layout.law_management_itme, null);
        mViewHolder.mNumberA = (ZzHorizontalProgressBarnew) view.findViewById(R.id.pb_gongananew);
        mViewHolder.mImage= (ImageView) view.findViewById(R.id.iv_gongannew);
        mViewHolder.mNumberB= (ZzHorizontalProgressBarnew) view.findViewById(R.id.pb_gonganbnew);
        // The label is the count followed by a fixed suffix, and the same count is the progress
        // value.
        mViewHolder.mNumberA.setTextString(mList.get(position).getDataone() + "次");
        mViewHolder.mNumberA.setProgress(mList.get(position).getDataone());
        int countA = mList.get(position).getDataone();
        // A count at or above barMax gets a white label with offset -70, and a lower count gets a
        // #00aaff label with offset 30. For example, with barMax 50, a count of 50 takes the white
        // style and 49 takes the blue one. Both cases use barMax as the max.
        if (barMax <= countA) {
            mViewHolder.mNumberA.setTextOffset(-70);
            mViewHolder.mNumberA.setTextColor("#ffffff");
            mViewHolder.mNumberA.setMax(barMax);
        } else {
            mViewHolder.mNumberA.setTextOffset(30);
            mViewHolder.mNumberA.setTextColor("#00aaff");
            mViewHolder.mNumberA.setMax(barMax);
        }
        // The second bar follows the same rule as the first: with barMax 50, a count of 60 gets
        // the white label at offset -70 and a count of 10 the #00aaff label at offset 30.
        mViewHolder.mNumberB.setTextString(mList.get(position).getDatatwo() + "次");
        mViewHolder.mNumberB.setProgress(mList.get(position).getDatatwo());
        int countB = mList.get(position).getDatatwo();
        if (barMax <= countB) {
            mViewHolder.mNumberB.setTextOffset(-70);
            mViewHolder.mNumberB.setTextColor("#ffffff");
            mViewHolder.mNumberB.setMax(barMax);
        } else {
            mViewHolder.mNumberB.setTextOffset(30);
            mViewHolder.mNumberB.setTextColor("#00aaff");
            mViewHolder.mNumberB.setMax(barMax);
        }
        String fullName = mList.get(position).getFullName();
        // With a null full name no icon is set and the row keeps the image from its layout; a
        // non-null name goes through getZhiFaImage.
        if (fullName != null){
            mViewHolder.mImage.setImageResource(getZhiFaImage(fullName));
        }
        return view;
    }


    class ViewHolder {
        private ZzHorizontalProgressBarnew mNumberA,mNumberB;
        private ImageView mImage;
    }

    /**
     * The list and barMax change together before notifying, so rebuilt rows are scaled against the
     * new maximum. The new list is kept by reference.
     */
    public void setDataForRefresh(ArrayList<LawData> data, int barMax) {
        this.mList = data;
        this.barMax=barMax;
        notifyDataSetChanged();
    }

    /**
     * Matches the exact name against a fixed set of names, each tied to one icon resource; any
     * other name, including an empty one, falls back to the launcher icon. getView only calls this
     * with a non-null name, since a switch on a null String throws NullPointerException.
     */
    public int getZhiFaImage(String names) {
        int imagePath;
        switch (names) {
            case "国税":
                imagePath = R.mipmap.gsh;
                break;
            case "环保局":
                imagePath = R.mipmap.hbj;
                break;
            case "食药监":
                imagePath = R.mipmap.syj;
                break;
            case "地税":
                imagePath = R.mipmap.dsh;
                break;
            case "工商":
                imagePath = R.mipmap.gs;
                break;
            case "文化委":
                imagePath = R.mipmap.whw;
                break;
            case "物价":
                imagePath = R.mipmap.wj;
                break;
            case "消防":
                imagePath = R.mipmap.xf;
                break;
            case "旅游委":
                imagePath = R.mipmap.ly;
                break;
            case "园林绿化局":
                imagePath = R.mipmap.lhj;
                break;
            case "十三陵镇":
                imagePath = R.mipmap.sslz;
                break;
            case "城管":
                imagePath = R.mipmap.cg;
                break;
            case "特区":
                imagePath = R.mipmap.tq;
                break;
            case "市容委":
                imagePath = R.mipmap.srw;
                break;
            case "安监局":
                imagePath = R.mipmap.ajj;
                break;
            case "公安":
                imagePath = R.mipmap.ga;
                break;
            default:
                imagePath = R.mipmap.ic_launcher;
                break;

        }
        return imagePath;
    }
}

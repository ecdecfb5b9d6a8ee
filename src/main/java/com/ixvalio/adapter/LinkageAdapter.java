/*
 * Lists linkage events, each row showing event number, publishing unit and release time after
 * fixed labels, reusing the accepted-complaint row layout. getView inflates a fresh row on every
 * call and ignores convertView, so no view is recycled. setDataForRefresh replaces the list and
 * redraws.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.model.LinkageModel;

import java.util.ArrayList;
import java.util.List;

public class LinkageAdapter extends BaseAdapter {
    private List<LinkageModel> mList;
    private LayoutInflater layoutInflater;
    private Context context;

    public LinkageAdapter(Context mActivity, List<LinkageModel> list) {
        mList = list;
        this.context = mActivity;
        layoutInflater = LayoutInflater.from(mActivity);
    }


    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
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
        // The holder is never stored as a tag; it only groups this call's lookups.
        ViewHolder mViewHolder = new ViewHolder();
        View views = layoutInflater.inflate(R.layout.already_accep_adapter, null);
        mViewHolder.mAlreadyAccepTitle = (TextView) views.findViewById(R.id.tv_already_accep_title);
        mViewHolder.mAlreadyAccepContent = (TextView) views.findViewById(R.id.tv_already_accep_content);
        mViewHolder.mAlreadyAccepTime = (TextView) views.findViewById(R.id.tv_already_accep_time);
        mViewHolder.mAlreadyAccepTitle.setText("事件编号   " + mList.get(position).getActionNo());
        // extendField1 is what this row shows as the publishing unit.
        mViewHolder.mAlreadyAccepContent.setText("发布单位：   " + mList.get(position).getExtendField1());
        mViewHolder.mAlreadyAccepTime.setText("发布事件：   " + mList.get(position).getReleaseTime());
        return views;
    }

    //数据刷新时候调用的
    public void setDataForRefresh(ArrayList<LinkageModel> list) {
        // Only an ArrayList is accepted here, although the field and constructor take any List.
        mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView mAlreadyAccepTitle;
        private TextView mAlreadyAccepContent;
        private TextView mAlreadyAccepTime;
    }
}

/*
 * Shows complaint entries as rows with their content and time, the title hidden, and opens
 * ComplaintsDetails when a row's clickable layout is tapped. getView reuses recycled rows through
 * the ViewHolder kept in the row's tag, binds the entry at that position, and attaches a listener
 * that passes the entry's id as the "id" extra. The constructor keeps the given list by reference.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.activity.ComplaintsDetails;
import com.ixvalio.model.TodayComplaintsModel;

import java.util.List;

public class NotAcceptFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<TodayComplaintsModel.DataBean.ListUnBean> mList;
    private LayoutInflater layoutInflater;

    public NotAcceptFragmentAdapter(Context context, List<TodayComplaintsModel.DataBean.ListUnBean> mList) {
        this.mList = mList;
        this.context =  context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element, so getItem gives back an Integer
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position , View convertView , ViewGroup parent){
        final ViewHolder mViewHolder;
        // A null convertView means no recycled row exists: the layout is inflated and its views
        // looked up once, then stored in the tag so later binds skip findViewById.
        if(convertView == null){
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.already_accep_adapter, null);
            mViewHolder.mAlreadyAccepTitle = (TextView) convertView.findViewById(R.id.tv_already_accep_title);
            mViewHolder.mAlreadyAccepContent= (TextView) convertView.findViewById(R.id.tv_already_accep_content);
            mViewHolder.mAlreadyAccepTime = (TextView) convertView.findViewById(R.id.tv_already_accep_time);
            mViewHolder.ll_onclink = (LinearLayout) convertView.findViewById(R.id.ll_onclink);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The title is hidden on every bind, so a recycled row is reset as well.
        mViewHolder.mAlreadyAccepTitle.setVisibility(View.GONE);
        mViewHolder.mAlreadyAccepContent.setText(mList.get(position).getComplainContent());
        mViewHolder.mAlreadyAccepTime.setText(mList.get(position).getComplainTime());
        // The id is copied into a final local so the listener opens this entry's details; each
        // bind replaces the listener, so a recycled row never keeps an older entry's id.
        final int id = mList.get(position).getId();
        mViewHolder.ll_onclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ComplaintsDetails.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private TextView mAlreadyAccepTitle,mAlreadyAccepContent,mAlreadyAccepTime;
        private LinearLayout ll_onclink;
    }
}

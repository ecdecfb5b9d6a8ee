/*
 * Lists complaints not yet accepted, one row each with content and time, reusing the
 * accepted-complaint layout with its title hidden. getView recycles rows through a ViewHolder
 * stored as the view's tag, and a tap on a row opens ComplaintsDetails with that complaint's id.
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

public class NoAcceptFragmentAdapter extends BaseAdapter {
    private List<TodayComplaintsModel.DataBean.ListNoBean> mList;
    private Context context;
    private LayoutInflater layoutInflater;

    public NoAcceptFragmentAdapter(Context context, List<TodayComplaintsModel.DataBean.ListNoBean> list) {
        mList = list;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Equal to mList.size(); an empty list shows no rows.
        return mList.size()>0?mList.size():0;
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
       ViewHolder mViewHolder;
        // Views are looked up only when a new row is inflated; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.already_accep_adapter, null);
            mViewHolder.mAlreadyAccepTitle = (TextView) convertView.findViewById(R.id.tv_already_accep_title);//标题
            mViewHolder.mAlreadyAccepContent = (TextView) convertView.findViewById(R.id.tv_already_accep_content);//内容
            mViewHolder.mAlreadyAccepTime = (TextView) convertView.findViewById(R.id.tv_already_accep_time);//时间
            mViewHolder.ll_onclink=(LinearLayout)convertView.findViewById(R.id.ll_onclink);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // Hidden on every bind, because this list shows only content and time in the shared
        // layout.
        mViewHolder.mAlreadyAccepTitle.setVisibility(View.GONE);
        mViewHolder.mAlreadyAccepContent.setText(mList.get(position).getComplainContent());
        mViewHolder.mAlreadyAccepTime.setText(mList.get(position).getComplainTime());
        // Captured per bind, and the listener below is replaced each time, so a recycled row opens
        // the complaint it now shows rather than the one it showed before.
        final int id = mList.get(position).getId();
        //点击跳转详情
        mViewHolder.ll_onclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ComplaintsDetails.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        private TextView mAlreadyAccepTitle;//标题
        private TextView mAlreadyAccepContent;//内容
        private TextView mAlreadyAccepTime;//时间
        private LinearLayout ll_onclink;
    }
}

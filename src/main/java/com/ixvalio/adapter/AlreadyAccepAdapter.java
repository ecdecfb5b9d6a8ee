/*
 * Binds a list of accepted complaint records to rows showing type, content and time, recycling row
 * views through a ViewHolder kept as each view's tag. Tapping a row opens ComplaintsDetails with
 * that record's integer id as the "id" extra. The adapter keeps the caller's list reference, so
 * changes to that list appear once notifyDataSetChanged runs.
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

/**
 * 描述：已受理的Adapter（投诉已受理列表）
 */
public class AlreadyAccepAdapter extends BaseAdapter {
    private List<TodayComplaintsModel.DataBean.ListCkBean> mList;
    private LayoutInflater layoutInflater;
    private Context context;

    public AlreadyAccepAdapter(Context mActivity, List<TodayComplaintsModel.DataBean.ListCkBean> list) {
        mList = list;
        this.context = mActivity;
        layoutInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // Both branches yield the size, so an empty list gives 0; a null list throws.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record, so callers must index mList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflating with no parent means the root layout parameters in the row XML are
            // ignored.
            convertView = layoutInflater.inflate(R.layout.already_accep_adapter, null);
            mViewHolder.mAlreadyAccepTitle = (TextView) convertView.findViewById(R.id.tv_already_accep_title);
            mViewHolder.mAlreadyAccepContent = (TextView) convertView.findViewById(R.id.tv_already_accep_content);
            mViewHolder.mAlreadyAccepTime = (TextView) convertView.findViewById(R.id.tv_already_accep_time);
            mViewHolder.ll_onclink = (LinearLayout) convertView.findViewById(R.id.ll_onclink);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mAlreadyAccepTitle.setText(mList.get(position).getAcceptTypeName());
        mViewHolder.mAlreadyAccepContent.setText(mList.get(position).getComplainContent());
        mViewHolder.mAlreadyAccepTime.setText(mList.get(position).getComplainTime());
        // The id is copied into a final local so the listener opens the record bound now; the
        // listener is replaced on each bind, so a recycled row never keeps the previous row's id.
        final int id = mList.get(position).getId();
        mViewHolder.ll_onclink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from a Context that is not an Activity fails without
                // FLAG_ACTIVITY_NEW_TASK, so the constructor should receive an Activity.
                Intent intent = new Intent(context, ComplaintsDetails.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        private TextView mAlreadyAccepTitle;
        private TextView mAlreadyAccepContent;
        private TextView mAlreadyAccepTime;
        private LinearLayout ll_onclink;
    }
}

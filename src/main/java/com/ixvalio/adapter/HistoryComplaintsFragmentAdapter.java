/*
 * Binds complaint history records to rows showing type, content, submission time, deal time and a
 * coloured acceptance status, recycling rows through a tagged ViewHolder. The status comes from
 * isAccept: 1 shows accepted in green, 0 shows not yet accepted in orange, and any other value
 * shows not accepted in grey. Tapping a row opens ComplaintsDetails with the record id as the "id"
 * extra. setDataForRefresh replaces the list and redraws.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.activity.ComplaintsDetails;
import com.ixvalio.model.AlreadyAcceptFragmentModel;

import java.util.List;

public class HistoryComplaintsFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<AlreadyAcceptFragmentModel.DataBean.ListBean> mList;
    private LayoutInflater layoutInflater;

    public HistoryComplaintsFragmentAdapter(Context mActivity, List<AlreadyAcceptFragmentModel.DataBean.ListBean> list) {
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
        // Returns the boxed position, not the record.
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
            // With no parent given, the root layout parameters in the row XML are ignored.
            convertView = layoutInflater.inflate(R.layout.history_complaints_itme, null);
            mViewHolder.mAlreadyAccepTitle = (TextView) convertView.findViewById(R.id.tv_already_accep_title);
            mViewHolder.mAlreadyAccepContent = (TextView) convertView.findViewById(R.id.tv_already_accep_content);
            mViewHolder.mAlreadyAccepTime = (TextView) convertView.findViewById(R.id.tv_already_accep_time);
            mViewHolder.mAlreadyAccepTimea = (TextView) convertView.findViewById(R.id.tv_already_accep_timea);
            mViewHolder.mAlreadyAccepState = (TextView) convertView.findViewById(R.id.tv_state);
            mViewHolder.mll_history = (LinearLayout) convertView.findViewById(R.id.ll_history);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mAlreadyAccepTitle.setText(mList.get(position).getAcceptTypeName());
        mViewHolder.mAlreadyAccepContent.setText(mList.get(position).getComplainContent());
        mViewHolder.mAlreadyAccepTime.setText(mList.get(position).getComplainTime());
        mViewHolder.mAlreadyAccepTimea.setText(mList.get(position).getDealTime());
        // Any value other than 1 or 0, such as 2 or -1, falls to the last branch. Each branch sets
        // VISIBLE, so a recycled row always shows its label.
        int isAccept = mList.get(position).getIsAccept();
        if (isAccept == 1) {
            mViewHolder.mAlreadyAccepState.setVisibility(View.VISIBLE);
            mViewHolder.mAlreadyAccepState.setText("已受理");
            mViewHolder.mAlreadyAccepState.setTextColor(Color.parseColor("#78b00f"));
        } else if (isAccept == 0) {
            mViewHolder.mAlreadyAccepState.setVisibility(View.VISIBLE);
            mViewHolder.mAlreadyAccepState.setText("未受理");
            mViewHolder.mAlreadyAccepState.setTextColor(Color.parseColor("#ff8800"));
        } else {
            mViewHolder.mAlreadyAccepState.setVisibility(View.VISIBLE);
            mViewHolder.mAlreadyAccepState.setText("不受理");
            mViewHolder.mAlreadyAccepState.setTextColor(Color.parseColor("#333333"));
        }
        // The id is frozen into a final local and the listener is replaced on each bind, so a
        // recycled row opens the record it now shows.
        final int id = mList.get(position).getId();
        mViewHolder.mll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComplaintsDetails.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    //数据刷新时调用的
    public void setDataForRefresh(List<AlreadyAcceptFragmentModel.DataBean.ListBean> list) {
        // The caller's list reference is kept, not copied, and the redraw makes the ListView query
        // every visible row again.
        mList = list;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private TextView mAlreadyAccepTitle;
        private TextView mAlreadyAccepContent;
        private TextView mAlreadyAccepTime;
        private TextView mAlreadyAccepTimea;
        private TextView mAlreadyAccepState;
        private LinearLayout mll_history;
    }
}

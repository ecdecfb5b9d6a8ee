/*
 * Shows month strings in a RecyclerView, one text row each, and reports a tapped row's position to
 * the listener set through setOnItemClick. onCreateViewHolder inflates a row whose ViewHolder
 * binds its label through ButterKnife, and onBindViewHolder sets the text and a click listener.
 * The callback field is read at tap time, so it may be set before or after binding; with none set
 * a tap does nothing.
 */
package com.ixvalio.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvalio.R;
import com.ixvalio.interf.OnItemClick;

import java.util.ArrayList;

public class PopMonthAdapter extends RecyclerView.Adapter<PopMonthAdapter.ViewHolder> {
    private ArrayList<String> mDataList = new ArrayList<>();
    private Activity act;
    private OnItemClick callBack;

    public PopMonthAdapter(Activity act, ArrayList<String> mDataList) {
        this.act = act;
        this.mDataList = mDataList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_month, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String month = mDataList.get(position);
        holder.tvPopMonth.setText(month);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when this row was bound.
                if (callBack != null) callBack.OnItemClick(position);
            }
        });
    }

    public void onItemClick(int position) {
    }

    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClick(OnItemClick callBack) {
        this.callBack = callBack;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_popMonth)
        TextView tvPopMonth;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

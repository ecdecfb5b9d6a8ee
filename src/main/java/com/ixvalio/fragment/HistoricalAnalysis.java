/*
 * Presents four clickable rows, each of which starts a different statistics activity. initView
 * finds the rows in historical_analysis_fragment and registers the fragment as the click listener
 * for all four. doOnClickListener then matches the clicked view id to one activity and starts it
 * without extras. No network or data loading happens here.
 */
package com.ixvalio.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvalio.R;
import com.ixvalio.activity.LinkageAttendanceStatistics;
import com.ixvalio.activity.LinkageOfStatistics;
import com.ixvalio.activity.LinkageStatistics;
import com.ixvalio.activity.TouristStaristics;
import com.ixvalio.base.AbsBasicFragment;

/**
 * 历史分析
 */
public class HistoricalAnalysis extends AbsBasicFragment {

    private RelativeLayout  mTourist_statistics;
    private RelativeLayout mLinkage_statistics;
    private RelativeLayout mLinkage_of_statistics;
    private RelativeLayout mLinkage_attendance_statistics;

    @Override
    public void initView() {
        // Each of these ids must exist in historical_analysis_fragment; if a row is missing,
        // findViewById returns null and the setOnClickListener call below throws.
        mTourist_statistics = (RelativeLayout) mView.findViewById(R.id.tourist_statistics);
        mLinkage_statistics = (RelativeLayout) mView.findViewById(R.id.linkage_statistics);
        mLinkage_of_statistics = (RelativeLayout) mView.findViewById(R.id.linkage_of_statistics);
        mLinkage_attendance_statistics = (RelativeLayout) mView.findViewById(R.id.linkage_attendance_statistics);

        mTourist_statistics.setOnClickListener(this);
        mLinkage_statistics.setOnClickListener(this);
        mLinkage_of_statistics.setOnClickListener(this);
        mLinkage_attendance_statistics.setOnClickListener(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.historical_analysis_fragment;
    }

    @Override
    public void doOnClickListener(View v) {
        // Only the four row ids start an activity; any other id reaches the default case and does
        // nothing.
        switch (v.getId()) {
            case R.id.tourist_statistics:
                Intent ts=new Intent(mContext, TouristStaristics.class);
                startActivity(ts);
                break;
            case R.id.linkage_statistics:
                Intent ls=new Intent(mContext, LinkageStatistics.class);
                startActivity(ls);
                break;
            case R.id.linkage_of_statistics:
                Intent los=new Intent(mContext, LinkageOfStatistics.class);
                startActivity(los);
                break;
            case R.id.linkage_attendance_statistics:
                Intent las=new Intent(mContext, LinkageAttendanceStatistics.class);
                startActivity(las);
                break;

            default:
                break;
        }

    }

    @Override
    public void onHandlerListener(Message msg) {

    }
}

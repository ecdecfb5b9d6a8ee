/*
 * Fragment with a two-page pager, real-time statistics first and historical analysis second, plus
 * two text tabs that pick a page and show the selection through paired background images.
 * initView, run with the inflated root in mView, creates both pages, hands them to the pager, and
 * registers the click and page-change handlers. Both handlers keep currentPager equal to the
 * visible page and call setTable to repaint the tabs.
 */
package com.ixvalio.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.adapter.MyFragmentPagerAdapter;
import com.ixvalio.base.AbsBasicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 执法管理
 */
@SuppressLint("ValidFragment")
public class LawEnforcementManagement extends AbsBasicFragment {
    /**
     * Currently selected page index, 0 or 1. It starts at 0, which matches the pager's first page
     * and setTable(0) in initView.
     */
    private int currentPager;

    // 显示的viewpager
    private ViewPager mCircleViewPager;
    private TextView mRealTime;
    private TextView mAnalysis;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private ImageButton mRightImageButton;
    private RealTimeStatistics mRealTimeStatistics;
    private HistoricalAnalysis mHistoricalAnalysis;


    @SuppressLint("ValidFragment")
    public LawEnforcementManagement(FragmentManager manager) {
        this.mFragmentManager = manager;
    }

    /**
     * No-argument constructor that Android uses when it re-creates the fragment. It leaves
     * mFragmentManager null.
     */
    public LawEnforcementManagement() {
    }


    private FragmentManager mFragmentManager;


    @Override
    public void initView() {

        mCircleViewPager = (ViewPager) mView.findViewById(R.id.vp_circle);
        mRealTime = (TextView) mView.findViewById(R.id.tv_one);
        mAnalysis = (TextView) mView.findViewById(R.id.tv_two);

        mRealTime.setOnClickListener(this);
        mAnalysis.setOnClickListener(this);

        mFragmentList = new ArrayList<>();
        mRealTimeStatistics = new RealTimeStatistics();
        mHistoricalAnalysis = new HistoricalAnalysis();
        mFragmentList.add(mRealTimeStatistics);
        mFragmentList.add(mHistoricalAnalysis);
        // List order is page order: real-time statistics is page 0 and historical analysis is page
        // 1. The two tab ids and setTable assume this order. The pages belong to this fragment, so
        // they go to its child manager, which a re-created fragment has as well.
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // With the limit equal to the page count, 2, both pages stay created, so moving between
        // them never rebuilds either one.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        setTable(0);

    }

    /**
     * Sets both tab backgrounds from one of two fixed pairs: page 0 selects the first tab and page
     * 1 the second. Any other value is ignored.
     */
    private void setTable(int page) {
        switch (page) {
            case 0:
                mRealTime.setBackgroundResource(R.mipmap.a);
                mAnalysis.setBackgroundResource(R.mipmap.b);
                break;
            case 1:
                mRealTime.setBackgroundResource(R.mipmap.a_a);
                mAnalysis.setBackgroundResource(R.mipmap.b_b);
                break;

        }
    }

    @Override
    public int getResourceId() {
        return R.layout.law_enforcement_management;

    }

    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                // Assigning currentPager before setCurrentItem makes the page listener see the
                // target index as already current, so it does not repeat the repaint. setTable
                // then runs once, here. Tapping the selected tab does nothing.
                if (currentPager != 0) {
                    currentPager = 0;
                    mCircleViewPager.setCurrentItem(0);
                    setTable(0);
                }
                break;
            case R.id.tv_two:
                if (currentPager != 1) {
                    currentPager = 1;
                    mCircleViewPager.setCurrentItem(1);
                    setTable(1);
                }
                break;
        }
    }


    @Override
    public void onHandlerListener(Message msg) {


    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs on swipes and on programmatic moves. Only a change of index repaints the tabs,
            // so the call that follows a tab tap is a no-op.
            if (currentPager != position) {
                setTable(position);
                currentPager = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

}

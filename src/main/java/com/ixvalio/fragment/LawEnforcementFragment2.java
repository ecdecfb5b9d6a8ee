/*
 * Fragment holding a two-page pager, with real-time statistics on page 0 and historical analysis
 * on page 1, and two text tabs above it that select a page and mark it through their backgrounds.
 * initView runs with the inflated root already in mView; it finds the views, builds the pages, and
 * installs the tab click handler and the page listener. Both of those paths update currentPager
 * and call setTable, keeping the tab state matched to the visible page.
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
 * 执法管理 （新）
 */
@SuppressLint("ValidFragment")
public class LawEnforcementFragment2 extends AbsBasicFragment {
    /**
     * Page the tabs show as selected, 0 or 1. Its default of 0 agrees with the pager's first page
     * and with setTable(0) in initView.
     */
    private int currentPager;

    // 显示的viewpager
    private ViewPager mCircleViewPager;
    private TextView mRealTime;
    private TextView mAnalysis;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private ImageButton mRightImageButton;
    private RealTimeStatistics21 mRealTimeStatistics21;
    private HistoricalAnalysis22 mHistoricalAnalysis22;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment after its
     * state is restored.
     */
    public LawEnforcementFragment2() {
    }

    private FragmentManager mFragmentManager;

    /**
     * The manager is only kept here: the pager's pages belong to this fragment, so initView builds
     * the adapter with getChildFragmentManager(), and the no-argument constructor, used when the
     * fragment is re-created, works as well. The lint suppression on the class covers this
     * non-default constructor.
     */
    public LawEnforcementFragment2(FragmentManager manager) {
        this.mFragmentManager = manager;
    }
    @Override
    public void initView() {

        // Views are looked up in mView, the root view this fragment's base class holds, rather
        // than in an activity.
        mCircleViewPager = (ViewPager) mView.findViewById(R.id.vp_circle);
        mRealTime = (TextView) mView.findViewById(R.id.tv_one);
        mAnalysis = (TextView) mView.findViewById(R.id.tv_two);

        mRealTime.setOnClickListener(this);
        mAnalysis.setOnClickListener(this);

        mFragmentList = new ArrayList<>();
        mRealTimeStatistics21 = new RealTimeStatistics21();
        mHistoricalAnalysis22 = new HistoricalAnalysis22();
        mFragmentList.add(mRealTimeStatistics21);
        mFragmentList.add(mHistoricalAnalysis22);
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // Setting the limit to the page count, 2, keeps both statistics pages alive, so a swipe
        // does not destroy and re-create the page left behind.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        setTable(0);

    }

    /**
     * Maps page 0 and page 1 each to a fixed pair of tab backgrounds, changing both tabs at once.
     * Values other than 0 or 1 change nothing.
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
                // The index is written before setCurrentItem, so the page listener that fires for
                // the move sees no change and skips. setTable here then runs exactly once. A tap
                // on the current tab is ignored.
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
            // Covers swipes: when the shown page differs from currentPager, the tabs are repainted
            // and the index is stored. Tab taps have already stored the index, so they pass
            // through.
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

/*
 * Activity with two swipeable pages, today's records on page 0 and historical records on page 1,
 * two text tabs to switch between them, and a return image that finishes the activity. initView
 * wires everything up, using the mFragmentManager inherited from the base activity for the pager
 * adapter. Tab taps and swipes both update currentPager and call setTable, so the tab backgrounds
 * track the visible page.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.adapter.MyFragmentPagerAdapter;
import com.ixvalio.base.AbsBasicFragmentActivityNoTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 执法记录
 */
public class LawEnforcementRecord extends AbsBasicFragmentActivityNoTitle {
    /**
     * Selected page index, 0 or 1. It starts at 0 to agree with the pager's first page and the
     * setTable(0) call at the end of initView.
     */
    private int currentPager;
    private ImageView iv_left_law_record;

    // 显示的viewpager
    private ViewPager mCircleViewPager;
    private TextView mTodayLaw;
    private TextView mHistoricalLaw;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private ImageButton mRightImageButton;
    private TodayLinkage mTodayLinkage;
    private HistoryLinkage mHistoryLinkage;


    @Override
    public void initView() {
        mCircleViewPager = (ViewPager) findViewById(R.id.vp_law_enforcement_record_fragment);
        mTodayLaw = (TextView) findViewById(R.id.tv_law_enforcement_fragment_one);
        mHistoricalLaw = (TextView) findViewById(R.id.tv_law_enforcement_fragment_two);
        iv_left_law_record = (ImageView) findViewById(R.id.iv_law_enforcement_left);
        iv_left_law_record.setImageResource(R.mipmap.icon_return);
        iv_left_law_record.setOnClickListener(this);
        mTodayLaw.setOnClickListener(this);
        mHistoricalLaw.setOnClickListener(this);

        mFragmentList = new ArrayList<>();
        mTodayLinkage = new TodayLinkage();
        mHistoryLinkage = new HistoryLinkage();
        // Adding order fixes page order: today is page 0 and history is page 1, which the tab ids
        // and setTable rely on.
        mFragmentList.add(mTodayLinkage);
        mFragmentList.add(mHistoryLinkage);
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // A limit of the page count, 2, keeps both pages created while switching, so neither is
        // rebuilt on each swipe.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        setTable(0);

    }

    /**
     * Repaints both tabs from one of two fixed background pairs, one per page. Page numbers other
     * than 0 and 1 leave the tabs untouched.
     */
    private void setTable(int page) {
        switch (page) {
            case 0:
                mTodayLaw.setBackgroundResource(R.mipmap.m);
                mHistoricalLaw.setBackgroundResource(R.mipmap.n);
                break;
            case 1:
                mTodayLaw.setBackgroundResource(R.mipmap.m_m);
                mHistoricalLaw.setBackgroundResource(R.mipmap.n_n);
                break;

        }
    }

    @Override
    public int getResourceId() {
        return R.layout.law_enforcement_record_fragment;


    }

    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            // The return image ends the activity, returning to whatever screen started it.
            case R.id.iv_law_enforcement_left:
                finish();
                break;

            case R.id.tv_law_enforcement_fragment_one:
                // The index is updated before the pager moves, so the page listener triggered by
                // setCurrentItem finds nothing changed and skips. This branch then calls setTable
                // once. Tapping the already selected tab is ignored.
                if (currentPager != 0) {
                    currentPager = 0;
                    mCircleViewPager.setCurrentItem(0);
                    setTable(0);
                }
                break;
            case R.id.tv_law_enforcement_fragment_two:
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
            // Swipe path: a changed page repaints the tabs and records the index. After a tab tap
            // the index already matches, so nothing happens.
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

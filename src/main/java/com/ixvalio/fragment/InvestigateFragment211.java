/*
 * Shows a screen with two swipeable pages, a today page and a historical page, plus two text tabs
 * above them and a return image that closes the screen. initView builds the pages and wires up the
 * listeners. Both the tab click handler and the page-change listener update currentPager and call
 * setTable, so the tab backgrounds follow whichever page is visible.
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

public class InvestigateFragment211 extends AbsBasicFragmentActivityNoTitle {
    /**
     * Index of the page the tabs mark as selected, 0 or 1. It starts at 0 to match the pager's
     * first page and the setTable(0) call at the end of initView.
     */
    private int currentPager;

    // 显示的viewpager
    private ViewPager mCircleViewPager;
    private TextView mToday;
    private TextView mHistorical;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private ImageButton mRightImageButton;
    private TodayInvestigateFragment2111 mTodayInvestigateFragment2111;
    private HistoricalInvestigateFragment mHistoricalInvestigateFragment;
    private ImageView iv_left_investigate;

    @Override
    public int getResourceId() {
        return R.layout.lnvestigate_fragment;
    }

    @Override
    public void initView() {

        mCircleViewPager = (ViewPager) findViewById(R.id.vp_investigate_fragment);
        mToday = (TextView) findViewById(R.id.tv_investigate_fragment_one);
        mHistorical = (TextView) findViewById(R.id.tv_investigate_fragment_two);

        iv_left_investigate = (ImageView) findViewById(R.id.iv_left_investigate);
        iv_left_investigate.setImageResource(R.mipmap.icon_return);
        iv_left_investigate.setOnClickListener(this);

        mToday.setOnClickListener(this);
        mHistorical.setOnClickListener(this);

        mFragmentList = new ArrayList<>();
        mTodayInvestigateFragment2111 = new TodayInvestigateFragment2111();
        mHistoricalInvestigateFragment = new HistoricalInvestigateFragment();
        mFragmentList.add(mTodayInvestigateFragment2111);
        mFragmentList.add(mHistoricalInvestigateFragment);
        // List order is page order: the today page is 0 and the historical page is 1, matching the
        // two tab ids and setTable. The adapter uses the mFragmentManager inherited from the base
        // activity.
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // A limit equal to the page count (here 2) keeps both pages created, so switching back and
        // forth does not tear either one down and rebuild it.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        setTable(0);

    }

    /**
     * Swaps both tab backgrounds together, to the pair for page 0 or the pair for page 1. Any
     * other value leaves the backgrounds unchanged.
     */
    private void setTable(int page) {
        switch (page) {
            case 0:
                mToday.setBackgroundResource(R.mipmap.i);
                mHistorical.setBackgroundResource(R.mipmap.j);
                break;
            case 1:
                mToday.setBackgroundResource(R.mipmap.i_i);
                mHistorical.setBackgroundResource(R.mipmap.j_j);
                break;

        }
    }

    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {

            case R.id.iv_left_investigate:
                finish();
                break;
            case R.id.tv_investigate_fragment_one:
                // currentPager is set before setCurrentItem, so when the pager reports the new
                // page the listener finds the index already equal and skips. That leaves this
                // branch to call setTable once. Tapping the tab already shown does nothing.
                if (currentPager != 0) {
                    currentPager = 0;
                    mCircleViewPager.setCurrentItem(0);
                setTable(0);
                }
                break;
            case R.id.tv_investigate_fragment_two:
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
            // Handles swipes, and only a real change updates the tabs and the index. After a tab
            // tap the index already matches, so this returns without doing anything.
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

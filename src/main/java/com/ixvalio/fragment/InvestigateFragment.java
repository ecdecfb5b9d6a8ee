/*
 * A screen built on AbsBasicFragmentActivityNoTitle that pages between TodayInvestigateFragment
 * and HistoricalInvestigateFragment in a ViewPager, with two text tabs above it and a back icon.
 * Tapping a tab moves the pager, swiping updates the tabs, and both paths share currentPager so
 * neither repeats work for the page already shown. Tab, back and other clicks are passed to this
 * object and handled in doOnClickListener.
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

public class InvestigateFragment extends AbsBasicFragmentActivityNoTitle {
    private ViewPager mCircleViewPager;
    private TextView mToday, mHistorical;
    /**
     * Index of the highlighted tab, 0 for today and 1 for history; it starts at 0 to match
     * setTable(0).
     */
    private int currentPager;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private TodayInvestigateFragment mTodayInvestigateFragment;
    private HistoricalInvestigateFragment mHistoricalInvestigateFragment;
    private ImageButton mRightImageButton;
    private ImageView iv_left_investigate;


    @Override
    public void initView() {
        mCircleViewPager = (ViewPager) findViewById(R.id.vp_investigate_fragment);
        mToday = (TextView) findViewById(R.id.tv_investigate_fragment_one);
        mHistorical = (TextView) findViewById(R.id.tv_investigate_fragment_two);
        iv_left_investigate = (ImageView) findViewById(R.id.iv_left_investigate);
        // The left icon is set to a return arrow and closes the screen when tapped.
        iv_left_investigate.setImageResource(R.mipmap.icon_return);
        iv_left_investigate.setOnClickListener(this);
        mToday.setOnClickListener(this);
        mHistorical.setOnClickListener(this);
        mFragmentList = new ArrayList<Fragment>();
        mTodayInvestigateFragment = new TodayInvestigateFragment();
        mHistoricalInvestigateFragment = new HistoricalInvestigateFragment();
        mFragmentList.add(mTodayInvestigateFragment);
        mFragmentList.add(mHistoricalInvestigateFragment);
        // mFragmentManager is not declared here, so it comes from the base class.
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager,
                mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // Limiting offscreen pages to the page count, two, keeps both pages alive.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        setTable(0);
    }

    /**
     * Page 0 uses backgrounds i and j, page 1 uses i_i and j_j; any other index keeps the current
     * ones.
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
            default:
                break;
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The page is compared with currentPager first, so a change that a tab tap started
            // does not redraw the tabs twice.
            if (currentPager != position) {
                setTable(position);
                currentPager = position;
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.lnvestigate_fragment;
    }

    @Override
    public void doOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_investigate_fragment_one:
                // currentPager is updated before setCurrentItem, so the resulting onPageSelected
                // call sees no change.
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
            case R.id.iv_left_investigate:
                // Closes this screen and returns to the one below it.
                finish();
                break;

        }
    }

    /**
     * Handler messages are ignored on this screen.
     */
    @Override
    public void onHandlerListener(Message msg) {

    }
}

/*
 * Runs a complaints screen with two modes: a "today" mode, in which a ViewPager of three fragments
 * sits under a row of three tabs, and a "history" mode, which hides the pager and tabs and shows a
 * history fragment in a FrameLayout. initView looks up the views, builds the pager, styles the
 * first tab and, when the intent's "id" extra is "1", switches straight to history mode. onClick
 * finishes the screen, switches modes or moves the pager from tab taps, while swipes reach the
 * inner page listener. Both paths style the tabs through setTable and share currentPager as the
 * record of the selected page, so each change is styled once. Each return to today mode here
 * rebuilds the three fragments and the adapter.
 */
package com.ixvalio.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.adapter.MyFragmentPagerAdapter;
import com.ixvalio.base.AbsBasicFragmentActivityNoTitle;
import com.ixvalio.fragment.AlreadyAcceptFragment;
import com.ixvalio.fragment.HistoryComplaintsFragment;
import com.ixvalio.fragment.NoAcceptFragment;
import com.ixvalio.fragment.NotAcceptFragment;

import java.util.ArrayList;
import java.util.List;

public class Complaints extends AbsBasicFragmentActivityNoTitle implements View.OnClickListener {
    private View view;
    private ViewPager mCircleViewPager;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mFragmentList;
    private Context context;
    private FrameLayout mFramelayout;
    private ImageView mTv_today,mTv_history;
    private LinearLayout ll_home_page_top;
    private RelativeLayout mRl_yi;
    private TextView mYiAccept;
    private RelativeLayout mRl_wei;
    private TextView mWeiAccept;
    private RelativeLayout mRl_no;
    private TextView mNoAccept;
    private ImageView iv_left_complaints;
    private ImageButton mRightImageButton;
    private AlreadyAcceptFragment mAlreadyAcceptFragment;
    private NoAcceptFragment mNoAcceptFragment;
    private NotAcceptFragment mNotAcceptFragment;
    private HistoryComplaintsFragment mHistoryComplaintsFragment;
    private View mYiAcceptx;
    private View mWeiAcceptx;
    private View mNoAcceptx;
    /**
     * Index 0 to 2 of the page whose tab is highlighted; the Java default of 0 matches the
     * setTable(0) call in initView, and tab taps, the page listener and the today button all write
     * it.
     */
    private int currentPager;
    /**
     * Copied from the launching intent; "1" opens the screen in history mode, any other non-null
     * value in today mode.
     */
    String id;

    @Override
    public int getResourceId() {
        // The layout that holds every view id initView looks up; ComplaintsActivity111 returns the
        // same layout.
        return R.layout.complaints;
    }

    @Override
    public void initView() {
        // Precondition: the intent must carry a string extra named "id", because the id.equals
        // check further down calls a method on this value.
        id = getIntent().getStringExtra("id");
        mTv_today = (ImageView) findViewById(R.id.tv_today);
        mTv_history = (ImageView) findViewById(R.id.tv_history);
        ll_home_page_top = (LinearLayout) findViewById(R.id.ll_home_page_top);
        mFramelayout = (FrameLayout) findViewById(R.id.complaints_add_fragment_content);
        mCircleViewPager = (ViewPager) findViewById(R.id.vp_complaints);
        mRl_yi = (RelativeLayout) findViewById(R.id.rl_yi);
        mYiAccept = (TextView) findViewById(R.id.tv_yi_accept);
        mYiAcceptx = findViewById(R.id.tv_yi_accept_x);
        mRl_wei = (RelativeLayout) findViewById(R.id.rl_wei);
        mWeiAccept = (TextView) findViewById(R.id.tv_wei_accept);
        mWeiAcceptx = findViewById(R.id.tv_wei_accept_x);
        mRl_no = (RelativeLayout) findViewById(R.id.rl_no);
        mNoAccept = (TextView) findViewById(R.id.tv_no_accept);
        mNoAcceptx = findViewById(R.id.tv_no_accept_x);
        iv_left_complaints = (ImageView) findViewById(R.id.iv_left_complaints);
        iv_left_complaints.setImageResource(R.mipmap.icon_return);
        iv_left_complaints.setOnClickListener(this);
        mRl_yi.setOnClickListener(this);
        mRl_wei.setOnClickListener(this);
        mRl_no.setOnClickListener(this);
        mTv_today.setOnClickListener(this);
        mTv_history.setOnClickListener(this);
        // The add order fixes the page indices: 0 AlreadyAcceptFragment, 1 NoAcceptFragment, 2
        // NotAcceptFragment, which must match the tabs rl_yi, rl_wei and rl_no and the cases of
        // setTable.
        mFragmentList = new ArrayList<Fragment>();
        mAlreadyAcceptFragment = new AlreadyAcceptFragment();
        mNoAcceptFragment = new NoAcceptFragment();
        mNotAcceptFragment = new NotAcceptFragment();
        mFragmentList.add(mAlreadyAcceptFragment);
        mFragmentList.add(mNoAcceptFragment);
        mFragmentList.add(mNotAcceptFragment);
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(
                this.mFragmentManager, mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // With three pages a limit of 3 covers every other page from any position, so the pager
        // keeps all three fragments instead of destroying those that move out of range.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        // setOnPageChangeListener replaces any earlier listener, as the today button's call does.
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Styles the first tab to match the pager's initial page and currentPager's default of 0,
        // even when the history branch below then hides the tab row.
        setTable(0);
        // History mode at start-up takes the same steps as the tv_history case in onClick: it
        // hides the pager and tab row, shows the frame and swaps both icons to the pair used while
        // history is selected.
        if (id.equals("1")) {
            mFramelayout.setVisibility(View.VISIBLE);
            ll_home_page_top.setVisibility(View.GONE);
            mCircleViewPager.setVisibility(View.GONE);
            mTv_today.setImageResource(R.mipmap.e_e);
            mTv_history.setImageResource(R.mipmap.f_f);
            mHistoryComplaintsFragment = new HistoryComplaintsFragment();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.complaints_add_fragment_content, mHistoryComplaintsFragment);
            // commit only schedules the transaction, so the history fragment is attached after
            // initView returns, not during it.
            fragmentTransaction.commit();
        }
    }

    @Override
    public void doOnClickListener(View view) {

    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_complaints:
                finish();
                break;
            case R.id.tv_today:
                // Today mode swaps the icons back, hides the frame and shows the pager and tabs,
                // then builds new fragments and a new adapter, so every return to today mode
                // starts from fresh page instances on the first page.
                mTv_today.setImageResource(R.mipmap.e);
                mTv_history.setImageResource(R.mipmap.f);
                mFramelayout.setVisibility(View.GONE);
                ll_home_page_top.setVisibility(View.VISIBLE);
                mCircleViewPager.setVisibility(View.VISIBLE);
                mFragmentList = new ArrayList<Fragment>();
                mAlreadyAcceptFragment = new AlreadyAcceptFragment();
                mNoAcceptFragment = new NoAcceptFragment();
                mNotAcceptFragment = new NotAcceptFragment();
                mFragmentList.add(mAlreadyAcceptFragment);
                mFragmentList.add(mNoAcceptFragment);
                mFragmentList.add(mNotAcceptFragment);
                mFragmentPagerAdapter = new MyFragmentPagerAdapter(
                        this.mFragmentManager, mFragmentList);
                mCircleViewPager.setAdapter(mFragmentPagerAdapter);
                mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
                // This replaces the earlier listener, so taps do not pile listeners up.
                mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                // the new adapter starts on the first page
                currentPager = 0;
                setTable(0);
                break;
            case R.id.tv_history:
                // Each tap creates a new HistoryComplaintsFragment that replaces whatever the
                // frame holds, even if history mode is already showing; the pager's fragments
                // remain behind the hidden pager.
                mFramelayout.setVisibility(View.VISIBLE);
                ll_home_page_top.setVisibility(View.GONE);
                mCircleViewPager.setVisibility(View.GONE);
                mTv_today.setImageResource(R.mipmap.e_e);
                mTv_history.setImageResource(R.mipmap.f_f);
                mHistoryComplaintsFragment = new HistoryComplaintsFragment();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.complaints_add_fragment_content, mHistoryComplaintsFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rl_yi:
                // currentPager is set before setCurrentItem, so onPageSelected, which fires when
                // the page changes, finds no difference and does not restyle a second time.
                // Tapping the tab that is already selected does nothing. Example: on page 2,
                // tapping rl_yi sets currentPager to 0, moves the pager to 0 and calls setTable(0)
                // once.
                if (currentPager != 0) {
                    currentPager = 0;
                    mCircleViewPager.setCurrentItem(0);
                    setTable(0);
                }
                break;
            case R.id.rl_wei:
                if (currentPager != 1) {
                    currentPager = 1;
                    mCircleViewPager.setCurrentItem(1);
                    setTable(1);
                }
                break;
            case R.id.rl_no:
                if (currentPager != 2) {
                    currentPager = 2;
                    mCircleViewPager.setCurrentItem(2);
                    setTable(2);
                }
                break;
        }
    }

    private void setTable(int page) {
        switch (page) {
            case 0:
                mYiAccept.setTextColor(Color.parseColor("#00aaff"));
                mYiAcceptx.setBackgroundColor(Color.parseColor("#00aaff"));
                // The view's existing params are edited in place and then handed back through
                // setLayoutParams, which makes the view lay itself out again at the new height;
                // the heights are raw pixels.
                ViewGroup.LayoutParams yi = mYiAcceptx.getLayoutParams();
                yi.width = ViewGroup.LayoutParams.MATCH_PARENT;
                yi.height = 2;
                mYiAcceptx.setLayoutParams(yi);

                mWeiAccept.setTextColor(Color.parseColor("#333333"));
                mWeiAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams wei = mWeiAcceptx.getLayoutParams();
                wei.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wei.height = 1;
                mWeiAcceptx.setLayoutParams(wei);

                mNoAccept.setTextColor(Color.parseColor("#333333"));
                mNoAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams no = mNoAcceptx.getLayoutParams();
                no.width = ViewGroup.LayoutParams.MATCH_PARENT;
                no.height = 1;
                mNoAcceptx.setLayoutParams(no);
                break;
            case 1:
                mYiAccept.setTextColor(Color.parseColor("#333333"));
                mYiAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams yia = mYiAcceptx.getLayoutParams();
                yia.width = ViewGroup.LayoutParams.MATCH_PARENT;
                yia.height = 1;
                mYiAcceptx.setLayoutParams(yia);

                mWeiAccept.setTextColor(Color.parseColor("#00aaff"));
                mWeiAcceptx.setBackgroundColor(Color.parseColor("#00aaff"));
                ViewGroup.LayoutParams weia = mWeiAcceptx.getLayoutParams();
                weia.width = ViewGroup.LayoutParams.MATCH_PARENT;
                weia.height = 2;
                mWeiAcceptx.setLayoutParams(weia);

                mNoAccept.setTextColor(Color.parseColor("#333333"));
                mNoAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams noa = mNoAcceptx.getLayoutParams();
                noa.width = ViewGroup.LayoutParams.MATCH_PARENT;
                noa.height = 1;
                mNoAcceptx.setLayoutParams(noa);
                break;
            case 2:
                mYiAccept.setTextColor(Color.parseColor("#333333"));
                mYiAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams yib = mYiAcceptx.getLayoutParams();
                yib.width = ViewGroup.LayoutParams.MATCH_PARENT;
                yib.height = 1;
                mYiAcceptx.setLayoutParams(yib);

                mWeiAccept.setTextColor(Color.parseColor("#333333"));
                mWeiAcceptx.setBackgroundColor(Color.parseColor("#cccccc"));
                ViewGroup.LayoutParams weib = mWeiAcceptx.getLayoutParams();
                weib.width = ViewGroup.LayoutParams.MATCH_PARENT;
                weib.height = 1;
                mWeiAcceptx.setLayoutParams(weib);

                mNoAccept.setTextColor(Color.parseColor("#00aaff"));
                mNoAcceptx.setBackgroundColor(Color.parseColor("#00aaff"));
                ViewGroup.LayoutParams nob = mNoAcceptx.getLayoutParams();
                nob.width = ViewGroup.LayoutParams.MATCH_PARENT;
                nob.height = 2;
                mNoAcceptx.setLayoutParams(nob);
                break;
        }
    }


    // 页面切换时更新顶部标签的样式
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            if (currentPager != arg0) {
                setTable(arg0);
                currentPager = arg0;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }
}

/*
 * Drives the same two-mode complaints screen on the same layout: a pager of three fragments under
 * three tabs for "today", and a history fragment in a FrameLayout for "history". initView wires
 * the views and the pager, styles the first tab and opens in history mode when the intent's "id"
 * extra is "1". onClick and the inner page listener keep the tab styling and the shared
 * currentPager in step through setTable. The first page here is an AlreadyAcceptFragment1111 and
 * the history view a HistoryComplaintsFragment1114, and today mode reuses the fragments and
 * adapter created once in initView.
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
import com.ixvalio.fragment.AlreadyAcceptFragment1111;
import com.ixvalio.fragment.HistoryComplaintsFragment1114;
import com.ixvalio.fragment.NoAcceptFragment;
import com.ixvalio.fragment.NotAcceptFragment;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsActivity111 extends AbsBasicFragmentActivityNoTitle implements View.OnClickListener {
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
    /**
     * Created once in initView and kept for the activity's life, since today mode reuses the
     * pager's existing pages.
     */
    private AlreadyAcceptFragment1111 mAlreadyAcceptFragment1111;
    private NoAcceptFragment mNoAcceptFragment;
    private NotAcceptFragment mNotAcceptFragment;
    private HistoryComplaintsFragment1114 mHistoryComplaintsFragment1114;
    private View mYiAcceptx;
    private View mWeiAcceptx;
    private View mNoAcceptx;
    /**
     * Index 0 to 2 of the highlighted tab; it starts at the Java default of 0 and is updated by
     * tab taps and by onPageSelected.
     */
    private int currentPager;
    /**
     * Taken from the launching intent; only "1" selects history mode at start-up.
     */
    String id;

    @Override
    public int getResourceId() {
        // The same layout that Complaints uses; every id read in initView must exist in it.
        return R.layout.complaints;
    }

    @Override
    public void initView() {
        // Precondition: the launching intent must include the "id" string extra, since id.equals
        // is called on it below.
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
        // Page index follows the add order, 0 to 2, and must line up with the tabs rl_yi, rl_wei
        // and rl_no and with the cases in setTable.
        mFragmentList = new ArrayList<Fragment>();
        mAlreadyAcceptFragment1111 = new AlreadyAcceptFragment1111();
        mNoAcceptFragment = new NoAcceptFragment();
        mNotAcceptFragment = new NotAcceptFragment();
        mFragmentList.add(mAlreadyAcceptFragment1111);
        mFragmentList.add(mNoAcceptFragment);
        mFragmentList.add(mNotAcceptFragment);
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(
                this.mFragmentManager, mFragmentList);
        mCircleViewPager.setAdapter(mFragmentPagerAdapter);
        // A limit equal to the page count of 3 keeps every fragment retained while the user moves
        // among the pages.
        mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
        // This replaces any previous listener, as the today button's call does later.
        mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Puts the tab styling in line with page 0 and currentPager's initial 0 before any mode
        // switch.
        setTable(0);
        // Starting in history mode hides the pager and the tab row, shows the frame, sets the
        // history-selected icons and attaches a new history fragment.
        if (id.equals("1")) {
            mFramelayout.setVisibility(View.VISIBLE);
            ll_home_page_top.setVisibility(View.GONE);
            mCircleViewPager.setVisibility(View.GONE);
            mTv_today.setImageResource(R.mipmap.e_e);
            mTv_history.setImageResource(R.mipmap.f_f);
            mHistoryComplaintsFragment1114 = new HistoryComplaintsFragment1114();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.complaints_add_fragment_content, mHistoryComplaintsFragment1114);
            // The transaction is only scheduled by commit, so the fragment appears after initView
            // has finished.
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
                // Today mode keeps the fragments and adapter made in initView. setCurrentItem(0)
                // returns the pager to the first page, and when the page actually changes the
                // current listener's onPageSelected resets currentPager to 0, so the tab guards
                // below compare against the right page.
                mTv_today.setImageResource(R.mipmap.e);
                mTv_history.setImageResource(R.mipmap.f);
                mFramelayout.setVisibility(View.GONE);
                ll_home_page_top.setVisibility(View.VISIBLE);
                mCircleViewPager.setVisibility(View.VISIBLE);
                mCircleViewPager.setCurrentItem(0);
                // The list still holds the same three fragments, so this sets the same limit of 3
                // again.
                mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
                // This replaces the earlier listener, so taps do not pile listeners up.
                mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                setTable(0);
                break;
            case R.id.tv_history:
                mFramelayout.setVisibility(View.VISIBLE);
                ll_home_page_top.setVisibility(View.GONE);
                mCircleViewPager.setVisibility(View.GONE);
                mTv_today.setImageResource(R.mipmap.e_e);
                mTv_history.setImageResource(R.mipmap.f_f);
                // Every tap builds a new history fragment that replaces the frame's current one,
                // even when history mode is already shown.
                mHistoryComplaintsFragment1114 = new HistoryComplaintsFragment1114();
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.complaints_add_fragment_content, mHistoryComplaintsFragment1114);
                fragmentTransaction.commit();
                break;
            case R.id.rl_yi:
                // Writing currentPager before setCurrentItem lets onPageSelected see no change and
                // skip a second setTable call. A tap on the already selected tab is ignored.
                // Example: on page 1, tapping rl_no sets currentPager to 2, moves the pager and
                // restyles once.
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

    /**
     * Restyles the three tabs for the given page: the chosen one gets #00aaff text and a 2 px
     * #00aaff underline, and the rest get #333333 text and a 1 px #cccccc line. Example:
     * setTable(2) highlights rl_no and greys the other two. Any other value leaves every tab
     * unchanged.
     */
    private void setTable(int page) {
        switch (page) {
            case 0:
                mYiAccept.setTextColor(Color.parseColor("#00aaff"));
                mYiAcceptx.setBackgroundColor(Color.parseColor("#00aaff"));
                // The params object is changed in place and set back on the view so that the new
                // pixel height takes effect in the next layout pass.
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

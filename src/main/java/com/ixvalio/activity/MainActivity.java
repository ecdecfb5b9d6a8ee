/*
 * Hosts a four-tab main screen. initView binds the title bar and bottom bar views, then
 * addFragment puts all four page fragments into one container once. Each bottom-bar click shows
 * one fragment, hides the other three and calls setTable to restyle the title and the tab icons.
 * currentTbale and curFragmentTag track the visible tab: the first skips switching to the tab
 * already shown, and the second picks which fragment gets forwarded activity results. The Back key
 * needs two presses within two seconds to finish the activity.
 */
package com.ixvalio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.base.AbsBasicFragmentActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.fragment.ContactsFragment3;
import com.ixvalio.fragment.HomePageFragment1;
import com.ixvalio.fragment.LawEnforcementFragment2;
import com.ixvalio.fragment.SummaryFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBasicFragmentActivity {
    /**
     * 退出时的时间
     */
    private long exitTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is passed on only when it carries data and its request code is not the scan
        // code. A cancelled result with null data stays here. Until a tab has been clicked,
        // curFragmentTag is empty and matches none of the four tags used in addFragment, so f is
        // null and nothing is forwarded, even though the summary page is showing.
        if(data!=null&&requestCode!=SCANNIN_GREQUEST_CODE){
            Fragment f=mFragmentManager.findFragmentByTag(curFragmentTag);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Holds one of the tags "summary", "home", "lem" or "contacts" given in addFragment, so that
     * onActivityResult can find the visible fragment by tag.
     */
    public String curFragmentTag = "";

    /**
     * 二维码扫描
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;




    ImageView iv_zero, iv_one, iv_two, iv_three;
    LinearLayout ll_bottome_zero, ll_bottome_one, ll_bottome_two, ll_bottome_three;
    TextView tv_zero, tv_one, tv_two, tv_three;
    /**
     * 标题栏的控件
     */
    private ImageView mLeftImageView, mRightImageView;
    private TextView mCenterTextView;
    private Runnable runnable;

    /**
     * Both lists are filled in initView in tab order zero to three. setTable relies on that order
     * to index them with the same number it uses for normalImage and selectImage.
     */
    List<TextView> list_tv;
    List<ImageView> list_iv;
    /**
     * 各页面的Fragment
     */
    private SummaryFragment mSummaryFragment;//运营概述

    private HomePageFragment1 mHomePageFragment1;//投诉管理

    private LawEnforcementFragment2 mLawEnforcementFragment2;//执法管理

    private ContactsFragment3 mContactsFragment3;//通讯录

    /**
     * Both icon arrays are indexed by tab number, so entry i must be the icon for the i-th bottom
     * tab. normalImage.length also sets how many tabs setTable restyles.
     */
    int[] normalImage = new int[]{
            R.mipmap.label_sumary_noseleteded,
            R.mipmap.label_complain_gray,
            R.mipmap.label_enforce_gray,
            R.mipmap.label_mail_list_gray,
    };
    int[] selectImage = new int[]{
            R.mipmap.label_sumary_seleteded,
            R.mipmap.label_complain_blue,
            R.mipmap.label_enforce_blue,
            R.mipmap.label_mail_list_blue,
    };
    /**
     * These values double as indices into the icon arrays and the view lists, so they must stay 0
     * to 3 in bottom-bar order.
     */
    private final int firstTable = 0x00;//0
    private final int secondTable = 0x01; //1
    private final int thirdTable = 0x02; //2
    private final int fourthTable = 0x03; //3
    /**
     * Starts on the first tab to match the summary fragment that addFragment leaves visible,
     * including after a recreation.
     */
    private int currentTbale = firstTable;

    /**
     * 添加所有的碎片到FragmentTransaction
     */
    private void addFragment() {
        // All four fragments are added once and later only shown or hidden. Each keeps its state
        // across tab switches instead of being rebuilt. After a recreation the manager has
        // restored them, so they are taken back by tag instead of being added again.
        if (mFragmentManager.findFragmentByTag("summary") != null) {
            mSummaryFragment = (SummaryFragment) mFragmentManager.findFragmentByTag("summary");
            mHomePageFragment1 = (HomePageFragment1) mFragmentManager.findFragmentByTag("home");
            mLawEnforcementFragment2 = (LawEnforcementFragment2) mFragmentManager.findFragmentByTag("lem");
            mContactsFragment3 = (ContactsFragment3) mFragmentManager.findFragmentByTag("contacts");
            mFragmentTransaction = mFragmentManager.beginTransaction();
        } else {
        mSummaryFragment = SummaryFragment.newInstance();
        mHomePageFragment1 = new HomePageFragment1(mFragmentManager, mActivity);
        mLawEnforcementFragment2 = new LawEnforcementFragment2(mFragmentManager);
        mContactsFragment3 = new ContactsFragment3();

        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.main_content, mSummaryFragment, "summary")
                .add(R.id.main_content, mHomePageFragment1, "home")
                .add(R.id.main_content, mLawEnforcementFragment2, "lem")
                .add(R.id.main_content, mContactsFragment3, "contacts");
        }
        // Whether the fragments were just added or restored, the summary page is made the only
        // visible one so that it agrees with currentTbale.
        mFragmentTransaction.show(mSummaryFragment)
                .hide(mHomePageFragment1)
                .hide(mLawEnforcementFragment2)
                .hide(mContactsFragment3);
        mFragmentTransaction.commit();
    }

    @Override
    public void initView() {
        list_tv = new ArrayList<TextView>();
        list_iv = new ArrayList<ImageView>();
        mLeftImageView = (ImageView) findViewById(R.id.iv_left);
        mCenterTextView = (TextView) findViewById(R.id.tv_center);
        mRightImageView = (ImageView) findViewById(R.id.iv_right);
        ll_bottome_zero = (LinearLayout) findViewById(R.id.ll_bottome_zero);
        ll_bottome_one = (LinearLayout) findViewById(R.id.ll_bottome_one);
        ll_bottome_two = (LinearLayout) findViewById(R.id.ll_bottome_two);
        ll_bottome_three = (LinearLayout) findViewById(R.id.ll_bottome_three);

        tv_zero = (TextView) findViewById(R.id.tv_zero);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);

        iv_zero = (ImageView) findViewById(R.id.iv_zero);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);

        list_tv.add(tv_zero);
        list_tv.add(tv_one);
        list_tv.add(tv_two);
        list_tv.add(tv_three);

        list_iv.add(iv_zero);
        list_iv.add(iv_one);
        list_iv.add(iv_two);
        list_iv.add(iv_three);

        ll_bottome_zero.setOnClickListener(this);
        ll_bottome_one.setOnClickListener(this);
        ll_bottome_two.setOnClickListener(this);
        ll_bottome_three.setOnClickListener(this);
        // The view lists must be filled before setTable(firstTable) runs, because setTable reads
        // list_tv and list_iv by index.
        addFragment();
        setTable(firstTable);
    }


    /**
     * Sets the title text and the right icon's visibility for the given tab. The right icon shows
     * only on the second and third tabs. Then it recolours every tab: the chosen one gets the
     * theme colour and its selected icon, all others the grey text colour and normal icon. A value
     * outside 0 to 3 matches no case and leaves the title unchanged, and in the loop every tab
     * then gets the normal style.
     */
    private void setTable(int table) {

        switch (table) {
            case firstTable:
                mRightImageView.setVisibility(View.GONE);
                mCenterTextView.setText("运营概述");
                break;
            case secondTable:
                mRightImageView.setVisibility(View.VISIBLE);
                mLeftImageView.setOnClickListener(this);
                mRightImageView.setOnClickListener(this);
                mCenterTextView.setText("投诉管理");
                break;
            case thirdTable:
                mRightImageView.setVisibility(View.VISIBLE);
                mRightImageView.setOnClickListener(this);
                mCenterTextView.setText("执法管理");
                break;
            case fourthTable:
                mRightImageView.setVisibility(View.GONE);
                mRightImageView.setOnClickListener(this);
                mCenterTextView.setText("通讯录");
                break;
        }
        // For table = 2, index 2 gets selectImage[2] and theme_colorss. Indices 0, 1 and 3 get
        // their normalImage entries and main_below_text.
        for (int i = 0; i < normalImage.length; i++) {
            if (i == table) {
                list_tv.get(i).setTextColor(getResources().getColor(R.color.theme_colorss));
                list_iv.get(i).setImageResource(selectImage[i]);
            } else {
                list_tv.get(i).setTextColor(getResources().getColor(R.color.main_below_text));
                list_iv.get(i).setImageResource(normalImage[i]);
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_main;
    }




    @Override
    public void doOnClickListener(View view) {
        // The four bottom-bar cases follow one pattern. Each first records the tab's fragment tag,
        // then switches only if that tab is not already current. This avoids committing a
        // transaction that changes nothing. Each switch updates currentTbale before committing, so
        // it stays in step with the fragment that ends up visible.
        switch (view.getId()) {
            /*********************系统菜单*****************************/
            case R.id.ll_bottome_zero://运营概述
                // Set even when this tab is already current, so clicking the initially shown
                // summary tab is what first makes result forwarding reach its fragment.
                curFragmentTag = "summary";
                if (currentTbale != firstTable) {
                    currentTbale = firstTable;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.show(mSummaryFragment)
                            .hide(mHomePageFragment1)
                            .hide(mLawEnforcementFragment2)
                            .hide(mContactsFragment3);
                    mFragmentTransaction.commit();
                    setTable(firstTable);
                }
                break;
            case R.id.ll_bottome_one://投诉管理
                curFragmentTag = "home";
                if (currentTbale != secondTable) {
                    currentTbale = secondTable;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    // Every switch names all four fragments. The one picked is shown and each of
                    // the other three is hidden, whichever tab was visible before.
                    mFragmentTransaction.show(mHomePageFragment1)
                            .hide(mSummaryFragment)
                            .hide(mLawEnforcementFragment2)
                            .hide(mContactsFragment3);
                    mFragmentTransaction.commit();
                    setTable(secondTable);

                }
                break;
            case R.id.ll_bottome_two://执法管理
                curFragmentTag = "lem";
                if (currentTbale != thirdTable) {
                    currentTbale = thirdTable;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction
                            .hide(mSummaryFragment)
                            .hide(mHomePageFragment1)
                            .show(mLawEnforcementFragment2)
                            .hide(mContactsFragment3);

                    mFragmentTransaction.commit();
                    setTable(thirdTable);
                }
                break;
            case R.id.ll_bottome_three://通讯录
                curFragmentTag = "contacts";
                if (currentTbale != fourthTable) {
                    currentTbale = fourthTable;
                    mFragmentTransaction = mFragmentManager.beginTransaction();

                    mFragmentTransaction
                            .hide(mSummaryFragment)
                            .hide(mHomePageFragment1)
                            .hide(mLawEnforcementFragment2)
                            .show(mContactsFragment3);

                    mFragmentTransaction.commit();
                    setTable(fourthTable);
                }
                break;
            case R.id.iv_left://左边菜单点击
                switch (currentTbale) {
                }
                break;
            case R.id.iv_right://右边菜单点击
                switch (currentTbale) {
                }
                break;
        }
    }

    private Handler mHandlernew = new Handler();

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press always lands here. For example, with a
            // press at 10000 ms, a second press at 11500 ms gives 1500 < 2000 and finishes. A
            // second press at 12500 ms gives 2500 and shows the toast again, resetting the window.
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                showToast("再按一次退出程序!");
                exitTime = System.currentTimeMillis();
                mHandlernew.removeCallbacks(runnable);
                LogTools.LogDebug("testtest", "退出定时加载数据");
            } else {
                // Reached only on a second Back press less than 2000 ms after the one that showed
                // the toast.
                finish();
            }
        }
        // Only Back is consumed here; volume and other keys keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}

/*
 * Holds two pages, HPRealTimeStatistice11 and HPHistoricalAnalysis12, in a ViewPager under two
 * text tabs. Selecting a page by tap or by swipe changes the tab backgrounds through setTable.
 * currentPager is shared by both input paths, and each path checks it first so that a page which
 * is already selected is not set up again. The inflated root is cached in a field and re-parented
 * on later onCreateView calls, so the pager and its pages are built once for each instance.
 */
package com.ixvalio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomePageFragment1 extends Fragment implements View.OnClickListener {
	private ViewPager mCircleViewPager;
	private TextView mRealTime, mAnalysis;
	/**
	 * Selected page index, 0 or 1; it starts at 0, which matches the initial setTable(0).
	 */
	private int currentPager;
	private List<Fragment> mFragmentList;
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	private HPRealTimeStatistice11 mHPRealTimeStatistice11;
	private HPHistoricalAnalysis12 mHPHistoricalAnalysis12;
	private ImageButton mRightImageButton;
	private View view;

	private FragmentManager mFragmentManager;
	private Context context;

	/**
	 * The framework re-creates fragments through this no-arg constructor; the pager's pages go to
	 * the child manager, so that works as well.
	 */
	public HomePageFragment1() {
	}

	/**
	 * Stores the manager; the context is filled in from the host activity in onCreate.
	 */
	public HomePageFragment1(FragmentManager mFragmentManager) {
		this.mFragmentManager = mFragmentManager;
	}

	/**
	 * Whatever context is passed here is overwritten in onCreate by getActivity().
	 */
	public HomePageFragment1(FragmentManager fragmentmanager, Context context) {
		this.mFragmentManager = fragmentmanager;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates the view and builds the pager. Later calls detach the cached
		// view from its previous parent, because adding a view that still has a parent throws
		// IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_home_page, null);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private void initViews() {
		mCircleViewPager = (ViewPager) view.findViewById(R.id.vp_homepage);
		mRealTime = (TextView) view.findViewById(R.id.tv_one);
		mAnalysis = (TextView) view.findViewById(R.id.tv_two);
		mRealTime.setOnClickListener(this);
		mAnalysis.setOnClickListener(this);
		mFragmentList = new ArrayList<Fragment>();
		mHPRealTimeStatistice11 = new HPRealTimeStatistice11();
		mHPHistoricalAnalysis12 = new HPHistoricalAnalysis12();
		mFragmentList.add(mHPRealTimeStatistice11);
		mFragmentList.add(mHPHistoricalAnalysis12);
		// The pages belong to this fragment, so they go to its child manager.
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
				mFragmentList);
		mCircleViewPager.setAdapter(mFragmentPagerAdapter);
		// With an offscreen limit of two, the same as the page count, neither page is destroyed
		// when it is off screen.
		mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
		mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		setTable(0);
	}

	/**
	 * Index 0 selects backgrounds a and b, index 1 selects a_a and b_b; other indexes change
	 * nothing.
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
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one:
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
			// Swipes update the tab backgrounds only when the page actually changes.
			if (currentPager != position) {
				setTable(position);
				currentPager = position;
			}
		}
	}

}

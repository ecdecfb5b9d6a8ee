/*
 * Shows two pages in a ViewPager, HPRealTimeStatistice and HPHistoricalAnalysis12, under two text
 * tabs whose backgrounds swap to mark the page that is selected. currentPager holds the selected
 * index and is updated by tab clicks and by swipes, so each path skips work when the page is
 * already current. The root view is inflated once and kept in a field, so later onCreateView calls
 * reuse it and initViews runs once for each instance.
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
public class HomePageFragment extends Fragment implements View.OnClickListener {
	private ViewPager mCircleViewPager;
	private TextView mRealTime, mAnalysis;
	/**
	 * Index of the highlighted tab, 0 or 1; it starts at 0 to match the setTable(0) call in
	 * initViews.
	 */
	private int currentPager;
	private List<Fragment> mFragmentList;
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	private HPRealTimeStatistice mHPRealTimeStatistics;
	private HPHistoricalAnalysis12 mHPHistoricalAnalysis;
	private ImageButton mRightImageButton;
	private View view;

	private FragmentManager mFragmentManager;
	private Context context;

	/**
	 * The framework re-creates fragments through this no-arg constructor; the pager's pages go to
	 * the child manager, so that works as well.
	 */
	public HomePageFragment() {
	}

	/**
	 * The context given here is replaced in onCreate by the host activity.
	 */
	public HomePageFragment(FragmentManager fragmentmanager, Context context) {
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
		// A view can have only one parent, so a kept view is detached from its old container
		// before it is returned again; otherwise adding it would throw IllegalStateException.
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
		mHPRealTimeStatistics = new HPRealTimeStatistice();
		mHPHistoricalAnalysis = new HPHistoricalAnalysis12();
		mFragmentList.add(mHPRealTimeStatistics);
		mFragmentList.add(mHPHistoricalAnalysis);
		// The pages belong to this fragment, so they go to its child manager.
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
				mFragmentList);
		mCircleViewPager.setAdapter(mFragmentPagerAdapter);
		// A limit equal to the page count, two, keeps both pages alive while the other is on
		// screen.
		mCircleViewPager.setOffscreenPageLimit(mFragmentList.size());
		mCircleViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		setTable(0);
	}

	/**
	 * Page 0 uses backgrounds a and b, page 1 uses a_a and b_b; any other value leaves them
	 * unchanged.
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
			// A swipe first updates the tabs and then records the new page.
			if (currentPager != position) {
				setTable(position);
				currentPager = position;
			}
		}
	}

}

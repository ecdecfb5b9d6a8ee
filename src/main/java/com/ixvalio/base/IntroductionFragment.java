/*
 * One page of the app's intro pager. newInstance stores the layout, drawable and image view ids in
 * the arguments, and onCreate reads them back. onCreateView inflates the page and finds the image
 * view; onActivityCreated then sets the drawable on it. The page with layout whats2 also gets a
 * start button that marks the intro as seen in the "isfirst" preferences, opens LoginActivity and
 * finishes the host activity.
 */
package com.ixvalio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.login.LoginActivity;
import com.ixvalio.utils.Utils;

/**应用引导界面的Fragment
 *
 */
public class IntroductionFragment extends BaseFragment {

	private int mViewId;
	private int mImageId;
	private int mImageViewId;
	private static final String VIEW_ID = "viewId";
	private static final String IMAGE_ID = "imageId";
	private static final String IMAGEVIEW_ID = "imageviewId";
	private ImageView mImageView;
	private View view;
	private SharedPreferences mIsFirstSharedPreferences;
	private SharedPreferences.Editor mIsFirstEditor;

	/**
	 * The ids travel in the argument bundle, so they are kept when the fragment is recreated.
	 */
	public static Fragment newInstance(int viewId, int imageId,int imageviewid) {
		IntroductionFragment f = new IntroductionFragment();
		Bundle args = new Bundle();
		args.putInt(VIEW_ID, viewId);
		args.putInt(IMAGE_ID, imageId);
		args.putInt(IMAGEVIEW_ID, imageviewid);
		f.setArguments(args);
		return f;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If there are no arguments, each id falls back to -1.
		mViewId = getArguments() != null ? getArguments().getInt(VIEW_ID) : -1;
		mImageId = getArguments() != null ? getArguments().getInt(IMAGE_ID)
				: -1;
		mImageViewId = getArguments() != null ? getArguments().getInt(IMAGEVIEW_ID) : -1;
		// Reads the private "isfirst" preferences and opens an editor, which the start button uses
		// later.
		mIsFirstSharedPreferences = getActivity().getSharedPreferences("isfirst", Activity.MODE_PRIVATE);
		mIsFirstEditor = mIsFirstSharedPreferences.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(mViewId, null);
		mImageView = (ImageView) view.findViewById(mImageViewId);
		// Only the page built from whats2 gets the start button.
		if (mViewId == R.layout.whats2) {
			TextView startButton = (TextView) view.findViewById(R.id.startBtn);
			int wid = Utils.getScreenWidth(getActivity());
			int hei = Utils.getScreenHeight(getActivity());
			// The button is sized from the screen. For a 1080 × 1920 screen, it is 540 wide and 98
			// tall (1080 / 11, using integer division), with a bottom margin of 160.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					wid / 2, wid / 11);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = hei / 12;
			startButton.setLayoutParams(params);
			startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent(LoginActivity.class);
					// commit writes "isinto" as true at once, before the host activity finishes.
					mIsFirstEditor.putBoolean("isinto", true);
					mIsFirstEditor.commit();
					getActivity().finish();
				}
			});
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so mImageView has already been found from the inflated
		// page.
		mImageView.setImageDrawable(getResources().getDrawable(mImageId));
	}

}

/*
 * A base for fragment-hosting activities with a translucent status bar. onCreate adjusts the
 * window, sets the layout from getResourceId, and fills mContext, mActivity and mFragmentManager.
 * It then registers with ActivityAsyncTask and calls initView last. Handler messages and clicks
 * are sent to onHandlerListener and doOnClickListener, and onDestroy removes the activity from the
 * registry.
 */
package com.ixvalio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvalio.R;

/**
 * BaseFragmentActivity的基类<br/>
 */
public abstract class AbsBasicFragmentActivity extends FragmentActivity
		implements OnClickListener,AbsBasicMethod {

	public static final String sTAG = "testtest";

	/** 上下文对象*/
	public Context mContext;
	/** 实例化activity对象 */
	public Activity mActivity;
	/** 实例化FM对象 */
	public FragmentManager mFragmentManager;
	/** 实例化FT对象 */
	public FragmentTransaction mFragmentTransaction;



	/**
	 * Created on the first showAlertDialog call and then kept for the life of the activity.
	 */
	public MyDialog mydialog;




	/**
	 * Bound to the looper of the thread that creates the activity; it passes every message to
	 * onHandlerListener.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onHandlerListener(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏沉浸
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and above, the status bar is made translucent so the layout can draw
			// behind it; this flag is set before setContentView.
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(getResourceId());
		// Has no effect, as the custom title feature is not requested: the layouts hold
		// R.layout.activity_mytitle themselves.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_mytitle);
		LogTools.LogInfo(sTAG, " activity : " + getClass().getName());
		// 获取上下文对象
		mContext = getApplicationContext();
		// 实例化activity对象
		mActivity = this;
		// 实例化FragmentManager对象
		mFragmentManager = getSupportFragmentManager();
		// Kept in the registry until onDestroy, so ActivityAsyncTask.quitApp can finish it.
		ActivityAsyncTask.getInsatnce().addActivity(this);
		// Called last, after the layout and the fragment manager are ready, so subclasses can add
		// fragments here.
		this.initView();
	}

	@Override
	public void onClick(View view) {
		doOnClickListener(view);
	}

	public void showToast(String tost) {
		// No toast is shown after the activity starts finishing.
		if (!mActivity.isFinishing()) {
			Toast.makeText(mContext, tost, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示dialog
	 */
	public void showAlertDialog() {

		// Creates the dialog once and reuses it; calling again while it is shown does nothing.
		if (mydialog == null) {
			mydialog = new MyDialog(this, R.style.mydialog_style);
			// 显示dialog
			mydialog.show();
		} else {
			if (!mydialog.isShowing()) {
				mydialog.show();
			}
		}
	}

	/**
	 * 关闭dialog
	 */
	public void cancleAlertDialog() {

		// Does nothing if no dialog was made or it is already hidden.
		if (mydialog != null) {
			if (mydialog.isShowing()) {
				mydialog.dismiss();
			}
		}
	}

	public void quitAPP() {
		Intent intent = new Intent();
		intent.setAction("com.ixvalio.reciver.quit");
		// The quit broadcast only takes effect if a receiver is registered for this action.
		mActivity.sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityAsyncTask.getInsatnce().removeActivity(this);
	}

	public boolean isNetWork() {
		// Reads the application context, unlike the plain activity bases, which use the activity;
		// the result is the same: true only for an active network in state CONNECTED.
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

}

/*
 * A base for fragment-hosting activities without a title bar. onCreate requests the no-title
 * feature, sets the layout from getResourceId, and fills mContext, mActivity and mFragmentManager.
 * It then registers with ActivityAsyncTask and calls initView. Handler messages and clicks go to
 * the subclass hooks onHandlerListener and doOnClickListener, and onDestroy removes the activity
 * from the registry.
 */
package com.ixvalio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.ixvalio.R;

/**
 * BaseFragmentActivity的无标题的的基类<br/>
 */
public abstract class AbsBasicFragmentActivityNoTitle extends FragmentActivity
		implements OnClickListener, AbsBasicMethod {

	public static final String sTAG = "testtest";
	/** 应用上下文 */
	public Context mContext;
	/** 实例化activity对象 */
	public Activity mActivity;
	/** 实例化FM对象 */
	public FragmentManager mFragmentManager;
	/** 实例化FT对象 */
	public FragmentTransaction mFragmentTransaction;


	/**
	 * Made lazily by showAlertDialog and kept for the activity's lifetime.
	 */
	public MyDialog mydialog;


	/**
	 * Bound to the looper of the creating thread; every message goes on to onHandlerListener.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			onHandlerListener(msg);
		}
	};

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResourceId());
		LogTools.LogInfo(sTAG, " activity : " + getClass().getName());
		// 获取上下文对象
		mContext = getApplicationContext();
		// 实例化activity对象
		mActivity = this;
		// 实例化FragmentManager对象
		mFragmentManager = getSupportFragmentManager();
		// Registered until onDestroy so ActivityAsyncTask.quitApp can finish it.
		ActivityAsyncTask.getInsatnce().addActivity(this);
		// Runs last, once the layout and mFragmentManager are ready.
		this.initView();
	}

	@Override
	public void onClick(View view) {
		doOnClickListener(view);
	}

	public void showToast(String tost) {
		// No toast is shown once the activity is finishing.
		if (!mActivity.isFinishing()) {
			Toast.makeText(mContext, tost, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示dialog
	 */
	public void showAlertDialog() {

		// A single dialog is created on the first call and reused afterwards.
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

		// Does nothing when there is no dialog or it is hidden.
		if (mydialog != null) {
			if (mydialog.isShowing()) {
				mydialog.dismiss();
			}
		}
	}

	public void quitAPP() {
		Intent intent = new Intent();
		intent.setAction("com.ixvalio.reciver.quit");
		// Any effect depends on a receiver for the quit action.
		mActivity.sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityAsyncTask.getInsatnce().removeActivity(this);
	}

	public boolean isNetWork() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when the active network is connected and in state CONNECTED.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Keeps one shared list of live activities, which the base classes fill in onCreate and empty in
 * onDestroy. quitApp finishes every listed activity and clears the list.
 */
package com.ixvalio.base;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityAsyncTask {

	/** 当前类的对象 */
	static ActivityAsyncTask activityTask;
	/** 存放activity的容器 */
	ArrayList<Activity> aList = new ArrayList<Activity>();

	/**
	 * 获取当前类对象的唯一实例
	 * 
	 * @return 当前类实例
	 */
	public static ActivityAsyncTask getInsatnce() {
		// The instance is created on the first call and the same one is returned afterwards.
		if (activityTask == null) {
			activityTask = new ActivityAsyncTask();
		}
		return activityTask;
	}

	/**
	 * @return 返回当前容器的总值
	 */
	public int getSize() {
		return aList.size();
	}

	/**
	 * 存放当前对象
	 * 
	 * @param activity
	 *            当前的对象
	 */
	public void addActivity(Activity activity) {
		// No duplicate check is made: adding the same activity twice stores it twice.
		aList.add(activity);
	}

	/**
	 * 取出当前对象
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// Removes only the first matching entry; if the activity is absent, nothing happens.
		aList.remove(activity);
	}

	public void quitApp() {
		// With three entries, index 0 is finished and removed three times in a row. A later
		// onDestroy then finds nothing to remove.
		while (aList.size() > 0) {
			aList.get(0).finish();
			aList.remove(0);
		}
	}
}

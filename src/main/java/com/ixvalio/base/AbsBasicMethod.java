package com.ixvalio.base;

import android.os.Message;
import android.view.View;

/**
 * 实现的是view实现的方法<br/>
 * Fragmet,Activity,FragmentActivity实现的对象
 *
 */
public interface AbsBasicMethod {

	/**
	 * @param msg
	 *            具体处理控制
	 */
	void onHandlerListener(Message msg);

	/**
	 * 返回当前View资源id
	 * 
	 * @return
	 */
	int getResourceId();

	/**
	 * 初始化View
	 */
	void initView();

	/**
	 * @param view
	 *            设置监听
	 */
	void doOnClickListener(View view);


}

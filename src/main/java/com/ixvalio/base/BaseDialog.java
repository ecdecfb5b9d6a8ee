/*
 * A base dialog that uses a fixed style and sets itself up in onCreate. In order, it sets the
 * layout from getViewId, binds ButterKnife fields, lets the subclass set its position, widens the
 * window to full width and finally calls initView.
 */
package com.ixvalio.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixvalio.R;
import com.ixvalio.utils.UtilNew;

public abstract class BaseDialog extends Dialog {
	protected Activity act;

	public BaseDialog(Activity act) {
		super(act, R.style.myDialog);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getViewId());
		// Binding comes after setContentView, so the views exist, and before initView, so bound
		// fields are ready there.
		ButterKnife.bind(this);
		this.setLocation();
		UtilNew.setFullWidth(this);
		initView();
	}


	protected abstract int getViewId();

	// 设置屏幕的位置
	protected abstract void setLocation();


	protected abstract void initView();

}

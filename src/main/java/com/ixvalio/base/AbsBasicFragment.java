/*
 * A base fragment that builds its view from getResourceId and sends events to the AbsBasicMethod
 * hooks. onCreateView fills the context fields from the host activity, inflates the layout into
 * mView and then calls initView. It gives empty defaults for onHandlerListener and
 * doOnClickListener, so subclasses must supply only getResourceId and initView. Unlike the
 * activity bases, it does not register with ActivityAsyncTask.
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
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvalio.R;

/**
 * BaseFragment的基类<br/>
 */
public abstract class AbsBasicFragment extends Fragment implements
        OnClickListener, AbsBasicMethod {

    public static final String sTAG = "testtest";

    /** 应用上下文 */
    public Context mContext;
    /**
     * Set to the host activity in onCreateView; isNetWork reads it, so before the first
     * onCreateView it is still null.
     */
    public Context context;
    public Activity mActivity;
    /**
     * The view built in onCreateView; subclasses can find their child views through it in
     * initView.
     */
    public View mView;

    public MyDialog mydialog;

    /**
     * handle具体处理的子类
     *
     * @param msg
     */
    @Override
    public void onHandlerListener(Message msg) {

    }

    /**
     * Every message this handler receives goes to onHandlerListener, which is empty here unless a
     * subclass overrides it.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandlerListener(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These fields are set again each time the view is created, so they follow the current
        // host activity.
        mContext = getActivity().getApplicationContext();
        context = getActivity();
        mActivity = getActivity();
        LogTools.LogInfo(sTAG, " activity : " + getClass().getName());
        // The layout is inflated with a null parent, so it is not attached to the container here;
        // the fragment system adds the returned view itself.
        mView = inflater.inflate(getResourceId(), null);
        // initView runs after mView is set, so subclasses can call mView.findViewById in it.
        initView();
        return mView;

    }

    /** Toast */
    public void showToast(String tost) {
        // Checks the current host activity rather than the cached mActivity field; a detached
        // fragment shows nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(mContext, tost, Toast.LENGTH_SHORT).show();
        }
    }

    /** quit app */
    public void quitAPP() {
        Intent intent = new Intent();
        intent.setAction("com.ixvalio.reciver.quit");
        // Sent through the application context, so this needs onCreateView to have run first;
        // before that mContext is null.
        mContext.sendBroadcast(intent);
    }

    /**
     * Empty by default: clicks routed here through onClick are ignored unless a subclass overrides
     * this.
     */
    @Override
    public void doOnClickListener(View view) {

    }

    /**
     * 显示dialog
     */
    public void showAlertDialog() {

        if (mydialog == null) {
            // The dialog is tied to the host activity at the time it is first created, and then
            // reused.
            mydialog = new MyDialog(getActivity(), R.style.mydialog_style);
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

        // Does nothing if no dialog exists or it is hidden.
        if (mydialog != null) {
            if (mydialog.isShowing()) {
                mydialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        doOnClickListener(view);
    }

    public boolean isNetWork() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns true only for a connected active network in state CONNECTED, and false
        // otherwise.
        if (info != null && info.isConnected()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

}

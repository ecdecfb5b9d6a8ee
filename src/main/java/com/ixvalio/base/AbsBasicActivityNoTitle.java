/*
 * A base for activities shown without a title bar; otherwise it works like AbsBasicActivity.
 * onCreate hides the title or the navigation bar, sets the layout from getResourceId, fills the
 * context fields, registers with ActivityAsyncTask and then calls initView. It asks for no
 * permissions. Handler messages and clicks go to the subclass hooks onHandlerListener and
 * doOnClickListener, and onDestroy removes the activity from the registry.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.ixvalio.R;

/**
 * 无标题BaseActivity的基类<br/>
 * 在该基类中定义了handler<br/>
 */
public abstract class AbsBasicActivityNoTitle extends Activity implements
        OnClickListener, AbsBasicMethod {

    public static final String sTAG = "testtest";
    /** 应用上下文 */
    public Context mContext;
    /**
     * Holds the activity itself, while mContext holds the application context; isNetWork reads
     * this field.
     */
    public Context context;
    public Activity mActivity;

    public MyDialog mydialog;

    /**
     * Bound to the looper of the thread that creates the activity; every message is passed to
     * onHandlerListener.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandlerListener(msg);
        }
    };

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. On API 16 and above the
        // navigation bar is also hidden; below that, the same no-title request is simply made
        // again.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // The content view is set before initView, so views can be found in initView.
        setContentView(getResourceId());
        LogTools.LogInfo(sTAG, " activity : " + getClass().getName());
        // 获取上下文对象
        mContext = getApplicationContext();
        context = this;
        // 实例化activity对象
        mActivity = this;
        // Registered until onDestroy, so ActivityAsyncTask.quitApp can finish this activity.
        ActivityAsyncTask.getInsatnce().addActivity(this);
        initView();
    }

    public void showToast(String tost) {
        // Does nothing once the activity is finishing.
        if (!mActivity.isFinishing()) {
            Toast.makeText(mContext, tost, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        doOnClickListener(view);
    }

    public void quitAPP() {
        // Sends the quit action as a broadcast; any effect comes from a receiver for
        // "com.ixvalio.reciver.quit".
        Intent intent = new Intent();
        intent.setAction("com.ixvalio.reciver.quit");
        sendBroadcast(intent);
    }

    /**
     * 显示dialog
     */
    public void showAlertDialog() {
        // Creates the dialog lazily on the first call and reuses it afterwards; if it is already
        // shown, nothing changes.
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
        // Has no effect when no dialog exists or it is not showing.
        if (mydialog != null) {
            if (mydialog.isShowing()) {
                mydialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAsyncTask.getInsatnce().removeActivity(this);
    }

    public boolean isNetWork() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns true only when the active network is connected and in state CONNECTED; it
        // returns false when there is no network.
        if (info != null && info.isConnected()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

}

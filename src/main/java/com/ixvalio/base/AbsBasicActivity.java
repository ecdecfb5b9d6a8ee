/*
 * A base for plain activities that builds the screen and sends events to the subclass hooks from
 * AbsBasicMethod. onCreate sets the layout from getResourceId, fills the context fields and
 * registers the activity with ActivityAsyncTask. It then asks for storage permission if needed and
 * calls initView last. Messages posted to mHandler go to onHandlerListener, and clicks go to
 * doOnClickListener. onDestroy removes the activity from the registry again.
 */
package com.ixvalio.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ixvalio.R;

/**
 * BaseActivity的基类<br/>
 * 在该基类中定义了handler<br/>
 */
public abstract class AbsBasicActivity extends Activity implements
        OnClickListener, AbsBasicMethod {

    /** 上下文对象 */
    public Context mContext;
    /**
     * Unlike mContext, which holds the application context, this holds the activity itself;
     * isNetWork reads it, so isNetWork needs onCreate to have run first.
     */
    public Context context;
    /** 实例化化activity对象 */
    public Activity mActivity;
    /** 便捷测试 */
    public static final String sTAG = "testtest";

    public View mView;

    public MyDialog mydialog;//自定义dialog

    /**
     * The handler is built with no looper argument, so it binds to the thread that constructs the
     * activity; every message it receives goes to onHandlerListener.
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
        // The layout is set before initView runs at the end of onCreate, so subclasses can look up
        // their views inside initView.
        setContentView(getResourceId());
        LogTools.LogInfo(sTAG, " activity : " + getClass().getName());
        // 获取上下文对象
        mContext = getApplicationContext();
        context = this;
        // 实例化activity对象
        mActivity = this;
        // The activity stays in the registry until onDestroy removes it, so
        // ActivityAsyncTask.quitApp can finish it meanwhile.
        ActivityAsyncTask.getInsatnce().addActivity(this);

        //动态申请文件读写权限
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Only the write permission is checked; if it is missing, both storage permissions are
        // requested with request code 1, and initView still runs without waiting for the user's
        // answer.
        int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    mActivity,
                    PERMISSIONS_STORAGE,
                    1
            );
        }

        this.initView();
    }

    public void showToast(String tost) {
        // Once the activity is finishing, no toast is shown; otherwise it uses the application
        // context.
        if (!mActivity.isFinishing()) {
            Toast.makeText(mContext, tost, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        doOnClickListener(view);
    }

    /**
     * 显示dialog
     */
    public void showAlertDialog() {
        // Each activity keeps one MyDialog, created on the first call and reused later; calling
        // again while it is shown does nothing.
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
        // Does nothing if the dialog was never created or is already hidden.
        if (mydialog != null) {
            if (mydialog.isShowing()) {
                mydialog.dismiss();
            }
        }
    }

    /**
     * 发送广播关闭应用
     */
    public void quitAPP() {
        // Nothing closes here directly; only a receiver registered for this action reacts to the
        // broadcast.
        Intent intent = new Intent();
        intent.setAction("com.ixvalio.reciver.quit");
        sendBroadcast(intent);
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
        // Returns true only when there is an active network that reports itself connected and
        // whose state is CONNECTED; if there is no active network, it returns false.
        if (info != null && info.isConnected()) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

}

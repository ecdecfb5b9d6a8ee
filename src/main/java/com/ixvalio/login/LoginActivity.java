/*
 * Login screen that first asks the server whether a newer build exists, then lets the user post a
 * phone number and password. The last typed credentials are saved to the "rember" preferences on
 * each click, before they are checked, and onResume puts them back into the fields. The version
 * check runs once from initView, asynchronously. If the answer says an update exists, a dialog
 * offers it, and accepting starts UpdateService with the download url. A login shows a progress
 * dialog while the request runs. When the parsed answer holds auth info, MainActivity opens and
 * this screen finishes; otherwise a toast reports the failure.
 */
package com.ixvalio.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.ixvalio.R;
import com.ixvalio.activity.MainActivity;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.interf.OnMultiClickListener;
import com.ixvalio.model.CheckNewVersionApk;
import com.ixvalio.model.LogingModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.DialogUtil;
import com.ixvalio.utils.UpdateService;
import com.ixvalio.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends AbsBasicActivity {

    private String imeia;
    private String version;
    private String userName;
    private EditText userName_edit;
    private EditText password_edit;
    RequestQueue request;
    private Button loginButton;
    private String menuName;
    private String menuNameNew;
    private WifiManager mWifiManager;
    private SharedPreferences mRemberSharedPreferences;
    private SharedPreferences.Editor mRemberEditor;
    private boolean dontCan;

    @Override
    protected void onResume() {
        super.onResume();
        userName_edit.setText(mRemberSharedPreferences.getString("userphone", ""));
        userName_edit.setSelection(mRemberSharedPreferences.getString("userphone", "").length());
        password_edit.setText(mRemberSharedPreferences.getString("userpasss", ""));
        password_edit.setSelection(mRemberSharedPreferences.getString("userpasss", "").length());
    }

    @Override
    public void initView() {

        request = Volley.newRequestQueue(mContext);
        userName_edit = (EditText) findViewById(R.id.userName_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);

        loginButton = (Button) findViewById(R.id.bt_Login);
        // The listener uses mRemberEditor, which is assigned a few lines below. It still works
        // because clicks are delivered only after initView returns.
        loginButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                userName = userName_edit.getText().toString();
                String pass = password_edit.getText().toString();
                // Saving happens before validation, so even an empty phone number or password
                // overwrites what was stored earlier.
                mRemberEditor.putString("userphone", userName);
                mRemberEditor.putString("userpasss", pass);
                mRemberEditor.commit();
                mRemberEditor.clear();
                // The phone number is tested before the password, so with both empty the user sees
                // only the phone-number message.
                if (TextUtils.isEmpty(userName)) {
                    cancleAlertDialog();
                    showToast(getString(R.string.phone_number_can_not_be_empty));
                } else if (TextUtils.isEmpty(pass)) {
                    cancleAlertDialog();
                    showToast(getString(R.string.password_can_not_be_empty));
                } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pass)) {
                    cancleAlertDialog();
                    showToast(getString(R.string.phone_number_or_password_can_not_be_empty));
                } else {
                    requestLogin(userName, pass);
                }
            }
        });

        // onResume reads these preferences, so they have to be opened in initView.
        mRemberSharedPreferences = getSharedPreferences("rember", Context.MODE_PRIVATE);
        mRemberEditor = mRemberSharedPreferences.edit();
        // Called last, so the editor and preferences are ready before the version request goes
        // out. Its answer arrives later on the callback.
        checkVersion();
    }

    private void checkVersion() {
        // The installed version code is appended directly to the check address. A code of 12, for
        // example, gives CHECK_VERSION followed by "12".
        int versionCode = Utils.getVersionCode(this);
        OkGo.get(NetWorkInterface.CHECK_VERSION + versionCode).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("wisely", ">-----s--" + s);

                // Declared final and outside the try so the dialog callback below can capture it.
                // The return in the catch keeps it definitely assigned wherever it is used.
                final CheckNewVersionApk checkNewVersionApk;
                try {
                    checkNewVersionApk = new Gson().fromJson(s, CheckNewVersionApk.class);
                } catch (JsonSyntaxException e) {
                    // An unreadable answer offers no update.
                    e.printStackTrace();
                    return;
                }
                // A null result, which Gson gives for an empty body, is treated the same as "no
                // update" and shows nothing.
                if (checkNewVersionApk != null && checkNewVersionApk.isVersionUpdate()) {
                    DialogUtil.showUpdateDialog(LoginActivity.this, new DialogUtil.AbstractCallback() {
                        @Override
                        public void ok() {
                            // The url is read only when the user accepts the dialog, and it is
                            // passed to UpdateService under the "url" extra.
                            String url = checkNewVersionApk.getUrl();
                            Intent intent = new Intent(LoginActivity.this, UpdateService.class);
                            intent.putExtra("url", url);
                            startService(intent);
                        }
                    });
                }
            }
        });

    }


    /**
     * 登陆请求
     *
     * @param userPhone
     * @param userPass
     */
    private void requestLogin(String userPhone, String userPass) {
        // Without a network no dialog is shown and no request is sent, only a toast.
        if (!isNetWork()) {
            showToast(getString(R.string.please_check_you_network));
        } else {
            // Uri.encode percent-encodes both values, so "a b" is sent as "a%20b" and an "&" in a
            // password cannot start a new parameter.
            String url = NetWorkInterface.sPOST_LOGIN + "loginName=" + Uri.encode(userPhone) + "&password=" + Uri.encode(userPass);
            // the password is left out of the log
            LogTools.LogDebug("testtest", "logint url:" + NetWorkInterface.sPOST_LOGIN + "loginName=" + Uri.encode(userPhone));
            // The dialog is shown only once a request is about to go out. onSuccess and onError
            // both close it.
            showAlertDialog();
            // The tag ties the request to this activity in OkGo, and cacheKey names its cache
            // entry.
            PostRequest post = OkGo.post(url).tag(mActivity);
            post.cacheKey("cacheKey");
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("testtest", s);
                    // Closing the dialog before parsing means it is gone on every success outcome,
                    // including a refused login or unreadable JSON.
                    cancleAlertDialog();
                    try {
                        LogingModel logingModel = new Gson().fromJson(s, LogingModel.class);
                        // An empty body or an answer without data is a failed login as well.
                        LogingModel.DataBean.AuthInfoBean authInfo = logingModel == null || logingModel.getData() == null ? null : logingModel.getData().getAuthInfo();
                        // Only an answer with auth info counts as a login. The success path closes
                        // the dialog a second time here before leaving the screen.
                        if (authInfo != null) {
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            cancleAlertDialog();
                            startActivity(mainIntent);
                            // finish takes the login screen off the back stack, so pressing Back
                            // in MainActivity does not return here.
                            finish();
                        } else {
                            showToast("登陆失败！");
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogTools.LogDebug("stesttest", e.getMessage());
                        showToast("登陆失败！");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    showToast("网络请求失败");
                    // The error path has to close the dialog itself, because onSuccess is not
                    // called when the request fails.
                    cancleAlertDialog();
                    super.onError(call, response, e);
                }
            });
        }
    }


    @Override
    public int getResourceId() {
        return R.layout.loging_activity;
    }

    @Override
    public void onHandlerListener(Message msg) {

    }

    @Override
    public void doOnClickListener(View view) {

    }

    /**
     * Shows the progress dialog and sets dontCan; once true, this class never clears it.
     */
    public void Login(View v) {
        showAlertDialog();
        if (!dontCan) {
            dontCan = true;
        }
    }
}

/*
 * Downloads an APK from a URL given in the start intent on a background thread, shows progress in
 * a custom notification, then may launch the package installer and stops itself. onStartCommand
 * posts the notification and creates MyHandler on the calling thread's looper. The worker thread
 * reports only through numbered handler messages, so notification, preference and toast updates
 * run on that looper. Download state is recorded in the preferences file named by
 * Constant.SHAREPEFERENCECONF.
 */
package com.ixvalio.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ixvalio.R;
import com.ixvalio.tools.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    private SharedPreferences sp;
    private File tempFile = null;// 下载文件
    /**
     * Written by the download thread and read by the handler, which draws this field rather than
     * the value in the message.
     */
    private int download_precent = 0;// 记录上一次要跟新通知栏的百分比
    private RemoteViews views;
    private NotificationManager nm;
    private Notification notification;
    /**
     * The same id is used for every notify and cancel, so each update replaces the one
     * notification.
     */
    private int notificationId = 0;
    private String newVersionName;
    private boolean next;// 为true时下载完成后不自动安装

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sp = getSharedPreferences(Constant.SHAREPEFERENCECONF, Context.MODE_PRIVATE);

        final String url = intent.getStringExtra("url");
        newVersionName = intent.getStringExtra("newVersionName");
        next = intent.getBooleanExtra("next", false);
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.mipmap.icon_return;
        notification.tickerText = getString(R.string.app_name) + "更新";
        notification.when = System.currentTimeMillis();
        views = new RemoteViews(this.getPackageName(), R.layout.update_layout);

        notification.contentView = views;
        nm.notify(notificationId, notification);
        // The handler must exist before downFile starts, because the worker thread sends all its
        // results through it.
        myHandler = new MyHandler(Looper.myLooper(), this);
        // Code 3 means progress; its argument is ignored and the bar is drawn from
        // download_precent, which is 0 here.
        Message message = myHandler.obtainMessage(
                3, 0);// 进度开始
        myHandler.sendMessage(message);

        try {
            downFile(url);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // If the process is killed, the system restarts the service with this same intent, so url
        // is present again and the download starts over.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void downFile(final String path) throws Exception {
        new Thread() {

            public void run() {
                try {

                    sp.edit()
                            .putBoolean("isDownloading", true)
                            .commit();
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setConnectTimeout(5 * 1000);

                    // getContentLength returns -1 when the server sends no length, and that value
                    // is stored as is.
                    int length = conn.getContentLength();
                    sp.edit()
                            .putInt("apkLength", length)
                            .commit();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        int max = conn.getContentLength();
                        // The file goes in the external storage root under the URL's last path
                        // segment, replacing any file of that name.
                        tempFile = new File(Environment
                                .getExternalStorageDirectory(),
                                UpdateService.getFilename(path));
                        sp.edit()
                                .putString("apkName", UpdateService.getFilename(path))
                                .commit();
                        // Both streams and the connection are closed even when the copy fails.
                        try (InputStream is = conn.getInputStream();
                             FileOutputStream fos = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {

                            fos.write(buffer, 0, len);
                            count += len;
                            // Example: max 2,000,000 and count 1,000,000 give 50; with an unknown
                            // length (-1) the result is negative, so no progress messages are
                            // sent.
                            int precent = (int) (((double) count / max) * 100);
                            // Progress is posted only after a rise of at least two points: if the
                            // last was 10, then 11 is skipped and 12 is sent.
                            if (precent - download_precent >= 2) {
                                download_precent = precent;
                                Message message = myHandler.obtainMessage(
                                        3,
                                        precent);
                                myHandler.sendMessage(message);
                            }
                        }
                        } finally {
                            conn.disconnect();
                        }
                    } else {
                        // Nothing is downloaded, so the download is not recorded as finished.
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }

                    // Reached only after a 200 response and a complete copy; the file travels as
                    // msg.obj to the finish case.
                    Message message = myHandler.obtainMessage(
                            2, tempFile);
                    myHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast message is queued before the failure message, so it is shown
                    // before the service stops.
                    myHandler.sendMessage(myHandler.obtainMessage(0, "下载失败!"));
                    myHandler.sendEmptyMessage(4);
                }
            }
        }.start();

    }

    // 处理下载进度变更通知
    private MyHandler myHandler;

    /**
     * Takes everything after the last slash, so a/b/app.apk gives app.apk; with no slash,
     * lastIndexOf returns -1 and the whole string is returned.
     */
    public static String getFilename(String urlPath) {
        return urlPath.substring(urlPath.lastIndexOf("/") + 1);
    }

    class MyHandler extends Handler {
        private Context context;

        public MyHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Codes: 3 redraws progress, 4 cleans up after a failure, 2 records a finished
                // download and may install it, 0 shows msg.obj as a toast; other codes are
                // ignored.
                switch (msg.what) {
                    case 3:
                        views.setTextViewText(R.id.updata_id_tvProcess, "已下载"
                                + download_precent + "%");
                        views.setProgressBar(R.id.updata_id_pbDownload, 100,
                                download_precent, false);
                        notification.contentView = views;
                        nm.notify(notificationId, notification);
                        break;
                    case 4:// 下载失败
                        sp.edit()
                                .putBoolean("isDownloading", false).commit();
                        nm.cancel(notificationId);
                        stopSelf();
                        break;
                    case 2:
                        sp.edit()
                                .putBoolean("isDownloading", false).commit();
                        sp.edit()
                                .putString("newVersionName", newVersionName).commit();
                        sp.edit()
                                .putBoolean("isDownloadFinished", true).commit();
                        download_precent = 0;
                        nm.cancel(notificationId);
                        // When next is true, the file stays on disk with isDownloadFinished set,
                        // and no installer is launched.
                        if (!next && msg.obj != null) {
                            install((File) msg.obj, context);
                        }
                        stopSelf();// 下载完不需要该服务
                        break;
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        }
    }

    private void install(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context is the service, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

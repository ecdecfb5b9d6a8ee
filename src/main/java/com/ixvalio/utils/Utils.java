/*
 * Collects static helpers for the app version, web view setup, dialing, parsing point lists from
 * JSON, gating pull-to-refresh on a list, dates and screen size. Only parseJsonArray and
 * calculateInterval connect: the first builds BusPathModel lists, and the second reads the first
 * and last point times from such a list through TimeTools.
 */
package com.ixvalio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvalio.model.BusPathModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Utils {

    // 当前应用的版本号，取不到时为 0
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields 0 instead of an exception.
            return 0;
        }
    }

    // 开启 JavaScript，页面在本 WebView 中打开
    public static void setWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    // 打开拨号界面
    public static void phoneTo(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void phoneTo(Context context, TextView textView) {
        phoneTo(context, textView.getText().toString());
    }

    // equNoList 的点位，如 [{"pointID":1,"pointName":"...","pointTime":"...","lon":"...","lat":"...","org":"..."}]
    public static ArrayList<BusPathModel> parseJsonArray(String json) {
        ArrayList<BusPathModel> list = new ArrayList<>();
        // Null or empty input returns an empty list rather than throwing.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject datas = array.optJSONObject(i);
                BusPathModel bpm = new BusPathModel();
                // The opt getters fill gaps: a missing pointID becomes 0 and a missing text field
                // becomes an empty string.
                bpm.setPointID(datas.optInt("pointID"));
                bpm.setPointName(datas.optString("pointName"));
                bpm.setPointTime(datas.optString("pointTime"));
                bpm.setLon(datas.optString("lon"));
                bpm.setLat(datas.optString("lat"));
                bpm.setOrg(datas.optString("org"));
                list.add(bpm);
            }
        } catch (JSONException e) {
            // Malformed JSON ends parsing; points already added stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }

    // 第一个点位到最后一个点位的停留时长
    public static String calculateInterval(ArrayList<BusPathModel> list) {
        // Needs at least one point, since get(0) fails on an empty list; a single point gives 0分钟.
        return TimeTools.getTimeDifference(list.get(0).getPointTime(), list.get(list.size() - 1).getPointTime());
    }

    // 列表滚到顶部时才允许下拉刷新
    public static void setListViewTouchEvent(ListView listView, final SwipeRefreshLayout refreshLayout) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Enables refresh only when row 0 is visible and its top is not above the padding,
                // so a pull in the middle of the list scrolls instead of refreshing.
                refreshLayout.setEnabled(firstVisibleItem == 0
                        && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop()));
            }
        });
    }

    public static String getNowDateShort() {
        // Today's date only, such as 2017-07-01.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

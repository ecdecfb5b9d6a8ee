/*
 * Robolectric tests of the complaints tab, driven through AppDriver and checked against what the
 * stub server returns for the same addresses. The data helper fetches the server's answers
 * directly, so each expected count, list or detail field comes from the same records the app
 * loads. Some tests move the server's day through the stubserver.dayShift system property, and an
 * @After method clears it again. The OtherAnswers rule swaps single answers, either by a
 * NetWorkInterface field name alone or with a class and status code. Helpers read the list rows,
 * tap rows as a finger would, drag the pagers, and capture the text a custom view draws on a
 * canvas.
 */
package com.ixvalio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.content.Intent;
import android.widget.ImageView;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvalio.activity.Complaints;
import com.ixvalio.activity.ComplaintsActivity111;
import com.ixvalio.activity.ComplaintsDetails;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.view.ViewPictureActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The complaints tab (J6-J11): statistics, history chart, today's lists, month history, details, picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Each entry forms the ids tv_<entry>_month and tv_<entry>_years, and is paired by index with
     * the entry at the same position in the month and year statistics arrays.
     */
    private static final String[] TYPE_LABELS = {"d", "n", "j", "c", "t", "q"};

    @Rule
    public final OtherAnswers answers = new OtherAnswers();

    @After
    public void serverBackToToday() {
        System.clearProperty("stubserver.dayShift");
    }

    @Test
    public void statisticsShowTheServersCountsBarsTypesAndChartsAndPullReloads() throws Exception {
        AppDriver app = complaintsTab();
        JsonObject s = data("api/Statistics/FindTsRealTimeStatistics").getAsJsonObject();
        // Each row holds the key prefix and then the ids showing the total, accepted, refused and
        // not-accepted counts for that period.
        String[][] rows = {{"day", "tv_complaints_itme", "tv_yi_to_accept_a", "tv_yi_to_accept_b", "tv_yi_to_accept_c"},
                {"month", "tv_complaints_month", "tv_yi_to_accept_d", "tv_yi_to_accept_e", "tv_yi_to_accept_f"},
                {"year", "tv_complaints_year", "tv_yi_to_accept_d_year", "tv_yi_to_accept_e_year", "tv_yi_to_accept_f_year"}};
        for (String[] r : rows) {
            // For example, "dayCount" goes to tv_complaints_itme; the period name is the failure
            // message.
            assertEquals(r[0], s.get(r[0] + "Count").getAsString(), text(app, r[1]));
            assertEquals(r[0], s.get(r[0] + "CkCount").getAsString(), text(app, r[2]));
            assertEquals(r[0], s.get(r[0] + "UnCount").getAsString(), text(app, r[3]));
            assertEquals(r[0], s.get(r[0] + "NoCount").getAsString(), text(app, r[4]));
        }
        // Each bar's labels, left to right: accepted, refused, not accepted, each a share of the total.
        String[][] bars = {{"day", "ctv_textview"}, {"month", "ctv_textview_tow"}, {"year", "ctv_textview_tow_year"}};
        for (String[] b : bars) {
            // Each bar is a share of its period's total count.
            int all = s.get(b[0] + "Count").getAsInt();
            // percent truncates, so 7 of 30 is 23.33 and becomes "23%"; drawnTexts captures the
            // labels in the order they are drawn.
            assertEquals(b[0], List.of(percent(s, b[0] + "CkCount", all), percent(s, b[0] + "UnCount", all), percent(s, b[0] + "NoCount", all)),
                    drawnTexts(app.find(b[1])));
        }

        JsonArray month = data("api/Statistics/FindMonthZBStatistics").getAsJsonArray();
        JsonArray year = data("api/Statistics/FindYearZBStatistics").getAsJsonArray();
        for (int i = 0; i < TYPE_LABELS.length; i++) {
            // The month and year labels must show the zbCount of the entry at the same index.
            assertEquals(month.get(i).getAsJsonObject().get("zbCount").getAsString(), text(app, "tv_" + TYPE_LABELS[i] + "_month"));
            assertEquals(year.get(i).getAsJsonObject().get("zbCount").getAsString(), text(app, "tv_" + TYPE_LABELS[i] + "_years"));
        }
        // The two chart web views load the fixed chart addresses from NetWorkInterface.
        assertEquals(NetWorkInterface.sGET_WEB_FIND_MONTH_ZB, shadowOf((WebView) app.find("wv_one")).getLastLoadedUrl());
        assertEquals(NetWorkInterface.sGET_WEB_FIND_YEAR_ZB, shadowOf((WebView) app.find("wv_one_a")).getLastLoadedUrl());

        // The server now answers as of yesterday: after the pull (and its 4 s spinner) the day's total follows.
        String before = text(app, "tv_complaints_itme");
        // From now on the server answers as if today were yesterday.
        System.setProperty("stubserver.dayShift", "-1");
        // The settle waits out the 4 s spinner, so the reload has landed.
        app.pull("sw_srfl").settle(4000);
        // Reads yesterday's day total, the same value the reloaded screen now sees.
        String after = data("api/Statistics/FindTsRealTimeStatistics").getAsJsonObject().get("dayCount").getAsString();
        // This makes sure the shifted day really has a different total, so the last check proves a
        // reload took place.
        assertNotEquals(before, after);
        assertEquals(after, text(app, "tv_complaints_itme"));
    }

    @Test
    public void historyAnalysisPageShowsTheComplaintTrendChart() {
        AppDriver app = complaintsTab().click("历史分析");
        // The history analysis tab is page 1 of the home pager.
        assertEquals(1, ((ViewPager) app.find("vp_homepage")).getCurrentItem());
        WebView chart = (WebView) app.find("wv_tourist");
        assertEquals(NetWorkInterface.sGET_WEB_FIND_TS_RUN_CHART, shadowOf(chart).getLastLoadedUrl());
        // The chart page needs JavaScript to draw.
        assertTrue(chart.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void todaysComplaintsAreListedByStateAndTabsSwitchByTapAndSwipe() throws Exception {
        AppDriver app = complaintsTab().click("查看详情");
        assertEquals(ComplaintsActivity111.class, app.top().getClass());
        JsonObject day = data("api/Statistics/FindDayList").getAsJsonObject();
        // The accepted list shows the server's rows in reverse order.
        List<String> accepted = contents(day.getAsJsonArray("listCk"));
        Collections.reverse(accepted);   // newest first
        assertEquals(accepted, rowContents(app, "ls_already_accept"));
        // The other two lists keep the server's order.
        assertEquals(contents(day.getAsJsonArray("listNo")), rowContents(app, "ls_no_accept"));
        assertEquals(contents(day.getAsJsonArray("listUn")), rowContents(app, "ls_not_accept"));

        ViewPager pager = (ViewPager) app.find("vp_complaints");
        assertSelectedTab(app, "tv_yi_accept");
        // A drag toward the left moves to the next page.
        swipe(app, pager, -1);
        assertEquals(1, pager.getCurrentItem());
        assertSelectedTab(app, "tv_wei_accept");
        // Tapping the third tab jumps straight to page 2.
        app.click("rl_no");
        assertEquals(2, pager.getCurrentItem());
        assertSelectedTab(app, "tv_no_accept");
    }

    @Test
    public void historyListsThisMonthAndThePickedMonth() throws Exception {
        AppDriver app = complaintsTab().click("历史投诉");
        LocalDate now = LocalDate.now();
        assertEquals(now.getMonthValue() + "月/" + now.getYear() + "年", text(app, "tv_time"));
        // The month's row count and row texts must match the server's list, newest first.
        assertMonthListed(app, now);

        LocalDate earlier = now.minusDays(35);   // a month before this one that the records fill
        // Picks the earlier month in the date dialog and confirms, which reloads the count and the
        // rows.
        app.click("iv_history_datetimenew").pick("确定", earlier.getYear(), earlier.getMonthValue());
        assertEquals(earlier.getMonthValue() + "月/" + earlier.getYear() + "年", text(app, "tv_time"));
        assertMonthListed(app, earlier);
    }

    @Test
    public void rowOpensTheComplaintsDetailsAndPictures() throws Exception {
        AppDriver app = complaintsTab().click("查看详情");
        JsonArray ck = data("api/Statistics/FindDayList").getAsJsonObject().getAsJsonArray("listCk");
        // The list is newest first, so the server's last accepted entry is the row at the top.
        String id = ck.get(ck.size() - 1).getAsJsonObject().get("id").getAsString();   // the top row
        tapRow(app, "ls_already_accept", 0);
        assertEquals(ComplaintsDetails.class, app.top().getClass());

        JsonObject d = data("api/Statistics/FindTsDetail/" + id).getAsJsonObject();
        assertEquals("投诉编号：" + d.get("complainNo").getAsString(), text(app, "tv_ts_nemb"));
        assertEquals("已受理", text(app, "tv_ts_state"));
        // Accepted complaints show their state in this green.
        assertEquals(Color.parseColor("#78b00f"), ((TextView) app.find("tv_ts_state")).getCurrentTextColor());
        // Each pair maps a server field to the view that must show it word for word.
        String[][] fields = {{"acceptTypeName", "tv_ts_tayp"}, {"complainContent", "tv_ts_content"}, {"complainName", "tv_ts_name"},
                {"complainPhone", "tv_ts_phone"}, {"complainTime", "tv_ts_tame"}, {"dealManName", "tv_sl_name"}, {"dealTime", "tv_sl_tame"}};
        for (String[] f : fields) {
            assertEquals(f[0], d.get(f[0]).getAsString(), text(app, f[1]));
        }
        // The pictures come from a separate files answer, filtered by module=ts.
        int pictures = data("api/File/GetFiles/" + id + "?module=ts").getAsJsonArray().size();
        assertTrue("the top accepted complaint has pictures", pictures > 0);
        // The details grid has one cell per picture file.
        assertEquals(pictures, ((GridView) app.find("gv_complaints_details_gridview")).getAdapter().getCount());
    }

    @Test
    public void pictureViewerPagesAndSavesThePictureOnce() throws Exception {
        AppDriver app = complaintsTab().click("查看详情");
        JsonArray ck = data("api/Statistics/FindDayList").getAsJsonObject().getAsJsonArray("listCk");
        String id = ck.get(ck.size() - 1).getAsJsonObject().get("id").getAsString();
        JsonArray files = data("api/File/GetFiles/" + id + "?module=ts").getAsJsonArray();
        int n = files.size();
        assertTrue("the top accepted complaint has two or more pictures", n >= 2);
        tapRow(app, "ls_already_accept", 0);
        // Taps the grid's last cell, which opens the viewer at picture n.
        app.item("gv_complaints_details_gridview", n - 1);
        assertEquals(ViewPictureActivity.class, app.top().getClass());
        // The counter is 1-based, reading current/total.
        assertEquals(n + "/" + n, text(app, "tv_current"));
        swipe(app, (ViewPager) app.find("vp_picture"), 1);
        // After a drag back, the counter shows picture n-1, which is file index n-2.
        assertEquals((n - 1) + "/" + n, text(app, "tv_current"));

        String url = files.get(n - 2).getAsJsonObject().get("webUrl").getAsString();
        // The file name is the text between the last slash and the last dot; for example,
        // ts-1-2.jpg is saved as ts-1-2.png.
        String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        File saved = new File(Environment.getExternalStorageDirectory(), "com.ixvalio/DownImage/" + name + ".png");
        // The file must not exist yet, or the first tap would not count as a new save.
        assertFalse(saved.exists());
        app.click("iv_download_image").settle(1000);
        // The first save writes a non-empty file and reports success.
        assertEquals("图片保存成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        app.click("iv_download_image").settle(1000);
        // A second tap finds the file already there and says so instead of writing it again.
        assertEquals("图片已存在!", ShadowToast.getTextOfLatestToast());
    }

    // --- the rules these jobs rest on ---

    @Test
    public void historyRowsShowEachStateInItsWordAndColour() throws Exception {
        AppDriver app = complaintsTab().click("历史投诉");
        ListView list = (ListView) app.find("lv_history_linkage");
        JsonArray rows = monthList(LocalDate.now());
        String[] words = {"未受理", "已受理", "不受理"};
        int[] colours = {Color.parseColor("#ff8800"), Color.parseColor("#78b00f"), Color.parseColor("#333333")};
        boolean[] seen = new boolean[3];
        for (int i = 0; i < rows.size(); i++) {
            // The list is newest first, so display row i is server row size-1-i; the isAccept
            // value 0, 1 or 2 picks the expected word and colour.
            int state = rows.get(rows.size() - 1 - i).getAsJsonObject().get("isAccept").getAsInt();
            TextView shown = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_state);
            assertEquals(words[state], shown.getText().toString());
            assertEquals(colours[state], shown.getCurrentTextColor());
            seen[state] = true;
        }
        // Without all three states in this month's data, the check would not cover every case.
        assertTrue("this month's records hold all three states", seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void detailsOfNotAcceptedAndRefusedComplaintsHideWhatDoesNotApply() {
        AppDriver app = complaintsTab().click("查看详情");
        // Opens the first not-accepted complaint.
        tapRow(app, "ls_no_accept", 0);
        assertEquals("未受理", text(app, "tv_ts_state"));
        assertEquals(Color.parseColor("#ff8800"), ((TextView) app.find("tv_ts_state")).getCurrentTextColor());
        // A not-accepted complaint hides both the acceptance type and the handler block.
        assertEquals(View.GONE, app.top().findViewById(R.id.tv_ts_tayp).getVisibility());
        assertEquals(View.GONE, app.top().findViewById(R.id.rl_shouliren).getVisibility());

        app.back();
        // Opens the first refused complaint.
        tapRow(app, "ls_not_accept", 0);
        assertEquals("不受理", text(app, "tv_ts_state"));
        assertEquals(Color.parseColor("#333333"), ((TextView) app.find("tv_ts_state")).getCurrentTextColor());
        assertEquals(View.GONE, app.top().findViewById(R.id.tv_ts_tayp).getVisibility());
        // A refused complaint hides the type but keeps the handler block visible.
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.rl_shouliren).getVisibility());
    }

    @Test
    public void aDayWithOnlyARefusedComplaintEmptiesTheOtherTabs() throws Exception {
        AppDriver app = complaintsTab().click("查看详情");
        // Today's data gives the accepted list rows, so it starts out visible.
        assertEquals(View.VISIBLE, app.find("ls_already_accept").getVisibility());

        System.setProperty("stubserver.dayShift", "-2");   // the records hold one refused complaint that day
        // Reads the shifted day's lists straight from the server to pin down what the screen must
        // show.
        JsonObject day = data("api/Statistics/FindDayList").getAsJsonObject();
        assertEquals(0, day.getAsJsonArray("listCk").size());
        assertEquals(0, day.getAsJsonArray("listNo").size());
        assertEquals(1, day.getAsJsonArray("listUn").size());

        // A pull on the accepted list reloads it: now empty, its empty text shows instead.
        app.pull("sw_srfl");
        assertEquals("没有已受理的投诉", text(app, "tv_empty_list"));
        assertEquals(View.GONE, app.top().findViewById(R.id.ls_already_accept).getVisibility());

        // Opened anew that day: the refused tab lists the one complaint, the not-accepted tab has no rows.
        app.back().click("查看详情");
        assertEquals(contents(day.getAsJsonArray("listUn")), rowContents(app, "ls_not_accept"));
        // The not-accepted tab has no rows at all.
        assertEquals(List.of(), rowContents(app, "ls_no_accept"));
    }

    @Test
    public void aMonthWithoutComplaintsShowsTheEmptyTextAndNoCount() throws Exception {
        AppDriver app = complaintsTab().click("查看详情").click("tv_history");
        assertEquals(View.VISIBLE, app.find("lv_history_linkage").getVisibility());
        // Five years back, a month the server has no records for; the next check guards that
        // assumption.
        LocalDate empty = LocalDate.now().minusYears(5);
        assertEquals(0, monthList(empty).size());
        app.click("iv_history_datetimenew").pick("确定", empty.getYear(), empty.getMonthValue());
        // The count reads 0 and the list gives way to the empty text.
        assertEquals("0", text(app, "tv_car_num"));
        assertEquals("本月没有投诉记录", text(app, "tv_empty_list"));
        assertEquals(View.GONE, app.top().findViewById(R.id.lv_history_linkage).getVisibility());
    }

    @Test
    public void monthListsDropTheEarlierMonthOnAnEmptyMonthOrAnAnswerWithoutData() throws Exception {
        AppDriver app = complaintsTab();
        // Opens the month history screen directly; its extra id is a string here.
        app.open(new Intent(app.app, Complaints.class).putExtra("id", "1"));
        // It starts with this month's rows.
        assertFalse(rowContents(app, "lv_history_linkage").isEmpty());
        LocalDate empty = LocalDate.now().minusYears(5);
        app.click("iv_history_datetimenew").pick("确定", empty.getYear(), empty.getMonthValue());
        assertEquals("0", text(app, "tv_car_num"));
        // rowContents returns an empty list both when the adapter is gone and when it has no rows.
        assertEquals(List.of(), rowContents(app, "lv_history_linkage"));

        app.back().click("查看详情").click("tv_history");
        // The month list answer becomes an error status with no data, served with HTTP 200.
        answers.serveInstead(NetWorkInterface.class, "sGET_FINDHISTORY_LIST_ANDCOUT", 200, "{\"status\":1,\"msg\":\"error\"}");
        app.click("iv_history_datetimenew").pick("确定", empty.getYear(), empty.getMonthValue());
        // An error answer clears the earlier rows and the count just like an empty month does.
        assertEquals("0", text(app, "tv_car_num"));
        assertEquals(List.of(), rowContents(app, "lv_history_linkage"));
    }

    @Test
    public void pictureViewerSavesAPictureWithoutExtensionAndKeepsItsPictureWhenRecreated() throws Exception {
        AppDriver app = new AppDriver();
        // A 1x1 BMP, every byte of it ASCII, at an address whose last part has no dot.
        ByteBuffer bmp = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN).put("BM".getBytes(UTF_8)).putInt(58).putInt(0).putInt(54)
                .putInt(40).putInt(1).putInt(1).putShort((short) 1).putShort((short) 24).putInt(0).putInt(4);
        // new String with UTF-8 keeps ASCII bytes unchanged, so the image survives being served as
        // text; a byte above 127 would not.
        answers.serveInstead("sGET_WEB_FIND_TS_RUN_CHART", new String(bmp.array(), UTF_8));
        // Opens the viewer at picture 0 of a one-address list.
        Intent intent = new Intent(app.app, ViewPictureActivity.class).putExtra("currentid", 0)
                .putStringArrayListExtra("imagelist", new ArrayList<>(List.of(NetWorkInterface.sGET_WEB_FIND_TS_RUN_CHART)));
        app.open(intent).click("iv_download_image").settle(1000);
        assertEquals("图片保存成功!", ShadowToast.getTextOfLatestToast());
        // With no dot in the last part of the address, that whole part becomes the file name, with
        // .png added.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "com.ixvalio/DownImage/sGET_WEB_FIND_TS_RUN_CHART.png").length() > 0);

        String url = System.getProperty("stubserver.url") + "files/ts-1-1.jpg";
        // A second viewer is set up and then recreated, as on a configuration change, with a real
        // picture address.
        ActivityController<ViewPictureActivity> viewer = Robolectric.buildActivity(ViewPictureActivity.class,
                intent.putStringArrayListExtra("imagelist", new ArrayList<>(List.of(url)))).setup().recreate();
        app.settle(1500);
        // After recreation and loading, the picture view still has a drawable.
        assertNotNull(((ImageView) viewer.get().findViewById(R.id.iv_picture)).getDrawable());
    }

    // --- helpers ---

    private static AppDriver complaintsTab() {
        // Dismisses the first prompt, logs in and opens the complaints tab.
        return new AppDriver().launch().click("下次再说").login().click("投诉管理");
    }

    /** The "data" of the stub server's answer to this path. */
    private static JsonElement data(String path) throws Exception {
        // Reads the answer straight from the stub server, bypassing the app, and returns its data
        // element.
        try (InputStream in = new URL(System.getProperty("stubserver.url") + path).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject().get("data");
        }
    }

    private static JsonArray monthList(LocalDate month) throws Exception {
        // toString of a LocalDate cut to seven characters gives the month, for example "2026-03".
        return data("api/Statistics/FindHistoryListAndCout?date=" + month.toString().substring(0, 7)).getAsJsonObject().getAsJsonArray("list");
    }

    private static void assertMonthListed(AppDriver app, LocalDate month) throws Exception {
        // Reversed to match the screen's newest-first order; an empty month fails here, since the
        // test needs rows to compare.
        List<String> expected = contents(monthList(month));
        Collections.reverse(expected);   // newest first
        assertFalse(expected.isEmpty());
        // The count text equals the number of rows listed.
        assertEquals(String.valueOf(expected.size()), text(app, "tv_car_num"));
        assertEquals(expected, rowContents(app, "lv_history_linkage"));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static List<String> contents(JsonArray rows) {
        List<String> out = new ArrayList<>();
        for (JsonElement row : rows) {
            out.add(row.getAsJsonObject().get("complainContent").getAsString());
        }
        return out;
    }

    /** The complaint texts the list's rows show (none when the list has no adapter). */
    private static List<String> rowContents(AppDriver app, String listId) {
        ListView list = (ListView) app.find(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each new row view is asked for its complaint text.
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_already_accep_content)).getText().toString());
        }
        return out;
    }

    /** Taps row n of a today list, as a finger on the row does. */
    private static void tapRow(AppDriver app, String listId, int n) {
        // populateItems creates the row views on screen; the tap goes to the row's clickable area,
        // offset by the first visible position.
        ListView list = (ListView) app.find(listId);
        shadowOf(list).populateItems();
        list.getChildAt(n - list.getFirstVisiblePosition()).findViewById(R.id.ll_onclink).performClick();
        // The settle gives the details screen time to load its answers.
        app.settle(1500);
    }

    private static void assertSelectedTab(AppDriver app, String selected) {
        for (String tab : new String[]{"tv_yi_accept", "tv_wei_accept", "tv_no_accept"}) {
            // The selected tab is blue and the other two are dark grey.
            assertEquals(tab, Color.parseColor(tab.equals(selected) ? "#00aaff" : "#333333"),
                    ((TextView) app.find(tab)).getCurrentTextColor());
        }
    }

    /** A finger drag across the pager: direction -1 to the next page, 1 to the previous one. */
    private static void swipe(AppDriver app, ViewPager pager, int direction) {
        long t = SystemClock.uptimeMillis();
        // A next-page drag starts at 90% of the width, a previous-page drag at 10%, both halfway
        // down.
        float w = pager.getWidth(), y = pager.getHeight() / 2f, from = direction < 0 ? w * 0.9f : w * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each 8% of the width, in the chosen direction.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + direction * i * w * 0.08f, y, 0));
        }
        // The finger lifts 80% of the width from where it started, so a drag to the next page ends
        // at 10%.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, from + direction * w * 0.8f, y, 0));
        app.settle(500);
    }

    private static String percent(JsonObject s, String key, int all) {
        // The float division is truncated, so the shares are rounded down.
        return (int) (s.get(key).getAsFloat() / all * 100) + "%";
    }

    /** The texts a view draws, in order. */
    private static List<String> drawnTexts(View v) {
        List<String> out = new ArrayList<>();
        // The canvas draws onto a bitmap the size of the view and records only texts passed to
        // this drawText overload, in drawing order.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }
}

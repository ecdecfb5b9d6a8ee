/*
 * Walks the joint-enforcement screens as a user would, through AppDriver: log in, open 执法管理, then
 * today's records, the monthly history, a record's details with its calls, pictures, videos and
 * department responses, and the four chart pages. Every expectation is taken from the same stub
 * server the app talks to, read through ask(), so the tests compare the screen with what the
 * server really serves instead of with fixed values. The OtherAnswers rule lets a single test
 * replace one endpoint's reply, and one test swaps a static URL in NetWorkInterface and restores
 * it afterwards because that field is shared by every test.
 */
package com.ixvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvalio.activity.LinkageAttendanceStatistics;
import com.ixvalio.activity.LinkageMethodDetailsAcitivity;
import com.ixvalio.activity.LinkageOfStatistics;
import com.ixvalio.activity.LinkageStatistics;
import com.ixvalio.activity.MainActivity;
import com.ixvalio.activity.TouristStaristics;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.VideoActivityNew;
import com.ixvalio.view.ViewPictureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** J17-J20: joint-enforcement records of today and by month, a record's details, the statistics chart pages. */
@RunWith(RobolectricTestRunner.class)
public class LinkageTest {

    /**
     * A fresh driver for each test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private final AppDriver app = new AppDriver();

    /**
     * As a rule it is active in every test; only departmentStatisticsListFewerThanEightDepartments
     * asks it to serve other answers.
     */
    @Rule
    public final OtherAnswers others = new OtherAnswers();

    /** Logs in and opens 执法管理 → 执法记录, as a user does. */
    private AppDriver records() {
        return app.launch().click("下次再说").login().click("执法管理").click("tv_law_enforcement_record");
    }

    @Test
    public void j17TodayRecordsShowNewestFirstAndPullReloadsThem() {
        records();
        JsonArray today = ask("api/Statistics/FindLawListToday").getAsJsonArray();
        // The list shows the server's rows in reverse order, so the server's last row is the top
        // one, and its extendField1 appears as the publishing unit.
        assertEquals(titles(today), rowTitles("lv_today_linkage"));
        assertTrue(app.texts().contains("tv_already_accep_content=发布单位：   " + last(today).get("extendField1").getAsString()));

        String todayUrl = NetWorkInterface.sGET_FIND_LAW_LIST_TODAY;
        // The static URL is pointed at the history endpoint for a month with no records, so the
        // next pull gets an empty list; finally restores it, because the field is shared by every
        // later test and pull.
        try {
            NetWorkInterface.sGET_FIND_LAW_LIST_TODAY = NetWorkInterface.sGET_FINDLAWLISTHISTORY + "?date=1999-01";  // a day without records
            app.pull("today_srfl");
            assertEquals(View.GONE, app.top().findViewById(R.id.lv_today_linkage).getVisibility());
            app.find("今日没有执法记录");
        } finally {
            NetWorkInterface.sGET_FIND_LAW_LIST_TODAY = todayUrl;
        }
        // Pulling again with the real URL shows the list is filled once more after being hidden.
        app.pull("today_srfl");
        assertEquals(titles(today), rowTitles("lv_today_linkage"));
    }

    @Test
    public void j18HistoryShowsThisMonthAndThePickedMonth() {
        records().click("tv_law_enforcement_fragment_two");
        // The first seven characters of an ISO date are the year and month joined by a hyphen, the
        // form the history endpoint takes in its date parameter.
        JsonArray thisMonth = ask("api/Statistics/FindLawListHistory?date=" + LocalDate.now().toString().substring(0, 7)).getAsJsonArray();
        // The header shows the month number without a leading zero, then 月/, then the four-digit
        // year and 年.
        assertEquals(LocalDate.now().getMonthValue() + "月/" + LocalDate.now().getYear() + "年", text("tv_time"));
        assertEquals(String.valueOf(thisMonth.size()), text("tv_piece_num"));
        assertEquals(titles(thisMonth), rowTitles("lv_history_linkage"));

        LocalDate lastYear = LocalDate.now().minusDays(395);  // record 7
        // The picker is set to year and month and then confirmed with 确定, which reloads the list
        // for that month.
        app.click("iv_history_datetime").pick("确定", lastYear.getYear(), lastYear.getMonthValue());
        JsonArray picked = ask("api/Statistics/FindLawListHistory?date=" + lastYear.toString().substring(0, 7)).getAsJsonArray();
        assertEquals(lastYear.getMonthValue() + "月/" + lastYear.getYear() + "年", text("tv_time"));
        assertEquals(String.valueOf(picked.size()), text("tv_piece_num"));
        assertTrue(picked.size() > 0);
        assertEquals(titles(picked), rowTitles("lv_history_linkage"));
    }

    @Test
    public void j19RecordDetailsWithCallsPicturesVideosAndEachDepartmentsResponse() {
        records();
        JsonArray today = ask("api/Statistics/FindLawListToday").getAsJsonArray();
        String id = today.get(0).getAsJsonObject().get("id").getAsString();  // the oldest, the list's last row
        // The list is newest first, so the server's first and oldest row sits at the last position
        // on screen.
        app.item("lv_today_linkage", today.size() - 1);
        assertEquals(LinkageMethodDetailsAcitivity.class, app.top().getClass());

        JsonObject detail = ask("api/Statistics/FindLawDetailListByManageId?manageid=" + id).getAsJsonObject();
        JsonObject model = detail.getAsJsonObject("model");
        // Each pair is a view key and the model field it must show; the key doubles as the message
        // when an assert fails.
        for (String[] field : new String[][]{{"tv_num_wgdAct", "actionNo"}, {"tv_dept_waitGetting", "releasePeople"},
                {"tv_time_waitGetting", "eventTime"}, {"et_event_add_releaseAct", "eventAdd"}, {"tv_eventNature_wgdAct", "eventNature"},
                {"tv_eventDetail_wgdAct", "textDetails"}, {"et_alarm_man_releaseAct", "alarmPeople"}}) {
            assertEquals(field[0], model.get(field[1]).getAsString(), text(field[0]));
        }
        assertEquals("tel:" + model.get("alarmPhone").getAsString(), dial("btn_alarmCallPhone_rtAct"));
        assertEquals("tel:" + model.get("releasePhone").getAsString(), dial("btn_releaseCallPhone_rtAct"));

        // the record's files (module lz): pictures in one grid, mp4 videos in the other
        List<String> pictures = new ArrayList<>(), videos = new ArrayList<>();
        // Module lz holds the record's own files; a URL ending in .mp4 counts as a video and
        // anything else as a picture.
        for (JsonElement f : ask("api/File/GetFiles/" + id + "?module=lz").getAsJsonArray()) {
            String url = f.getAsJsonObject().get("webUrl").getAsString();
            (url.endsWith(".mp4") ? videos : pictures).add(url);
        }
        assertTrue(pictures.size() > 1 && videos.size() > 0);
        assertEquals(pictures.size(), ((AdapterView<?>) app.find("gv_wait_law_detail")).getCount());
        app.item("gv_wait_law_detail", 1);
        assertEquals(ViewPictureActivity.class, app.top().getClass());
        assertEquals(pictures, app.top().getIntent().getStringArrayListExtra("imagelist"));
        // The viewer counts from 1, so tapping the second picture at position 1 shows 2/ and the
        // number of pictures.
        assertEquals("2/" + pictures.size(), text("tv_current"));
        app.back().item("gv_video_wlAct", 0);
        assertPlaying(videos.get(0));
        app.back();

        // each department: its name, state and its own files (module lzz)
        JsonArray depts = detail.getAsJsonArray("depts");
        ListView rows = (ListView) app.find("lv_linkage_method_Bottom");
        assertEquals(depts.size(), rows.getChildCount());
        JsonObject first = depts.get(0).getAsJsonObject();
        View row = rows.getChildAt(0);
        assertEquals(first.get("actionDepName").getAsString(), text(row, R.id.tv_eventDept_eventDetail));
        assertEquals(first.get("performPeople").getAsString(), text(row, R.id.et_law_man_fillResult));
        assertEquals(first.get("textDetails").getAsString(), text(row, R.id.tv_textResult_eventDetail));
        List<String> deptFiles = new ArrayList<>(), deptVideos = new ArrayList<>();
        // Module lzz holds a department's files, looked up by that department's own id; the
        // picture viewer is expected to receive every URL of that module, videos included.
        for (JsonElement f : ask("api/File/GetFiles/" + first.get("id").getAsString() + "?module=lzz").getAsJsonArray()) {
            String url = f.getAsJsonObject().get("webUrl").getAsString();
            deptFiles.add(url);
            if (url.endsWith(".mp4")) {
                deptVideos.add(url);
            }
        }
        assertTrue(!deptVideos.isEmpty());
        // These grids sit inside a list row rather than in the screen's own layout, so tap() fills
        // in their children before clicking.
        tap((AdapterView<?>) row.findViewById(R.id.gv_wait_law_detail), 0);
        assertEquals(ViewPictureActivity.class, app.top().getClass());
        assertEquals(deptFiles, app.top().getIntent().getStringArrayListExtra("imagelist"));
        app.back();
        tap((AdapterView<?>) row.findViewById(R.id.gv_video_deptDetail_wlAct), 0);
        assertPlaying(deptVideos.get(0));
        app.back().click("returnBtn");
        // The class is named as a string, and return leads back to the records screen that opened
        // the details.
        assertEquals("com.ixvalio.fragment.LawEnforcementRecord212", app.top().getClass().getName());
    }

    @Test
    public void j20ChartRowsOpenTheirPagesAndBackCloses() {
        app.launch().click("下次再说").login().click("执法管理").click("历史分析");
        // Each entry holds the row text, the activity it opens, the key of its WebView and the
        // path appended to sWEB_DOMAIN.
        Object[][] pages = {
                {"旅游大巴查处统计", TouristStaristics.class, "wv_tourist", "managementApp/FindBusCheckChart.jhtml"},
                {"联动执法走势统计图", LinkageStatistics.class, "wv_linkage", "managementApp/FindLawChart.jhtml"},
                {"联动执法单位执法占比统计", LinkageOfStatistics.class, "wv_linkage_of", "managementApp/FindLawZBChart.jhtml"},
                {"联动执法单位执法出勤率统计", LinkageAttendanceStatistics.class, "wv_linkage_attendance", "managementApp/FindLawCQChart.jhtml"}};
        for (Object[] page : pages) {
            app.click((String) page[0]);
            assertEquals(page[1], app.top().getClass());
            assertEquals(page[0], text("tv_center"));
            WebView web = (WebView) app.find((String) page[2]);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // Robolectric records the last URL loaded into the WebView, which has to be the domain
            // plus the chart's path.
            assertEquals(NetWorkInterface.sWEB_DOMAIN + page[3], shadowOf(web).getLastLoadedUrl());
            app.back();
            assertEquals(MainActivity.class, app.top().getClass());
        }
        app.click("旅游大巴查处统计").click("returnBtn");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void departmentStatesShowTheirWordsAndColoursAndOnlyDoneOnesShowTheResult() {
        String[] words = {"未响应", "执法中", "已执法", "不参与"};
        // Colours are ARGB ints indexed by isResponse 0 to 3: for example state 1, 执法中, expects
        // 0xffff8800.
        int[] colours = {0xffff0000, 0xffff8800, 0xffc3daa6, 0xffffffff};
        boolean[] seen = new boolean[4];
        for (String id : new String[]{"1", "2"}) {  // records 1 and 2 hold the four states between them
            // The details screen is opened straight from an Intent carrying the record id,
            // skipping the list.
            app.open(new Intent(app.app, LinkageMethodDetailsAcitivity.class).putExtra("id", id)).settle(1500);
            JsonArray depts = ask("api/Statistics/FindLawDetailListByManageId?manageid=" + id).getAsJsonObject().getAsJsonArray("depts");
            ListView rows = (ListView) app.find("lv_linkage_method_Bottom");
            for (int i = 0; i < depts.size(); i++) {
                int state = depts.get(i).getAsJsonObject().get("isResponse").getAsInt();
                TextView word = rows.getChildAt(i).findViewById(R.id.tv_lawState_eventDetail);
                assertEquals(words[state], word.getText().toString());
                assertEquals(colours[state], word.getCurrentTextColor());
                // isShown is true only when the view and all its parents are visible, so only
                // departments with state 2 show their result block.
                assertEquals(state == 2, rows.getChildAt(i).findViewById(R.id.ll_allResult_eventDetail).isShown());
                seen[state] = true;
            }
            app.back();
        }
        // Fails unless records 1 and 2 together hold all four states, so every word and colour
        // gets checked.
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
    }

    @Test
    public void aMonthWithoutRecordsShowsTheEmptyTextAndCountZero() {
        // A month without records: the count is 0, the list is gone and the empty text takes its
        // place.
        records().click("tv_law_enforcement_fragment_two").click("iv_history_datetime").pick("确定", 2000, 1);
        assertEquals("1月/2000年", text("tv_time"));
        assertEquals("0", text("tv_piece_num"));
        assertEquals(View.GONE, app.top().findViewById(R.id.lv_history_linkage).getVisibility());
        app.find("本月没有历史执法记录");
    }

    @Test
    public void pullAfterPickingAMonthReloadsThisMonth() {
        records().click("tv_law_enforcement_fragment_two");
        LocalDate earlier = LocalDate.now().minusDays(80);  // record 6
        app.click("iv_history_datetime").pick("确定", earlier.getYear(), earlier.getMonthValue());
        assertEquals(earlier.getMonthValue() + "月/" + earlier.getYear() + "年", text("tv_time"));
        assertEquals(titles(ask("api/Statistics/FindLawListHistory?date=" + earlier.toString().substring(0, 7)).getAsJsonArray()),
                rowTitles("lv_history_linkage"));

        // A pull on the history list ignores the picked month and reloads the current one, header
        // and count included.
        app.pull("history_srfl");
        JsonArray thisMonth = ask("api/Statistics/FindLawListHistory?date=" + LocalDate.now().toString().substring(0, 7)).getAsJsonArray();
        assertEquals(LocalDate.now().getMonthValue() + "月/" + LocalDate.now().getYear() + "年", text("tv_time"));
        assertEquals(String.valueOf(thisMonth.size()), text("tv_piece_num"));
        assertEquals(titles(thisMonth), rowTitles("lv_history_linkage"));
    }

    /** The statistics list every department the server gives, though fewer than eight, for the month and for the year. */
    @Test
    public void departmentStatisticsListFewerThanEightDepartments() throws Exception {
        JsonArray months = ask("api/Statistics/FindDepartMonthStatistics").getAsJsonArray();
        // Only the first two month entries are kept, and the year answer is empty, so the list
        // must show fewer than eight rows for both periods.
        JsonArray two = new JsonArray();
        two.add(months.get(0));
        two.add(months.get(1));
        others.serveInstead("sGET_FIND_DEPART_MONTH_STARISTICS", "{\"status\":0,\"data\":" + two + "}");
        others.serveInstead("sGET_FIND_DEPART_YEAR_STARISTICS", "{\"status\":0,\"data\":[]}");
        app.launch().click("下次再说").login().click("执法管理");
        assertEquals(2, ((ListView) app.find("lv_law_enforcement")).getAdapter().getCount());
        // This switches the same ListView to the year figures, which here are empty.
        app.click("ll_years_synergy");
        assertEquals(0, ((ListView) app.find("lv_law_enforcement")).getAdapter().getCount());
    }

    /** Without a network a pull on today's or the month's records stops its spinner. */
    @Test
    public void offlinePullsStopTheirSpinner() {
        records();
        // Robolectric reports no active network once the active NetworkInfo is null, which the app
        // takes as being offline.
        shadowOf((ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String list : new String[]{"today_srfl", "history_srfl"}) {
            // The history layout exists only after its tab is opened, so find() could not reach
            // history_srfl before this click.
            if (list.startsWith("history")) {
                app.click("tv_law_enforcement_fragment_two");
            }
            SwipeRefreshLayout pulled = (SwipeRefreshLayout) app.find(list);
            // The spinner is started by hand first, so the assert shows that the offline pull
            // turns it off rather than never turning it on.
            pulled.setRefreshing(true);
            app.pull(list);
            assertFalse(list, pulled.isRefreshing());
        }
    }

    // --- helpers

    /** The data of the stub server's answer to this path. */
    private static JsonElement ask(String path) {
        // The server wraps each answer in an object; only its data member is returned, and any I/O
        // or parse error becomes an unchecked exception so tests need not declare it.
        try (InputStreamReader in = new InputStreamReader(new URL(StubServer.start() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An empty array has no last row and makes get throw.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** The row titles a list of these server rows should show: newest first. */
    private static List<String> titles(JsonArray rows) {
        List<String> titles = new ArrayList<>();
        for (JsonElement r : rows) {
            titles.add("事件编号   " + r.getAsJsonObject().get("actionNo").getAsString());
        }
        // Reversing the server order gives the newest-first order the lists show.
        Collections.reverse(titles);
        return titles;
    }

    private List<String> rowTitles(String list) {
        ListView lv = (ListView) app.find(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Building each row through the adapter with no view to reuse also covers rows
            // scrolled out of sight, which the ListView holds no child for.
            titles.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_already_accep_title));
        }
        return titles;
    }

    private String text(String key) {
        return ((TextView) app.find(key)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the button and returns the number of the dial intent it starts. */
    private String dial(String button) {
        app.find(button).performClick();
        // The intent is started from the application context, so it is read from the application's
        // shadow.
        Intent dial = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    private void tap(AdapterView<?> grid, int n) {
        // An AdapterView left alone here has no child views, and populateItems creates them so
        // getChildAt(n) returns the row to click.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(n), n, grid.getItemIdAtPosition(n));
        app.settle(1500);
    }

    private void assertPlaying(String url) {
        assertEquals(VideoActivityNew.class, app.top().getClass());
        assertEquals(url, app.top().getIntent().getStringExtra("s"));
        List<VideoView> views = new ArrayList<>();
        // The VideoView is found by walking the top activity's whole view tree.
        app.collect(app.top().getWindow().getDecorView(), VideoView.class, views);
        assertEquals(url, shadowOf(views.get(0)).getVideoURIString());
        // START means the player was asked to start playing, not only given the URI.
        assertEquals(ShadowVideoView.START, shadowOf(views.get(0)).getCurrentVideoState());
    }
}

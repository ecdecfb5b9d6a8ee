/*
 * Robolectric tests that drive the app through AppDriver against the stub server, checking the
 * enforcement screens, the bus investigation lists, the alert details and the track map. Each test
 * compares what the screens show with what the same server returns when fetched directly through
 * get, data and list. The OtherAnswers rule swaps a single server answer, named by its
 * NetWorkInterface field, and records the addresses the app then asks for, so a test can also
 * check what was requested. The screens are read back through text views, freshly built list rows,
 * and map overlays read by reflection. Since the track replay adds one point a second, lastLine
 * polls until the line is long enough.
 */
package com.ixvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.ixvalio.activity.InvestigateAetailsActivity;
import com.ixvalio.activity.MovementTrackActivity;
import com.ixvalio.adapter.TodayInvestigatedAdapter;
import com.ixvalio.fragment.InvestigateFragment;
import com.ixvalio.fragment.InvestigateFragment211;
import com.ixvalio.model.ImagepathData;
import com.ixvalio.model.TodatListData;
import com.ixvalio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** J12-J16: enforcement statistics, bus investigations today and by month, alert details, the bus track. */
@RunWith(RobolectricTestRunner.class)
public class BusInvestigationTest {

    /**
     * LocalDate.toString gives yyyy-MM-dd, the form the rows and details print before their clock
     * time, so expected texts are built from it.
     */
    private final String today = LocalDate.now().toString();
    /**
     * JUnit creates a new test object, and so a new rule, for every test method.
     */
    @Rule
    public final OtherAnswers others = new OtherAnswers();

    @Test
    public void statisticsShowCountersDepartmentBarsAndRefresh() throws Exception {
        // The year's list is asked for only when its tab is tapped, so no year answer can replace the month's.
        List<String> yearAsked = others.serveInstead("sGET_FIND_DEPART_YEAR_STARISTICS", get("api/Statistics/FindDepartYearStatistics"));
        // Dismisses the first prompt, logs in and opens the enforcement tab, whose statistics load
        // straight away.
        AppDriver app = new AppDriver().launch().click("下次再说").login().click("执法管理");
        JSONObject bus = data("api/Statistics/FindBusRealTimeStatistics");
        JSONObject law = data("api/Statistics/FindLawRealTimeStatistics");
        // The eight counters are joined with "|", the separator texts uses, so a single failure
        // message shows every mismatch at once.
        assertEquals(bus.getInt("todayCk") + "|" + bus.getInt("monthCk") + "|" + bus.getInt("monthIn") + "|" + bus.getInt("yearCk")
                        + "|" + bus.getInt("yearIn") + "|" + law.getInt("dayCount") + "|" + law.getInt("monthCount") + "|" + law.getInt("yearCount"),
                texts(app, "tv_Investigate_record_count", "tv_monthck", "tv_monthin", "tv_yearck", "tv_yearln",
                        "tv_law_enforcement_record_count", "tv_month_synergy", "tv_years_synergy"));
        // Before any tab is tapped, the department bars show the month's figures.
        assertBars(app, list("api/Statistics/FindDepartMonthStatistics"));
        // No request for the year list was recorded, which proves it is fetched lazily.
        assertEquals(0, yearAsked.size());

        app.click("ll_years_synergy");
        assertBars(app, list("api/Statistics/FindDepartYearStatistics"));

        // A pull asks for the counters again; the figures have changed meanwhile.
        others.serveInstead("sGET_FINDDUSREALTIME", "{\"status\":0,\"data\":{\"todayCk\":9,\"monthCk\":19,\"monthIn\":4,\"yearCk\":99,\"yearIn\":8}}");
        // The settle waits 4.5 s of app time, so the pull's reload has landed before the counters
        // are read.
        app.pull("sw_srfl").settle(4500);
        // Only the bus counters are compared, because the replaced answer covers only the bus
        // statistics address.
        assertEquals("9|19|4|99|8", texts(app, "tv_Investigate_record_count", "tv_monthck", "tv_monthin", "tv_yearck", "tv_yearln"));
    }

    @Test
    public void todayInvestigationsListTodaysAlertsAndRefresh() throws Exception {
        AppDriver app = openInvestigations();
        assertTrue(app.top() instanceof InvestigateFragment211);
        ListView list = (ListView) app.find("lv_today_itme");
        // Alerts 1-3 of data.json are today's.
        assertEquals(3, list.getAdapter().getCount());
        // row() joins its four texts with one space, and the stay text itself starts with a space,
        // so the plate is followed by two spaces.
        assertEquals("京B·K3721  (大型普通客车,已停留 45分钟) 超时停留，已通知司机驶离并记录在案 " + today + " 08:55", row(list, 0));
        // This row shows the no-anomaly words in place of a treatment, the check-flag rule tested
        // in rowWordsForCarTypeCheckFlagAndStay.
        assertEquals("京A·C6650  (中型普通客车,已停留 35分钟) 正常车辆！ " + today + " 09:52", row(list, 1));

        // A pull asks again, and now the server has no alert today.
        others.serveInstead("sGET_FIND_BUS_LIST_TODAY", "{\"status\":0,\"msg\":\"ok\",\"data\":[]}");
        // A refresh that returns no rows swaps the list for its empty text instead of showing an
        // empty list.
        app.pull("sw_srfl");
        assertEquals("今日没有查处记录", texts(app, "tv_empty_list"));
        // isShown is false once the list or one of its parents is not visible.
        assertFalse(list.isShown());
    }

    @Test
    public void historyListsThisMonthAndThePickedMonth() throws Exception {
        AppDriver app = openInvestigations().click("tv_investigate_fragment_two");
        LocalDate now = LocalDate.now();
        // The month's check count from the real-time statistics must equal the number of rows in
        // this month's history, so one server value drives both assertions.
        int thisMonth = data("api/Statistics/FindBusRealTimeStatistics").getInt("monthCk");
        // The header has no zero padding, so March 2026 with 5 checks reads "3月/2026年|5".
        assertEquals(now.getMonthValue() + "月/" + now.getYear() + "年|" + thisMonth, texts(app, "tv_time", "tv_car_num"));
        ListView list = (ListView) app.find("vp_histoy_circle");
        // The list adapter holds exactly one row per check that month.
        assertEquals(thisMonth, list.getAdapter().getCount());

        // Alert 6 of data.json, 40 days ago, is the only one in its month.
        LocalDate picked = now.minusDays(40);
        // Picks the year and month in the date dialog and confirms, which triggers a new history
        // request.
        app.click("iv_the_datetime").pick("确定", picked.getYear(), picked.getMonthValue());
        assertEquals(picked.getMonthValue() + "月/" + picked.getYear() + "年|1", texts(app, "tv_time", "tv_car_num"));
        // Only the start is compared, because the row ends with a date that moves with the current
        // day.
        assertTrue(row(list, 0).startsWith("京A·F1186  (中型双层客车,已停留 50分钟) 车内超员，已移交交通部门"));
    }

    @Test
    public void detailsShowTheAlertItsPlacesAndPhotosAndDialThePhone() throws Exception {
        AppDriver app = openInvestigations();
        // Taps the details button in row 0, the first of today's alerts.
        tap(app, (ListView) app.find("lv_today_itme"), 0, R.id.tobay_query_details);
        assertTrue(app.top() instanceof InvestigateAetailsActivity);
        // Alert 1 of data.json; the geocoder stand-in names a place by its coordinates (first and last point of the path).
        assertEquals("京B·K3721| (大型普通客车，已停留: 45分钟)|40.300300, 116.242100|" + today + " 08:05:00|40.292100, 116.253200|"
                        + today + " 08:50:00|昌平旅游客运公司|周师傅|13700000011|李卫东|13800000001|" + today + " 08:55:00|超时停留，已通知司机驶离并记录在案",
                texts(app, "tv_aetails_number", "tv_aetails_residence_time", "tv_place_names", "tv_leave_time", "tv_place_names_lk",
                        "tv_leave_time_lk", "tv_company_affiliation", "beichufaren_dianhua", "beizhifarendinahua", "chufaren_name",
                        "tv_details_phone_number", "zhifashijian", "chaxunxiangqingneirong"));
        // The photo grid's adapter items are ImagepathData, and their paths are full addresses on
        // the stub server.
        Adapter grid = ((AdapterView<?>) app.find("gv_gridview")).getAdapter();
        assertEquals(2, grid.getCount());
        assertEquals(base() + "files/bus-1-2.jpg", ((ImagepathData) grid.getItem(1)).getImagepath());

        // The dial intent carries the number this view shows, 13700000011 in the details above.
        app.find("beizhifarendinahua").performClick();
        // getNextStartedActivity takes the next intent the application started.
        Intent dial = shadowOf(app.app).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL + " tel:13700000011", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void trackReplaysThePathAsMarkersAndADottedLine() throws Exception {
        AppDriver app = openInvestigations();
        ListView list = (ListView) app.find("lv_today_itme");
        // Row 1's track button opens the track screen for alert 2.
        tap(app, list, 1, R.id.tobay_angry_btn);
        Intent opened = app.top().getIntent();
        assertEquals("2 京A·C6650", opened.getIntExtra("id", 0) + " " + opened.getStringExtra("vehicle"));
        // points formats each point as "lat,lon" in the same form lastLine and markers use, so the
        // lists compare directly.
        List<String> path = points(list("api/Bus/GetBusPath/2"));
        BaiduMap map = ((MapView) app.find("mV_bmapView")).getMap();
        // This waits until the replayed line passes through every point of the path.
        assertEquals(path, lastLine(app, map, path.size()));
        // Each second's drawing adds its markers again over the earlier ones.
        assertEquals(path, new ArrayList<>(new LinkedHashSet<>(markers(map))));

        // After a replay the marker list equals the path exactly once, so the repeated markers
        // left from earlier drawings are gone.
        app.click("播放");
        assertEquals(path + " " + path, markers(map) + " " + lastLine(app, map, path.size()));

        // The map is cleared and the path asked for again; the replay starts again from its first point.
        app.click("查处");
        // Waiting for the full length again shows the replay restarted and drew the whole path
        // anew.
        assertEquals(path, lastLine(app, map, path.size()));

        // Back returns to the today list, so the same ListView can be tapped again.
        app.back();
        tap(app, list, 0, R.id.tobay_query_details);
        // The details screen offers its own way into the track, carrying alert 1's id and plate.
        app.click("查看行驶记录");
        opened = app.top().getIntent();
        assertTrue(app.top() instanceof MovementTrackActivity);
        assertEquals("1 京B·K3721", opened.getIntExtra("id", 0) + " " + opened.getStringExtra("vehicle"));
        map = ((MapView) app.find("mV_bmapView")).getMap();
        // This waits for at least three points before reading alert 1's line.
        assertEquals(points(list("api/Bus/GetBusPath/1")), lastLine(app, map, 3));
    }

    @Test
    public void rowWordsForCarTypeCheckFlagAndStay() {
        // Built in code with no server, so each rule is checked on its own: the stay from the
        // times, the unknown car type, and the path overriding the row's times.
        List<TodatListData> rows = Arrays.asList(
                alert("K24", 0, "2026-03-01 08:00:00", "2026-03-02 10:05:00", null),
                alert("K31", 3, "2026-03-01 08:00:00", "not a time", null),
                alert("K15", 1, "2026-03-01 08:00:00", "2026-03-01 08:10:00",
                        "[{\"pointTime\":\"2026-03-01 07:30:00\"},{\"pointTime\":\"2026-03-01 09:40:00\"}]"));
        // The adapter gets the application context and a fixed list, and getView builds each row
        // fresh.
        TodayInvestigatedAdapter adapter = new TodayInvestigatedAdapter(RuntimeEnvironment.getApplication(), rows);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Worked example: 2026-03-01 08:00:00 to 2026-03-02 10:05:00 is 1 day, 2 hours and 5
        // minutes, and check flag 0 keeps the treatment words.
        assertEquals(" (中型铰接客车,已停留 1天2小时5分钟) 责令驶离", words(adapter.getView(0, null, parent)));
        // An unknown code is named as such; check flag 3 (no anomaly) replaces the treatment; unreadable times give no stay.
        assertEquals(" (未知车型!,已停留 ) 正常车辆！", words(adapter.getView(1, null, parent)));
        // The path's first and last points give the stay when the row has them.
        assertEquals(" (大型越野客车,已停留 2小时10分钟) 责令驶离", words(adapter.getView(2, null, parent)));
    }

    @Test
    public void pickedMonthQueriesItsFirstInstantToTheEndOfItsLastDay() throws Exception {
        // Every month answer is now an empty list, and the returned list records each requested
        // address.
        List<String> asked = others.serveInstead("sGET_ALERTBUSHISTORY", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
        AppDriver app = new AppDriver();
        // Opened straight by intent with no login, then switched to the history page.
        app.open(new Intent(app.app, InvestigateFragment211.class)).click("tv_investigate_fragment_two");
        // February 2024 is a leap month, so the last day must be the 29th.
        app.click("iv_the_datetime").pick("确定", 2024, 2);
        // The requested address is the failure message, so a failed check prints what was actually
        // asked.
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1)
                .contains("?beginDateTime=2024-02-01 00:00:00&endDateTime=2024-02-29 23:59:59&"));
        // An empty month shows a count of 0 and the month's empty text.
        assertEquals("2月/2024年|0|本月没有查处记录", texts(app, "tv_time", "tv_car_num", "tv_empty_list"));
    }

    @Test
    public void aFailedRefreshEmptiesTheTodayListAndSaysSo() throws Exception {
        AppDriver app = new AppDriver();
        app.open(new Intent(app.app, InvestigateFragment211.class));
        ListView list = (ListView) app.find("lv_today_itme");
        assertEquals(3, list.getAdapter().getCount());
        // A status of 1 with null data is a failed answer for the next pull.
        others.serveInstead("sGET_FIND_BUS_LIST_TODAY", "{\"status\":1,\"msg\":\"busy\",\"data\":null}");
        app.pull("sw_srfl");
        // A failed refresh shows the network-error toast.
        assertEquals("网络访问异常", ShadowToast.getTextOfLatestToast());
        // The old rows are dropped rather than kept: the adapter holds nothing.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aDetailWithoutAStayShowsNone() throws Exception {
        // The detail answer has only a plate and a car type, with no times, so no stay can be
        // worked out.
        others.serveInstead("sGET_ALERTBUSMODEL", "{\"status\":0,\"data\":{\"busNo\":\"京B·K3721\",\"carType\":\"K11\"}}");
        AppDriver app = new AppDriver();
        // The details screen reads its alert id and plate from these extras.
        app.open(new Intent(app.app, InvestigateAetailsActivity.class).putExtra("id", 1).putExtra("busno", "京B·K3721"));
        // The car type still shows, with nothing after the colon where the stay would go.
        assertEquals(" (大型普通客车，已停留: )", texts(app, "tv_aetails_residence_time"));
    }

    @Test
    public void offlinePullsStopTheirSpinnerAndAMonthWithoutDataCountsNone() throws Exception {
        // The month answer has a status but no data field.
        others.serveInstead("sGET_ALERTBUSHISTORY", "{\"status\":0}");
        AppDriver app = new AppDriver();
        app.open(new Intent(app.app, InvestigateFragment211.class));
        // With no active network info, the app treats the device as offline.
        shadowOf((ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // An offline pull must stop the spinner itself, or the spinner would keep turning.
        assertFalse(spinsAfterPull(app, "sw_srfl"));
        app.click("tv_investigate_fragment_two");
        // A month answer without data counts as zero rows.
        assertEquals("0", texts(app, "tv_car_num"));
        // The history page has its own swipe layout, and the same spinner rule holds there.
        assertFalse(spinsAfterPull(app, "higf_sw_srfl"));
    }

    @Test
    public void aPullAfterAnEmptyFirstLoadFetchesTheTodayList() throws Exception {
        // The first load returns an empty list, so the page starts with no rows.
        others.serveInstead("sGET_FIND_BUS_LIST_TODAY", "{\"status\":0,\"data\":[]}");
        AppDriver app = new AppDriver();
        app.open(new Intent(app.app, InvestigateFragment.class));
        // The normal today answer comes back for the pull, fetched from the stub server itself.
        others.serveInstead("sGET_FIND_BUS_LIST_TODAY", get("api/Statistics/FindBusListToday"));
        // The settle waits for the refresh that follows the pull.
        app.pull("sw_srfl").settle(4500);
        assertEquals(3, ((ListView) app.find("lv_today_itme")).getAdapter().getCount());
    }

    @Test
    public void aReloadReplaysTheTrackOnceAndDestroyStopsIt() throws Exception {
        StringBuilder path = new StringBuilder();
        // Thirty points, i = 0 to 29, give latitudes 40.100 to 40.129 at longitude 116.2, so a
        // full replay takes about thirty seconds.
        for (int i = 0; i < 30; i++) {
            path.append(i == 0 ? "" : ",").append("{\"pointID\":").append(i).append(",\"lat\":40.").append(100 + i).append(",\"lon\":116.2}");
        }
        others.serveInstead("sGET_BUSPATH", "{\"status\":0,\"data\":[" + path + "]}");
        AppDriver app = new AppDriver();
        // setup runs the activity through create, start and resume with the track extras already
        // in the intent.
        ActivityController<MovementTrackActivity> track = Robolectric.buildActivity(MovementTrackActivity.class,
                new Intent(app.app, MovementTrackActivity.class).putExtra("id", 1).putExtra("iaa", 0).putExtra("identify", 0)).setup();
        // Pushing the activity onto the driver's stack lets find and click reach it.
        app.stack.add(track.get());
        BaiduMap map = ((MapView) app.settle(300).find("mV_bmapView")).getMap();
        // The reload clears the map and starts the replay again.
        app.click("查处");
        // Records the line's length after at least two points.
        int before = lastLine(app, map, 2).size();
        // One replay adds a point a second.
        Thread.sleep(3000);
        // Three seconds allow about three new points; a second replay running alongside would add
        // points twice as fast and pass this bound.
        assertTrue(lastLine(app, map, 2).size() - before <= 4);

        // Takes the activity through the lifecycle down to destroy.
        track.pause().stop().destroy();
        // Real time passes so that any replay still ticking would redraw.
        Thread.sleep(2000);
        app.settle(100);
        // No overlay is left on the map after destroy.
        assertTrue(overlays(map).isEmpty());
    }

    // --- helpers

    /** Pulls as a finger does, the spinner showing first; whether it still spins afterwards. */
    private static boolean spinsAfterPull(AppDriver app, String id) {
        // Setting refreshing first copies what a finger does, so the test can see whether the pull
        // handler turns the spinner off.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.find(id);
        layout.setRefreshing(true);
        app.pull(id);
        return layout.isRefreshing();
    }

    private static AppDriver openInvestigations() {
        // Same entry path as the statistics test, then the investigation record opens the
        // investigations page.
        return new AppDriver().launch().click("下次再说").login().click("执法管理").click("tv_Investigate_record");
    }

    /** Every department's bars read its two counts from the server, and its icon is its own. */
    private static void assertBars(AppDriver app, JSONArray departs) throws Exception {
        // One list row per department the server returned, in the server's order.
        ListView list = (ListView) app.find("lv_law_enforcement");
        assertEquals(departs.length(), list.getAdapter().getCount());
        for (int i = 0; i < departs.length(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            JSONObject depart = departs.getJSONObject(i);
            // The two bar views keep their label in a private textString field, read by
            // reflection; the department's name is the failure message.
            assertEquals(depart.getString("fullName"), depart.getInt("zdCount") + "次 " + depart.getInt("xtCount") + "次",
                    ReflectionHelpers.getField(row.findViewById(R.id.pb_gongananew), "textString") + " "
                            + ReflectionHelpers.getField(row.findViewById(R.id.pb_gonganbnew), "textString"));
            // The shadow of the row's icon drawable gives the resource it was made from.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.iv_gongannew)).getDrawable()).getCreatedFromResId();
            // No department may fall back to the launcher icon.
            assertNotEquals(depart.getString("fullName"), R.mipmap.ic_launcher, icon);
            if (depart.getString("fullName").equals("旅游委")) {
                assertEquals(R.mipmap.ly, icon);
            }
        }
    }

    /** Taps the button with this id in row n of the list. */
    private static void tap(AppDriver app, ListView list, int n, int button) {
        // populateItems lays out the rows as child views, so getChildAt can find the one on
        // screen.
        shadowOf(list).populateItems();
        // Children are numbered from the first visible row, so that position is subtracted from n.
        list.getChildAt(n - list.getFirstVisiblePosition()).findViewById(button).performClick();
        // The settle gives the opened screen time to load its answers.
        app.settle(1500);
    }

    /** The points of the last line drawn, once the replay has drawn one through this many points (it adds a point a second). */
    private static List<String> lastLine(AppDriver app, BaiduMap map, int points) {
        List<String> line = null;
        // Polls up to 100 times, 100 ms apart, about 10 s in all, and stops once a line has at
        // least the requested number of points.
        for (int waited = 0; waited < 10000 && (line == null || line.size() < points); waited += 100) {
            app.settle(100);
            // Each pass reads the map afresh; if several polylines exist, the last one in overlay
            // order wins.
            line = null;
            for (Object overlay : overlays(map)) {
                if (overlay instanceof Polyline) {
                    Object options = ReflectionHelpers.getField(overlay, "options");
                    // Every polyline found must be drawn dotted.
                    assertTrue((Boolean) ReflectionHelpers.getField(options, "dottedLine"));
                    line = new ArrayList<>();
                    for (LatLng point : ReflectionHelpers.<List<LatLng>>getField(options, "points")) {
                        line.add(point.latitude + "," + point.longitude);
                    }
                }
            }
        }
        // Returns null if no line appeared in time, or a shorter line if it never grew enough;
        // either way the caller's equality check fails.
        return line;
    }

    /**
     * Marker positions in drawing order, repeats included.
     */
    private static List<String> markers(BaiduMap map) {
        List<String> at = new ArrayList<>();
        for (Object overlay : overlays(map)) {
            if (overlay instanceof Marker) {
                LatLng point = ReflectionHelpers.getField(ReflectionHelpers.getField(overlay, "options"), "position");
                at.add(point.latitude + "," + point.longitude);
            }
        }
        return at;
    }

    private static List<?> overlays(BaiduMap map) {
        // Copies the map's private overlay list, so later drawing cannot change the list while a
        // caller loops over it.
        return new ArrayList<>((List<?>) ReflectionHelpers.getField(map, "mOverlays"));
    }

    private static List<String> points(JSONArray path) throws Exception {
        List<String> points = new ArrayList<>();
        for (int i = 0; i < path.length(); i++) {
            // Java's double text form, the same one lastLine and markers produce from LatLng.
            points.add(path.getJSONObject(i).getDouble("lat") + "," + path.getJSONObject(i).getDouble("lon"));
        }
        return points;
    }

    /**
     * The plate and treatment words are the same in every row, so only the car type, check flag,
     * times and path differ.
     */
    private static TodatListData alert(String carType, int checkFlag, String from, String to, String path) {
        TodatListData row = new TodatListData();
        row.setBusNo("京B·T0001");
        row.setCarType(carType);
        row.setCheckFlag(checkFlag);
        row.setTreatWord("责令驶离");
        row.setPointTime(from);
        row.setLastPointTime(to);
        // A null path leaves the row with no point list, so the row's own times give the stay.
        row.setEquNoList(path == null ? null : Utils.parseJsonArray(path));
        return row;
    }

    /** The car type, stay and check or treatment words of a list row. */
    private static String words(View row) {
        // The car-type-and-stay text and the check-or-treatment text, joined by one space.
        return ((TextView) row.findViewById(R.id.tv_stay_often)).getText() + " " + ((TextView) row.findViewById(R.id.tv_neirongshuju)).getText();
    }

    /** Plate, car type and stay, check or treatment words, and treatment time of row n, as the list shows it. */
    private static String row(ListView list, int n) {
        // Asks the adapter for a new view with no view to reuse, so the text comes from the data,
        // not from a recycled row.
        View row = list.getAdapter().getView(n, null, list);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_photo_npumber, R.id.tv_stay_often, R.id.tv_neirongshuju, R.id.tv_time_a}) {
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /**
     * Joins the texts of the views with these ids using "|", in the order given.
     */
    private static String texts(AppDriver app, String... ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) app.find(id)).getText());
        }
        return sb.toString();
    }

    /** The stub server's address (started first, so that NetWorkInterface's URLs point at it). */
    private static String base() {
        // Returns the server's base address, which ends with a slash because paths are appended
        // straight onto it.
        return StubServer.start();
    }

    private static String get(String path) throws Exception {
        // The response is closed by try-with-resources once its body has been read as text.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base() + path).build()).execute()) {
            return response.body().string();
        }
    }

    private static JSONObject data(String path) throws Exception {
        // Returns only the answer's data object, for answers whose data is a single record.
        return new JSONObject(get(path)).getJSONObject("data");
    }

    private static JSONArray list(String path) throws Exception {
        // Returns the answer's data array, for list answers.
        return new JSONObject(get(path)).getJSONArray("data");
    }
}

/*
 * Robolectric tests log in through AppDriver and check the main screen: switching bottom tabs and
 * their colours, exiting with a double Back, the summary's report WebViews, the contacts list with
 * its Chinese-only filter and its SMS and call icons, recreating the tabbed screen, and quitting
 * back to login. A @Before step resets the static quit flag and the UserManager and
 * ActivityAsyncTask singletons before each test. The expected contact rows are built from the stub
 * server's data.json, so the list assertions follow that data.
 */
package com.ixvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.ixvalio.activity.MainActivity;
import com.ixvalio.adapter.ContactsAdapter;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.ActivityAsyncTask;
import com.ixvalio.login.LoginActivity;
import com.ixvalio.model.ContactsModel;
import com.ixvalio.model.UserManager;
import com.ixvalio.tools.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J4 main tabs and exit, J5 operations summary, J21 contacts, J22 quit to login (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void freshProcess() {
        // Statics outlive a test in this JVM; a new process starts with none of them set.
        Validator.isQuit = false;
        // Both singleton fields are set through ReflectionHelpers; if either field is renamed,
        // this throws before the test runs.
        ReflectionHelpers.setStaticField(UserManager.class, "userManager", null);
        ReflectionHelpers.setStaticField(ActivityAsyncTask.class, "activityTask", null);
    }

    private static AppDriver loggedIn() {
        // Closes the update offer and signs in, leaving MainActivity on top.
        return new AppDriver().launch().click("下次再说").login();
    }

    /** Rows the contacts list should hold, as "name|data", from the server's records. */
    private static List<String> contactRows() {
        JsonObject db = JsonParser.parseReader(new InputStreamReader(
                MainTabsTest.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> rows = new ArrayList<>();
        for (JsonElement g : db.getAsJsonArray("contacts")) {
            JsonArray people = g.getAsJsonObject().getAsJsonArray("people");
            // Each group gives a header row "group|(N 人)" followed by one "name|phone" row per
            // person; for example, a group with two people yields three rows.
            rows.add(g.getAsJsonObject().get("group").getAsString() + "|(" + people.size() + " 人)");
            for (JsonElement p : people) {
                rows.add(p.getAsJsonObject().get("name").getAsString() + "|" + p.getAsJsonObject().get("phone").getAsString());
            }
        }
        return rows;
    }

    /** The list's rows as the adapter draws them: "title|count" or "name|phone". */
    private static List<String> shownRows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row each time, so
            // recycling cannot affect the read; children 0 and 1 are taken as the two text views.
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    /** The pages given to the WebViews the user sees. */
    private static List<String> pages(AppDriver app) {
        List<WebView> views = new ArrayList<>();
        app.collect(app.top().getWindow().getDecorView(), WebView.class, views);
        List<String> urls = new ArrayList<>();
        for (WebView v : views) {
            // Only WebViews that are shown count, so pages in hidden report tabs are left out; the
            // order follows the view-tree walk in collect.
            if (v.isShown()) {
                urls.add(shadowOf(v).getLastLoadedUrl());
            }
        }
        return urls;
    }

    private static String title(AppDriver app) {
        return ((TextView) app.find("tv_center")).getText().toString();
    }

    /** J4: each bottom tab shows its page, sets the title and marks itself blue with its selected icon. */
    @Test
    public void bottomTabsShowTheirPageTitleAndColours() {
        AppDriver app = loggedIn();
        String[] tabs = {"ll_bottome_zero", "ll_bottome_one", "ll_bottome_two", "ll_bottome_three"};
        String[] titles = {"运营概述", "投诉管理", "执法管理", "通讯录"};
        // The contacts page is recognised by the name of the first group in data.json.
        String[] pageTexts = {"日报", "今日投诉", "旅游大巴查处", contactRows().get(0).split("\\|")[0]};
        int[] selected = {R.mipmap.label_sumary_seleteded, R.mipmap.label_complain_blue, R.mipmap.label_enforce_blue, R.mipmap.label_mail_list_blue};
        int[] normal = {R.mipmap.label_sumary_noseleteded, R.mipmap.label_complain_gray, R.mipmap.label_enforce_gray, R.mipmap.label_mail_list_gray};
        int blue = app.app.getResources().getColor(R.color.theme_colorss);
        int grey = app.app.getResources().getColor(R.color.main_below_text);
        // Clicking in the order 1, 2, 3, 0 puts the start tab last, so returning to it after
        // visiting the others is also checked.
        for (int t : new int[]{1, 2, 3, 0}) {
            app.click(tabs[t]);
            assertEquals(titles[t], title(app));
            String texts = app.texts();
            for (int o = 0; o < 4; o++) {
                // A page text counts as shown only as a whole line, preceded by a newline or by =
                // and followed by a newline, so the same word inside a longer line does not match.
                assertEquals(titles[t] + " shows " + pageTexts[o], o == t, texts.contains("\n" + pageTexts[o] + "\n")
                        || texts.contains("=" + pageTexts[o] + "\n"));
                ViewGroup tab = (ViewGroup) app.find(tabs[o]);
                ImageView icon = (ImageView) tab.getChildAt(0);
                TextView label = (TextView) tab.getChildAt(1);
                // All four tabs are checked in each round: only the clicked tab has the blue label
                // and the selected icon, and the other three are grey with the normal icon.
                assertEquals(o == t ? blue : grey, label.getCurrentTextColor());
                // getCreatedFromResId compares the resource id the drawable was created from, not
                // its pixels.
                assertEquals(o == t ? selected[o] : normal[o], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** J4: Back twice within 2 s leaves the app; a second Back after 2 s only warns again. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        AppDriver app = loggedIn();
        Activity main = app.top();
        // onKeyDown returning false for volume up shows that keys other than Back get their
        // default handling.
        assertFalse("volume keys keep their default handling", main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        app.back();
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The toast count taken before waiting lets the test prove that the second press shows
        // exactly one new toast instead of exiting.
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(2100); // MainActivity times the presses by the wall clock
        app.back();
        // More than 2 s after the first press, Back counts as a first press again, so it shows one
        // toast and the screen stays open; the third press comes at once and finishes it.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        app.back();
        assertTrue(main.isFinishing());
    }

    /** J5: 日报 / 月报 / 年报 each show their three report pages, each WebView with JavaScript on. */
    @Test
    public void summarySwitchesDayMonthYearReports() {
        AppDriver app = loggedIn();
        // Each period loads three pages in this order, and the hosts differ from one period to
        // another, so every URL is compared in full.
        assertEquals(Arrays.asList("http://app.server.example/managementApp/FindOrderTradeDays.jhtml",
                "http://app.server.example/managementApp/FindOrderDays.jhtml",
                "http://app.server.example/managementApp/FindReportListByDayCheck.jhtml"), pages(app));
        app.click("月报");
        assertEquals(Arrays.asList("http://app.parkmgmt.example/managementApp/FindOrderTradeMonths.jhtml",
                "http://app.parkmgmt.example/managementApp/FindOrderMonths.jhtml",
                "http://app.parkmgmt.example/managementApp/FindReportListByMonthCheck.jhtml"), pages(app));
        app.click("年报");
        assertEquals(Arrays.asList("http://app.park.example/managementApp/FindOrderTradeYears.jhtml",
                "http://app.park.example/managementApp/FindOrderYears.jhtml",
                "http://app.park.example/managementApp/FindReportListByYearCheck.jhtml"), pages(app));
        app.click("日报");
        // Returning to 日报 must show the day pages again, checked by how the first one ends.
        assertTrue(pages(app).get(0).endsWith("FindOrderTradeDays.jhtml"));

        List<WebView> all = new ArrayList<>();
        app.collect(app.top().getWindow().getDecorView(), WebView.class, all);
        // Nine WebViews in all, three periods times three reports, sit in the view tree even while
        // hidden.
        assertEquals(9, all.size());
        for (WebView v : all) {
            assertTrue(v.getSettings().getJavaScriptEnabled());
        }
    }

    /** J21: groups with head counts and their people; a Chinese name filters; SMS and call icons address that person. */
    @Test
    public void contactsListFilterSmsAndCall() {
        AppDriver app = loggedIn().click("ll_bottome_three");
        ListView list = (ListView) app.find("listteset");
        List<String> rows = contactRows();
        // The shown rows must match the data.json rows one for one, headers included.
        assertEquals(rows, shownRows(list));

        // Row 2 is split at | into the name typed as the filter and the number expected in the SMS
        // and dial URIs.
        String[] person = rows.get(2).split("\\|");
        app.type("et_carsearch", person[0]);
        assertEquals(Arrays.asList(rows.get(2)), shownRows(list));
        // populateItems lays out the filtered row so its icons can be found and clicked.
        shadowOf(list).populateItems();

        // The only remaining row holds the icons, and each click must start an intent addressed to
        // that row's number.
        app.find("mail_list_mes").performClick();
        Intent sms = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:" + person[1]), sms.getData());
        app.find("maril_list_tel").performClick();
        Intent dial = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + person[1]), dial.getData());
    }

    /** J21: a row recycled for a person without a number does not text or call the person shown before. */
    @Test
    public void personWithoutPhoneGetsNoOtherPersonsIcons() {
        AppDriver app = loggedIn();
        // Two people, the second with no data, are passed straight to ContactsAdapter so the test
        // controls which row is reused.
        List<ContactsModel.DataBean> people = new Gson().fromJson("[{name:'李卫东',type:'2',data:'13911110001'},{name:'王明',type:'2'}]",
                new TypeToken<List<ContactsModel.DataBean>>() {}.getType());
        ContactsAdapter adapter = new ContactsAdapter(app.top(), people);
        ListView list = new ListView(app.top());
        // The row built for the first person is passed as convertView for the second, so the row
        // and its icons are reused; clicking them must start nothing, and in particular no text or
        // call to 13911110001.
        ViewGroup row = (ViewGroup) adapter.getView(1, adapter.getView(0, null, list), list);
        row.findViewById(R.id.mail_list_mes).performClick();
        row.findViewById(R.id.maril_list_tel).performClick();
        assertEquals(null, shadowOf(app.app).getNextStartedActivity());
    }

    /** A recreated main screen takes back its restored tabs: one of each, no extra registration, no toast from the old ones. */
    @Test
    public void recreatedMainScreenKeepsOneOfEachTab() {
        AppDriver app = loggedIn();
        // A separate MainActivity is built and set up, so its contacts fragment and the
        // registration count can be captured before recreation.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        AbsBasicFragment oldContacts = (AbsBasicFragment) screen.get().getSupportFragmentManager().findFragmentByTag("contacts");
        // The registration count before recreation; recreating the screen must not raise it.
        int registered = ActivityAsyncTask.getInsatnce().getSize();
        // The recreated activity is pushed onto the driver's stack so that top() and click reach
        // it.
        app.stack.add(screen.recreate().get());
        app.settle(300);
        MainActivity main = (MainActivity) app.top();
        List<String> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getTag() + (f.isHidden() ? "" : " shown"));
        }
        // After restore the tags must appear in this order, with summary the only one shown, and
        // no tab may be added twice.
        assertEquals(Arrays.asList("summary shown", "home", "lem", "contacts"), tabs);
        // The summary tab holds exactly three child fragments after restore.
        assertEquals(3, main.getSupportFragmentManager().findFragmentByTag("summary").getChildFragmentManager().getFragments().size());
        assertEquals(registered, ActivityAsyncTask.getInsatnce().getSize());
        int toasts = ShadowToast.shownToastCount();
        // The contacts fragment from before recreation must not raise the toast count when it
        // calls showToast.
        oldContacts.showToast("x");
        assertEquals(toasts, ShadowToast.shownToastCount());
        app.click("投诉管理");
        assertTrue(app.texts().contains("今日投诉"));
        app.click("执法管理");
        assertTrue(app.texts().contains("旅游大巴查处"));
    }

    /** J21: the search box takes Chinese only (other input leaves it empty and the whole list shown); an unknown name shows no rows. */
    @Test
    public void contactsSearchTakesChineseOnly() {
        AppDriver app = loggedIn().click("ll_bottome_three");
        ListView list = (ListView) app.find("listteset");
        // A Chinese name that matches nobody filters the list down to no rows.
        app.type("et_carsearch", "查无此人");
        assertTrue(shownRows(list).isEmpty());
        // Latin letters are refused by the box, so its text stays empty and the whole list is
        // shown again.
        app.type("et_carsearch", "zhao");
        assertEquals("", ((EditText) app.find("et_carsearch")).getText().toString());
        assertEquals(contactRows(), shownRows(list));
    }

    /** J22: quitAPP broadcasts the quit action; Quit (from the manifest) finishes every screen, clears the user and opens login. */
    @Test
    public void quitFinishesAllClearsUserAndOpensLogin() {
        AppDriver app = loggedIn();
        MainActivity main = (MainActivity) app.top();
        SharedPreferences user = app.app.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A value is saved first so that clearing is observable: the preferences must be empty
        // afterwards.
        user.edit().putString("userName", "值班员").commit();

        // settle(500) gives the quit action time to reach Quit before the screens are checked.
        main.quitAPP();
        app.settle(500);
        assertTrue(main.isFinishing());
        // Only the newly opened login screen remains on the driver's stack.
        assertEquals(1, app.stack.size());
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(user.getAll().isEmpty());
    }

    /** J22: the fragment and plain-activity base classes reach Quit too. */
    @Test
    public void quitFromFragmentAndFromLoginScreenOpensLogin() {
        AppDriver app = loggedIn().click("ll_bottome_three");
        FragmentActivity main = (FragmentActivity) app.top();
        ((AbsBasicFragment) main.getSupportFragmentManager().findFragmentByTag("contacts")).quitAPP();
        app.settle(500);
        assertTrue(main.isFinishing());
        assertTrue(app.top() instanceof LoginActivity);

        // The quit flag is reset by hand, as freshProcess does before each test, so the second
        // quit starts from the same flag state as the first.
        Validator.isQuit = false;
        AbsBasicActivity login = (AbsBasicActivity) app.top();
        login.quitAPP();
        app.settle(500);
        assertTrue(login.isFinishing());
        assertTrue(app.top() instanceof LoginActivity);
        // A new login instance must be on top, not the one that was just finished.
        assertTrue(app.top() != login);
    }
}

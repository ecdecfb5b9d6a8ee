/*
 * Drives components that no screen opens yet by building each one in a bare host activity, the way
 * a caller would: the contacts dialog and its SMS, dial and cancel buttons, the bus-path popup
 * with its per-stop minutes and total stay, the month adapter inside a RecyclerView, the
 * introduction fragment's start button, and the file downloader against the stub server. Each test
 * works from its own host, reads views back through the small helpers at the end, and checks the
 * intents, preferences and files that Robolectric records.
 */
package com.ixvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvalio.adapter.PopMonthAdapter;
import com.ixvalio.base.IntroductionFragment;
import com.ixvalio.downloadapp.DownloadFile;
import com.ixvalio.interf.OnItemClick;
import com.ixvalio.login.LoginActivity;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.view.ContactsDialog;
import com.ixvalio.view.FinishProjectPopupWindows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** J23: components that callers use and no screen reaches yet, each opened the way a caller would. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own fully
     * set-up activity, with a fresh queue of started intents and its own window to show dialogs
     * and popups in.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void contactsDialogShowsNameAndPhoneAndItsButtonsWork() {
        // The dialog reads the person from the extras "name" and "phone"; the same number then
        // reappears in both the SMS and the dial intents below.
        Intent person = new Intent().putExtra("name", "李卫东").putExtra("phone", "13911110001");
        ContactsDialog dialog = new ContactsDialog(host, R.style.myDialog, person);
        dialog.show();

        assertEquals("李卫东", text(dialog.findViewById(R.id.name_no)));
        assertEquals("13911110001", text(dialog.findViewById(R.id.phone_msg)));

        // Each button starts an activity through the host, so the shadow's next started intent is
        // the one that tap produced.
        dialog.findViewById(R.id.bt_msg).performClick();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:13911110001"), sms.getData());

        dialog.findViewById(R.id.bt_phone).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13911110001"), dial.getData());

        dialog.findViewById(R.id.bt_quxiao).performClick();
        assertFalse(dialog.isShowing());

        // The constructor without an Intent still inflates the layout and wires cancel; the name
        // field is then simply left empty.
        ContactsDialog empty = new ContactsDialog(host);
        empty.show();
        assertEquals("", text(empty.findViewById(R.id.name_no)));
        empty.findViewById(R.id.bt_quxiao).performClick();
        assertFalse(empty.isShowing());
    }

    @Test
    public void busPathPopupShowsPointsMinutesBetweenThemTotalStayAndRemark() {
        // The stop times give the expected numbers: 09:00:00 to 09:12:30 is 12.5 minutes and shows
        // as 12分钟, and 09:12:30 to 10:40:00 is 87.5 minutes and shows as 87分钟, so part minutes are
        // dropped. The whole stay from 09:00:00 to 10:40:00 is 100 minutes, which is 1小时40分.
        List<BusPathModel> path = Arrays.asList(
                point("东门停车场", "2024-05-01 09:00:00", "由东向西"),
                point("游客中心", "2024-05-01 09:12:30", "由南向北"),
                point("西门出口", "2024-05-01 10:40:00", "由西向东"));
        // The last argument says whether the invert button is shown; the third is the remark text
        // placed in tv_remark_pop.
        FinishProjectPopupWindows popup = new FinishProjectPopupWindows(host, path, "超时停留", true);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Showing the popup only queues layout work, and the ListView creates no row children
        // until the main looper runs it.
        ShadowLooper.idleMainLooper();
        View content = popup.getContentView();

        assertEquals("1小时40分", text(content.findViewById(R.id.pop_time)));
        assertEquals("超时停留", text(content.findViewById(R.id.tv_remark_pop)));
        ListView list = (ListView) content.findViewById(R.id.listview);
        assertEquals(3, list.getChildCount());
        // The first stop has no stop before it, so its gap field holds a single space rather than
        // a minute count.
        assertArrayEquals(new String[]{"1、\t", "09:00:00", "东门停车场、", "由东向西", " "}, row(list, 0));
        assertArrayEquals(new String[]{"2、\t", "09:12:30", "游客中心、", "由南向北", "12分钟"}, row(list, 1));
        assertArrayEquals(new String[]{"3、\t", "10:40:00", "西门出口、", "由西向东", "87分钟"}, row(list, 2));
        assertEquals(View.VISIBLE, popup.ivInvert.getVisibility());
    }

    @Test
    public void popupWithoutTheInvertButtonHidesItAndForwardsTheCloseTap() {
        List<BusPathModel> path = Arrays.asList(point("东门停车场", "2024-05-01 09:00:00", "由东向西"));
        // With one stop and an empty remark there is no span to measure, so pop_time stays empty.
        FinishProjectPopupWindows popup = new FinishProjectPopupWindows(host, path, "", false);
        List<View> tapped = new ArrayList<>();
        popup.setOnItemClickListener(tapped::add);

        // The popup is never shown here: the constructor already inflates the content and wires
        // the cancel tap, so clicking works without a window.
        popup.ivCancel.performClick();

        assertEquals(View.GONE, popup.ivInvert.getVisibility());
        // The listener receives the tapped view itself, which lets a caller tell the cancel button
        // apart from other views.
        assertEquals(Arrays.asList((View) popup.ivCancel), tapped);
        assertEquals("", text(popup.getContentView().findViewById(R.id.pop_time)));
    }

    @Test
    public void popMonthAdapterBindsMonthsThroughItsBinderAndForwardsATap() {
        // A RecyclerView needs a layout manager before it lays out any rows.
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        PopMonthAdapter adapter = new PopMonthAdapter(host, new ArrayList<>(Arrays.asList("1月", "2月", "3月")));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(int position) {
                taps.add(position);
            }
        });
        recycler.setAdapter(adapter);
        host.setContentView(recycler);
        // Rows are bound only once the content view has been laid out, which the looper run
        // drives.
        ShadowLooper.idleMainLooper();

        assertEquals(3, recycler.getChildCount());
        assertEquals("2月", text(recycler.getChildAt(1).findViewById(R.id.tv_popMonth)));
        recycler.getChildAt(2).performClick();
        // The position passed on is the adapter position of the tapped row, 2 for the third month.
        assertEquals(Arrays.asList(2), taps);
    }

    @Test
    public void introductionPageShowsItsImageAndStartOpensLoginAndRemembersTheGuide() {
        // The arguments are the layout to inflate, the image resource and the id of the ImageView
        // that receives it; commitNow attaches the fragment at once.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IntroductionFragment.newInstance(R.layout.whats2, R.mipmap.a, R.id.iv_guide))
                .commitNow();
        ShadowLooper.idleMainLooper();

        ImageView guide = (ImageView) host.findViewById(R.id.iv_guide);
        assertEquals(R.mipmap.a, shadowOf(guide.getDrawable()).getCreatedFromResId());

        host.findViewById(R.id.startBtn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Start opens the login screen and finishes the host activity, then stores isinto as true
        // in the isfirst preferences.
        assertTrue(host.isFinishing());
        assertTrue(host.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("isinto", false));
    }

    @Test
    public void downloadFileWritesOnceThenReportsItExistsAndFailsWhereItCannotWrite() throws Exception {
        // StubServer.start() returns the server's base URL with a trailing slash, so the relative
        // path is appended directly.
        String url = StubServer.start() + "files/app-2.apk";
        DownloadFile download = new DownloadFile();
        File sd = Environment.getExternalStorageDirectory();

        // The expected return codes are 0 when the file is written, 1 when it is already on
        // external storage, and -1 when writing fails.
        assertEquals(0, download.downloadFile(url, "download/", "app-2.apk"));
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(sd, "download/app-2.apk").toPath()));
        assertEquals(1, download.downloadFile(url, "download/", "app-2.apk"));

        // A plain file named blocked takes the place of the folder, so the download cannot create
        // blocked/ and has to report -1.
        assertTrue(new File(sd, "blocked").createNewFile());
        assertEquals(-1, download.downloadFile(url, "blocked/", "app-2.apk"));
    }

    private static BusPathModel point(String name, String time, String org) {
        BusPathModel p = new BusPathModel();
        p.setPointName(name);
        p.setPointTime(time);
        p.setOrg(org);
        return p;
    }

    /**
     * The five ids follow the row's left-to-right order: number, time, point name, direction and
     * minutes since the previous stop.
     */
    private static String[] row(ListView list, int n) {
        View row = list.getChildAt(n);
        int[] ids = {R.id.pointid, R.id.pointime, R.id.pointname, R.id.org, R.id.time};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = text(row.findViewById(ids[i]));
        }
        return texts;
    }

    /**
     * Every view read through this helper is expected to be a TextView; any other view fails the
     * cast.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}

/*
 * Robolectric tests drive the app through AppDriver from launch through login, the version check
 * and the update download, and assert on the top activity, field contents, open dialogs and the
 * latest toast. Most tests first press 下次再说 to close the update offer that launch shows, which
 * leaves the login screen on top; the update tests instead leave the offer up or press 立即更新. Tests
 * swap an endpoint's answer through the OtherAnswers rule. The expected latest version and APK
 * name come from the stub server's data.json rather than fixed numbers.
 */
package com.ixvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvalio.activity.MainActivity;
import com.ixvalio.login.LoginActivity;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.tools.Constant;
import com.ixvalio.utils.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J1 start, J2 log in, J3 version check and update (issue 4), and the login-screen smoke test (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * OtherAnswers.
     */
    @Rule
    public final OtherAnswers other = new OtherAnswers();

    /** The server's latest version record: {"latest": N, "apk": "name.apk"}. */
    private static JsonObject latestVersion() {
        // Reads from the test classpath the same data.json the stub server serves; if the resource
        // is missing, in is null and the InputStreamReader constructor throws
        // NullPointerException.
        InputStream in = LoginTest.class.getResourceAsStream("/stubserver/data.json");
        // Returns only the version member, so callers read latest as an int and apk as the file
        // name.
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("version");
    }

    private static String field(AppDriver app, String id) {
        // Casts the view found by id name to EditText; a view of any other type throws
        // ClassCastException.
        return ((EditText) app.find(id)).getText().toString();
    }

    /** J1 and the smoke test: the launcher opens the login screen; a pair typed there is refilled at the next start. */
    @Test
    public void startShowsLoginScreenAndRefillsTheRememberedPair() {
        // Pressing 下次再说 closes the update offer shown at launch, which leaves the login screen on
        // top.
        AppDriver app = new AppDriver().launch().click("下次再说");
        assertTrue(app.top() instanceof LoginActivity);
        // A first start has no remembered pair, so both fields are empty.
        assertEquals("", field(app, "userName_edit"));
        assertEquals("", field(app, "password_edit"));
        assertEquals("登录", ((TextView) app.find("bt_Login")).getText().toString());

        // login() signs in with the pair that the refill checks below expect, and launch() then
        // starts the app again; that pair must come back in the fields.
        app.login().launch();
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("13800000000", field(app, "userName_edit"));
        assertEquals("123456", field(app, "password_edit"));
    }

    /** J2: the right pair opens the main screen and closes login. */
    @Test
    public void rightPairOpensMainAndClosesLogin() {
        AppDriver app = new AppDriver().launch().click("下次再说");
        // The login activity is captured before logging in, because afterwards top() returns
        // MainActivity.
        LoginActivity login = (LoginActivity) app.top();
        app.login();
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals("运营概述", ((TextView) app.find("tv_center")).getText().toString());
    }

    @Test
    public void emptyPhoneAndEmptyPasswordEachToastTheirOwnText() {
        AppDriver app = new AppDriver().launch().click("下次再说");
        // Only the password is typed, so the empty-phone check fires; the next step fills the
        // phone and clears the password to reach the second check.
        app.type("password_edit", "123456").click("bt_Login");
        assertEquals(app.app.getString(R.string.phone_number_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        app.type("userName_edit", "13800000000").type("password_edit", "").click("bt_Login");
        assertEquals(app.app.getString(R.string.password_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        // Neither empty case may leave the login screen.
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordToastsLoginFailed() {
        AppDriver app = new AppDriver().launch().click("下次再说");
        app.type("userName_edit", "13800000000").type("password_edit", "654321").click("bt_Login");
        assertEquals("登陆失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);
        // isFinishing being false shows that the failed login did not close the screen.
        assertFalse(app.top().isFinishing());
    }

    @Test
    public void withoutNetworkLoginAsksToCheckIt() {
        AppDriver app = new AppDriver().launch().click("下次再说");
        ConnectivityManager cm = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info makes ConnectivityManager report no active
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.login();
        assertEquals(app.app.getString(R.string.please_check_you_network), ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);
    }

    /** An error page, or an answer without data, is a failed login that the user is told of. */
    @Test
    public void unreadableLoginAnswerToastsLoginFailed() throws Exception {
        AppDriver app = new AppDriver().launch().click("下次再说");
        // Two bodies are tried, an HTML error page that is not JSON and a JSON object with a
        // status but no data; both must give the same toast.
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "{\"status\":1}"}) {
            // Resetting makes sure the toast checked below was shown in this iteration, not the
            // previous one.
            ShadowToast.reset();
            other.serveInstead("sPOST_LOGIN", body);
            app.login();
            // The body is the assertion message, so a failure names which answer broke.
            assertEquals(body, "登陆失败！", ShadowToast.getTextOfLatestToast());
            assertTrue(app.top() instanceof LoginActivity);
            // A null dialog() means nothing was left open after the failed request.
            assertNull(app.dialog());
        }
    }

    /** The login address is read when the button is pressed: pointed at a closed port, the request fails. */
    @Test
    public void unreachableServerToastsRequestFailed() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port; closing the socket at once leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppDriver app = new AppDriver().launch().click("下次再说");
        // sPOST_LOGIN is a mutable static, and the login reads it when the button is pressed; the
        // finally block restores it so later tests in this JVM get the usual address.
        String saved = NetWorkInterface.sPOST_LOGIN;
        try {
            NetWorkInterface.sPOST_LOGIN = "http://127.0.0.1:" + closedPort + "/api/User/Login?";
            app.login();
        } finally {
            NetWorkInterface.sPOST_LOGIN = saved;
        }
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof LoginActivity);
        assertNull(app.dialog());
    }

    /** J3: an older version gets the update dialog; 立即更新 downloads the server's APK and asks to install it. */
    @Test
    public void olderVersionOffersUpdateThatDownloadsAndInstallsTheApk() throws Exception {
        List<Intent> started = new ArrayList<>();
        // The monitor records every started intent and returns null, so no start is intercepted;
        // the last intent recorded is the install request.
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                started.add(intent);
                return null;
            }
        };
        // The monitor is added before launch so that intents started during the download are
        // captured as well.
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);

        AppDriver app = new AppDriver().launch();
        // texts() is the assertion message, so a failure prints what the screen shows.
        assertTrue(app.texts(), app.texts().contains("发现新版本，是否更新？"));
        // settle(1500) gives the download time to finish before the file is checked.
        app.click("立即更新").settle(1500);

        assertEquals(1, app.services.size());
        assertTrue(app.services.get(0) instanceof UpdateService);
        // The APK name comes from data.json, and the expected bytes are fetched straight from
        // stubserver.url plus files/name, so the saved file is compared byte for byte with what
        // was served.
        String apk = latestVersion().get("apk").getAsString();
        File file = new File(Environment.getExternalStorageDirectory(), apk);
        byte[] served;
        try (InputStream in = new URL(System.getProperty("stubserver.url") + "files/" + apk).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // The last started intent must view the saved file with the Android package MIME type.
        Intent install = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A download the server refuses is not recorded as finished, and the user is told it failed. */
    @Test
    public void refusedDownloadIsNotRecordedAsFinished() throws Exception {
        // The version-check address now answers 404 with an empty body, and the service is given
        // that address as its download url.
        other.serveInstead(NetWorkInterface.class, "CHECK_VERSION", 404, "");
        AppDriver app = new AppDriver();
        // The service is started directly without launching any activity, so no update dialog is
        // involved.
        app.open(new Intent(app.app, UpdateService.class).putExtra("url", NetWorkInterface.CHECK_VERSION)).settle(1000);
        SharedPreferences conf = app.app.getSharedPreferences(Constant.SHAREPEFERENCECONF, 0);
        // isDownloading is read with a default of true, so false proves that the service wrote it
        // back after the failure; isDownloadFinished must stay false.
        assertFalse(conf.getBoolean("isDownloadFinished", false));
        assertFalse(conf.getBoolean("isDownloading", true));
        assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());
        // The service must stop itself once the download has failed.
        assertTrue(shadowOf(app.services.get(0)).isStoppedBySelf());
    }

    @Test
    public void unreadableVersionAnswerOffersNoUpdate() throws Exception {
        // A 200 status with an HTML body checks that a version answer that cannot be parsed shows
        // no offer and leaves login on top.
        other.serveInstead(NetWorkInterface.class, "CHECK_VERSION", 200, "<html>error</html>");
        AppDriver app = new AppDriver().launch().settle(1000);
        assertNull(app.dialog());
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void latestVersionShowsNoUpdateDialog() {
        AppDriver app = new AppDriver();
        // Setting the installed version code to the server's latest makes the two versions equal,
        // so no offer appears.
        shadowOf(app.app.getPackageManager()).getInternalMutablePackageInfo(app.app.getPackageName())
                .setLongVersionCode(latestVersion().get("latest").getAsInt());
        app.launch().settle(1000);
        assertNull(app.dialog());
        assertFalse(app.texts().contains("立即更新"));
    }

    @Test
    public void laterClosesTheDialogWithoutDownloading() {
        AppDriver app = new AppDriver().launch().click("下次再说");
        assertNull(app.dialog());
        // After 下次再说 there must be neither a running service nor a queued service start.
        assertTrue(app.services.isEmpty());
        assertNull(shadowOf(app.app).getNextStartedService());
    }
}

package com.ixvalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user would: starts the stub server, launches the manifest's
 * launcher activity, follows the activities and services the app starts, and reads what the screen
 * shows. Used by the README's start command (StartApp) and by the tests. Make it before anything
 * reads a NetWorkInterface class: their addresses are fixed when the class loads.
 */
public class AppDriver {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Activity> stack = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();

    public AppDriver() {
        StubServer.start();
    }

    /** Launches the manifest's launcher activity. */
    public AppDriver launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Opens an activity (or starts a service) as the system would for this intent. */
    public AppDriver open(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(cls)) {
                Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
                service.onStartCommand(intent, 0, services.size() + 1);
                services.add(service);
            } else {
                stack.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle(300);
    }

    public Activity top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the main looper and the network run for about ms milliseconds, following new screens. */
    public AppDriver settle(long ms) {
        for (long t = 0; t <= ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        }
        return this;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("-> intent " + next.getAction() + " " + next.getData());
                continue;
            }
            open(next);
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).isFinishing()) {
                stack.remove(i);
            }
        }
    }

    /** The view with this id name (R.id) or this visible text, in the top dialog or the top screen. */
    public View find(String key) {
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view '" + key + "' on " + top().getClass().getSimpleName() + "\n" + screen());
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() > 0 && key.equals(idName(v))) {
            return v;
        }
        if (v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The showing dialog of the top screen, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || stack.isEmpty()) {
            return null;
        }
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && c != top()) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == top() ? dialog : null;
    }

    /** Logs in as the stub server's user from the login screen. */
    public AppDriver login() {
        return type("userName_edit", "13800000000").type("password_edit", "123456").click("bt_Login");
    }

    /** Taps the view (or its nearest clickable parent) named by id or text. */
    public AppDriver click(String key) {
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return settle(1500);
    }

    public AppDriver type(String key, String text) {
        ((EditText) find(key)).setText(text);
        return settle(100);
    }

    /** Taps row n of the list or grid named by id. */
    public AppDriver item(String key, int n) {
        AdapterView<?> list = (AdapterView<?>) find(key);
        shadowOf(list).populateItems();
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        list.performItemClick(row, n, list.getItemIdAtPosition(n));
        return settle(1500);
    }

    /** Pulls the SwipeRefreshLayout named by id, as a user's pull does. */
    public AppDriver pull(String key) {
        Object listener = ReflectionHelpers.getField(find(key), "mListener");
        ReflectionHelpers.callInstanceMethod(listener, "onRefresh");
        return settle(1500);
    }

    /** Sets the number pickers of the top dialog (e.g. year, month) and taps its button with this text. */
    public AppDriver pick(String button, int... values) {
        List<NumberPicker> pickers = new ArrayList<>();
        collect(roots().get(0), NumberPicker.class, pickers);
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        return click(button);
    }

    public AppDriver back() {
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle(300);
    }

    public <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** What the screen shows: its dialog, visible texts (id=text), web pages and the latest toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        if (stack.isEmpty()) {
            return "(no screen)\n";
        }
        sb.append("== ").append(top().getClass().getName()).append('\n');
        for (View root : roots()) {
            texts(root, sb);
            sb.append("--\n");
        }
        if (ShadowToast.getLatestToast() != null) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            texts(root, sb);
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
            if (text.length() > 0) {
                sb.append(v.getId() > 0 ? idName(v) + "=" : "").append(text).append('\n');
            }
        } else if (v instanceof WebView) {
            sb.append(idName(v)).append(" page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the top screen (and its dialog) into a PNG. */
    public void screenshot(String path) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Keeps an activity passed at construction and offers a static helper that widens a dialog's
 * window to match its parent's width.
 */
package com.ixvalio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class UtilNew {
    private Activity act;

    public UtilNew(Activity act) {
        this.act = act;
    }

    // 对话框宽度铺满屏幕
    public static void setFullWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}

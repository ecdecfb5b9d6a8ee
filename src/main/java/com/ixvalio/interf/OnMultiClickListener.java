package com.ixvalio.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a tap coming less than MIN_CLICK_DELAY_TIME ms after the last
 * accepted one. The first tap always passes.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}

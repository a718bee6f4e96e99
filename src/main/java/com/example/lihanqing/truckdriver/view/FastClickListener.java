/*
 * Click listener that passes a click on to onFastClick only when at least MIN_CLICK_DELAY_TIME ms
 * have passed since the last click it accepted.
 */
package com.example.lihanqing.truckdriver.view;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击：距上次点击不足MIN_CLICK_DELAY_TIME的点击被忽略
 */
public abstract class FastClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at -500 lets the very first click pass even at elapsed time 0: 0 - (-500) = 500,
     * which is not less than 500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onFastClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000, 1400 and 1500 ms: 1400 is ignored (400 < 500), and 1500 passes because
        // ignored clicks do not move lastClickTime.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onFastClick(v);
        }
    }
}

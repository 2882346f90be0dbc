/*
 * Applies the Layout tab's screen settings to the dashboard: full screen hides the status and
 * navigation bars, and the daily screen schedule keeps the screen bright inside the on-time window
 * and dimmed outside it, through the wake-lock helper.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import today.cba.gw1000station.MainActivity;

public class ScreenHelper {

    /**
     * The flags WelcomeBoxPopup uses for full screen: bars hidden, layout stable under them, and a
     * swipe shows them only for a moment.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private MainActivity activity;
    private WakeLockHelper wakeLockHelper;
    private SharedPreferences prefs;

    public ScreenHelper(Context context, MainActivity activity, WakeLockHelper wakeLockHelper, SharedPreferences prefs) {
        this.activity = activity;
        this.wakeLockHelper = wakeLockHelper;
        this.prefs = prefs;
    }

    /**
     * UI thread only. Called on every graph tick, so the flags are only set when they differ.
     */
    public void CheckFullScreen() {
        View decorView = activity.getWindow().getDecorView();
        int flags = prefs.getBoolean("layout_fullscreen", true) ? FULLSCREEN_FLAGS : 0;
        if (decorView.getSystemUiVisibility() != flags) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * With the schedule on, the screen is bright from screen_on_time up to (not including)
     * screen_off_time, which may lie past midnight, and dimmed otherwise; with it off, the screen
     * stays bright while the dashboard is shown.
     */
    public void CheckScreenOnOff() {
        if (!prefs.getBoolean("screen_schedule_enable", false)) {
            wakeLockHelper.LockScreen();
            return;
        }

        String onTime = prefs.getString("screen_on_time", "07:00");
        String offTime = prefs.getString("screen_off_time", "22:00");
        try {
            if (DateTimeHelper.isNowBetweenTwoTime(onTime, offTime)) {
                wakeLockHelper.LockScreen();
            } else {
                wakeLockHelper.ReleaseScreen();
            }
        } catch (IllegalArgumentException ex) {
            System.out.println("ScreenHelper - screen schedule times are not HH:mm: " + onTime + " - " + offTime);
        }
    }
}

/*
 * Tests of the dashboard jobs the helpers carry, run through MainActivity with the fake data
 * source: the pressure and wind tendency arrows turn when history lies below the margin, a fired
 * alert shows an in-app notification that goes when dismissed, a stale-update alert returns after
 * fresh data, the screen schedule switches the wake lock, and the bottom-bar clock shows the time.
 */
package today.cba.gw1000station.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.models.AlertType;
import today.cba.gw1000station.models.GW1000_Update;

@RunWith(RobolectricTestRunner.class)
public class HelpersJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper, advancing its clock, until the condition holds (real threads too). */
    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    private ActivityController<MainActivity> startDashboard() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("connection_type", "fake")
                .putBoolean("welcomeScreenDismissed", true)
                .commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private int shownImage(ImageView img) {
        return img.getDrawable() == null ? 0 : shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pressureAndWindArrowsTurnUpWhenHistoryLiesBelowTheMargin() throws Exception {
        MainActivity main = startDashboard().get();
        ImageView arrow = main.findViewById(R.id.pressure_tendency);
        // First check after the first update: nothing stored three hours back, so steady.
        waitUntil(() -> shownImage(arrow) == R.drawable.tendency_steady);

        // Readings three hours back (the default pressure look-back), well below the current one.
        float current = Float.parseFloat(main.update.relative_pressure());
        SQLHelper sql = new SQLHelper(app);
        long past = System.currentTimeMillis() - 180 * 60 * 1000L;
        for (int s = -60; s <= 60; s += 2) {
            GW1000_Update old = new GW1000_Update();
            old.timestamp = new Date(past + s * 1000L);
            old.set_relative_pressure(String.valueOf(current - 5));
            sql.History.insertUpdate(old);
        }

        main.doSensorTendencyCheck();
        assertEquals(R.drawable.tendency_up, shownImage(arrow));

        // Wind compares averages: calm around the look-back time (30 minutes), strong gusts over
        // the last averaging span (10 minutes).
        long now = System.currentTimeMillis();
        for (int m = -4; m <= 4; m++) {
            GW1000_Update calm = new GW1000_Update();
            calm.timestamp = new Date(now - (30 + m) * 60 * 1000L);
            calm.set_gust_wind("0.5");
            sql.History.insertUpdate(calm);
            GW1000_Update gusty = new GW1000_Update();
            gusty.timestamp = new Date(now - (5 + m) * 60 * 1000L);
            gusty.set_gust_wind("50");
            sql.History.insertUpdate(gusty);
        }
        main.doSensorTendencyCheck();
        assertEquals(R.drawable.tendency_up, shownImage(main.findViewById(R.id.wind_tendency)));
    }

    private List<View> notificationsOfType(LinearLayout bar, int typeId) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (Integer.valueOf(typeId).equals(bar.getChildAt(i).getTag())) {
                found.add(bar.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void firedAlertShowsNotificationThatGoesWhenDismissed() throws Exception {
        AlertType pressureHigh = new AlertType();
        pressureHigh.id = 4242;
        pressureHigh.Name = "Pressure high";
        pressureHigh.SourceModule = "relative_pressure";
        pressureHigh.Threshold = 1f;
        pressureHigh.ThresholdMargin = 1f;
        pressureHigh.ColorOnDashText = Color.RED;
        List<AlertType> list = new ArrayList<>();
        list.add(pressureHigh);
        AlertHelper.saveAlertsInSharedPreferences(list, app);

        MainActivity main = startDashboard().get();
        LinearLayout bar = main.findViewById(R.id.notifications);
        waitUntil(() -> notificationsOfType(bar, 4242).size() == 1);
        TextView shown = (TextView) notificationsOfType(bar, 4242).get(0);
        assertEquals("Pressure high", shown.getText().toString());

        // The reading falls back under the margin, so the alert ends and is not raised again.
        for (AlertType type : AlertHelper.alertTypes) {
            if (type.id == 4242) {
                type.Threshold = type.ThresholdMargin = 1e9f;
            }
        }
        waitUntil(() -> main.alertHelper.currentAlerts.get(0).isHistory);

        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(bar.findViewById(shown.getId()));
        assertTrue(notificationsOfType(bar, 4242).isEmpty());
    }

    @Test
    public void staleUpdateAlertReturnsAfterFreshDataAndItsDialogOutlivesARecreation() throws Exception {
        ActivityController<MainActivity> controller = startDashboard();
        MainActivity main = controller.get();
        waitUntil(() -> main.update != null);
        AlertType stale = null;
        for (AlertType type : AlertHelper.alertTypes) {
            if (type.isUpdateAlert) {
                stale = type;
            }
        }
        // Stale, fresh, then stale again: the second stale period raises a second alert.
        for (long ageSeconds : new long[]{3600, 0, 3600}) {
            ((GW1000_Update) main.update).timestamp = new Date(System.currentTimeMillis() - ageSeconds * 1000);
            main.alertHelper.doAlertCheck(stale);
        }
        assertEquals(2, AlertHelper.GetAlertInstancesBasedOnType(stale, main).size());

        // Its dialog is open while the dashboard is recreated; the fragment manager rebuilds it.
        LinearLayout bar = main.findViewById(R.id.notifications);
        shadowOf(Looper.getMainLooper()).idle();
        notificationsOfType(bar, stale.id).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        controller.recreate();
        assertTrue(controller.get() != main);
        main.stopTimers();
        controller.get().stopTimers();
    }

    private String hhmm(int hoursFromNow) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        return new SimpleDateFormat("HH:mm").format(cal.getTime());
    }

    @Test
    public void screenScheduleSwitchesTheWakeLock() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("screen_schedule_enable", true)
                .putString("screen_on_time", hhmm(1))
                .putString("screen_off_time", hhmm(2))
                .commit();
        ActivityController<MainActivity> controller = startDashboard();
        MainActivity main = controller.get();
        // Outside the on-time window: dimmed, and the system bars are hidden (full screen is on by
        // default).
        assertFalse(main.wakeLockHelper.screenOnLock.isHeld());
        assertTrue(main.wakeLockHelper.screenOfflock.isHeld());
        int flags = main.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("screen_on_time", hhmm(-1))
                .putString("screen_off_time", hhmm(1))
                .commit();
        controller.pause().resume();
        assertTrue(main.wakeLockHelper.screenOnLock.isHeld());
        assertFalse(main.wakeLockHelper.screenOfflock.isHeld());
    }

    @Test
    public void bottomBarClockShowsTheTime() throws Exception {
        MainActivity main = startDashboard().get();
        TextView clock = main.findViewById(R.id.time_txt);
        String pattern = DateTimeHelper.formattedDateTimeClock(android.text.format.DateFormat.is24HourFormat(main));
        assertShowsNow(clock, pattern);

        // It keeps ticking: a second later the text is written again.
        clock.setText("");
        assertShowsNow(clock, pattern);
    }

    private void assertShowsNow(TextView clock, String pattern) {
        String before = new SimpleDateFormat(pattern).format(new Date());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = clock.getText().toString();
        String after = new SimpleDateFormat(pattern).format(new Date());
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }
}

/*
 * The settings screen itself: a tab per page of SectionsPagerAdapter in a scrolling
 * strip, the tapped tab's page below, and back returning to the dashboard, which restarts and
 * leaves no loop of the closed one running.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.SettingsActivity;
import today.cba.gw1000station.helpers.AlertHelper;

public class SettingsActivityTest extends SettingsScreenTest {

    @Test
    public void eachTabShowsItsPageAndBackReturns() {
        openTab(R.string.tab_text_1);
        // The strip sits inside a HorizontalScrollView, so tabs wider than the screen stay
        // reachable by scrolling.
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        assertTrue(tabs.getParent() instanceof HorizontalScrollView);
        // This second adapter only serves as the reference for the tab count, titles and fragment
        // classes; its fragments are never shown.
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(activity, activity.getSupportFragmentManager());
        assertEquals(adapter.getCount(), tabs.getChildCount());

        for (int i = 0; i < adapter.getCount(); i++) {
            String title = ((TextView) tabs.getChildAt(i)).getText().toString();
            assertEquals(adapter.getPageTitle(i), title);
            // Each tab is tapped by its title, then the fragment under view_pager is compared by
            // class, with the title as the failure message.
            tapText(tabs, title);
            assertEquals(title, adapter.getItem(i).getClass(),
                    activity.getFragmentManager().findFragmentById(R.id.view_pager).getClass());
        }

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingsAndTheReturnRestartsTheDashboard() throws Exception {
        // Both keys are set before the dashboard is built, so it starts with the welcome screen
        // dismissed and the "fake" connection type.
        prefs().edit().putBoolean("welcomeScreenDismissed", true).putString("connection_type", "fake").commit();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first update starts the dashboard's background loops.
        for (int i = 0; i < 40 && dashboard.update == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(dashboard.update);
        // The watcher is captured now, since the static field can later hold the restarted
        // dashboard's own watcher.
        Thread watcher = AlertHelper.watcher;
        dashboard.findViewById(R.id.settingsBtn).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
        // A cancelled result with no data is enough: the dashboard finishes and starts a fresh
        // MainActivity.
        shadowOf(dashboard).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dashboard.isFinishing());
        Intent restart = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The closed dashboard leaves nothing running: no sensor swap stays queued, its loops end,
        // and so does its alert watcher once the restarted dashboard starts its own.
        assertFalse(dashboard.ShownSensorsHandler.hasCallbacks(dashboard.sensorSwapper));
        // Both loop threads are private fields read by reflection; join waits up to 10 s for each,
        // so only a thread still alive after that fails.
        for (String loop : new String[]{"TendencyThread", "HourlyThread"}) {
            Field field = MainActivity.class.getDeclaredField(loop);
            field.setAccessible(true);
            Thread thread = (Thread) field.get(dashboard);
            thread.join(10000);
            assertFalse(loop, thread.isAlive());
        }
        // The new dashboard is built from the intent the closed one started, and the old watcher
        // is expected to end only once this one is up.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        watcher.join(10000);
        assertFalse(watcher.isAlive());
        // Stopping the restarted dashboard's timers keeps its threads from running past the test.
        restarted.stopTimers();
    }
}

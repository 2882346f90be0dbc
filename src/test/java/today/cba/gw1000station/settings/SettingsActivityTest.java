/*
 * The settings screen itself (job 22): a tab per page of SectionsPagerAdapter in a scrolling
 * strip, the tapped tab's page below, and back returning to the dashboard, which restarts.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import today.cba.gw1000station.MainActivity;
import today.cba.gw1000station.R;
import today.cba.gw1000station.SettingsActivity;

public class SettingsActivityTest extends SettingsScreenTest {

    @Test
    public void eachTabShowsItsPageAndBackReturns() {
        openTab(R.string.tab_text_1);
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        assertTrue(tabs.getParent() instanceof HorizontalScrollView);
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(activity, activity.getSupportFragmentManager());
        assertEquals(adapter.getCount(), tabs.getChildCount());

        for (int i = 0; i < adapter.getCount(); i++) {
            String title = ((TextView) tabs.getChildAt(i)).getText().toString();
            assertEquals(adapter.getPageTitle(i), title);
            tapText(tabs, title);
            assertEquals(title, adapter.getItem(i).getClass(),
                    activity.getFragmentManager().findFragmentById(R.id.view_pager).getClass());
        }

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingsAndTheReturnRestartsTheDashboard() {
        prefs().edit().putBoolean("welcomeScreenDismissed", true).putString("connection_type", "fake").commit();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.findViewById(R.id.settingsBtn).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
        shadowOf(dashboard).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dashboard.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * The settings screen itself (job 22): a tab per page of SectionsPagerAdapter in a scrolling
 * strip, the tapped tab's page below, and back returning to the dashboard.
 */
package today.cba.gw1000station.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;

import today.cba.gw1000station.R;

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
}

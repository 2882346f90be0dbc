/*
 * The settings screen, opened by the dashboard's settings button (request 1; the dashboard
 * restarts whenever it returns). A scrolling strip holds one tab per page title of
 * SectionsPagerAdapter; tapping a tab puts that page's fragment in the container below, so one
 * page is shown at a time. Back finishes the activity. The fragments are hosted by the framework
 * fragment manager, which hands them their own activity results and permission answers.
 */
package today.cba.gw1000station;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import today.cba.gw1000station.settings.SectionsPagerAdapter;

public class SettingsActivity extends AppCompatActivity {
    private SectionsPagerAdapter sectionsPagerAdapter;
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        tabs = findViewById(R.id.tabs);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < sectionsPagerAdapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(sectionsPagerAdapter.getPageTitle(i));
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPage(position);
                }
            });
            tabs.addView(tab);
        }
        ShowPage(0);
    }

    /**
     * Marks the tab at position and replaces the shown page with a new fragment for it.
     */
    private void ShowPage(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The unselected tabs are dimmed.
            tabs.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.view_pager, sectionsPagerAdapter.getItem(position))
                .commit();
    }
}

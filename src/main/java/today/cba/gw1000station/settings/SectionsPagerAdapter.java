/*
 * Supplies the ten swipeable tabs of the settings screen. Each page position becomes a new
 * preference fragment for that section, and its tab label comes from a matching string resource.
 * TAB_TITLES sets both the page count and the title order, so it and the switch in getItem must
 * list the sections in the same order.
 */
package today.cba.gw1000station.settings;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import today.cba.gw1000station.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Title resources indexed by page position. The array's length is the page count, so adding a
     * tab means adding an entry here and a case in getItem at the same index.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3, R.string.tab_text_4, R.string.tab_text_5, R.string.tab_text_6, R.string.tab_text_7, R.string.tab_text_8, R.string.tab_text_9, R.string.tab_text_10};
    private final Context ctx;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        ctx = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Position 0 is connection settings and 9 is the about page. getCount keeps positions
        // within 0..9, so every position the pager asks for reaches one of these cases.
        switch (position){
            case 0:
                fragment = new ConnectionTabPref();
                break;
            case 1:
                fragment = new LayoutTabPref();
                break;
            case 2:
                fragment = new ColorsTabPref();
                break;
            case 3:
                fragment = new UnitsTabPref();
                break;
            case 4:
                fragment = new SensorsTabPref();
                break;
            case 5:
                fragment = new AlertsTabPref();
                break;
            case 6:
                fragment = new TendencyTabPref();
                break;
            case 7:
                fragment = new WebTabPref();
                break;
            case 8:
                fragment = new HistoryTabPref();
                break;
            case 9:
                fragment = new AboutTabPref();
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ctx.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}

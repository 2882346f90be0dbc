/*
 * Small replacement for androidx.fragment.app.FragmentPagerAdapter, which cannot be had here. It
 * supplies one Fragment per page (getItem); the page count and titles come from PagerAdapter. The
 * screen that uses it places the fragments itself.
 */
package androidx.fragment.app;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    /**
     * The manager is only taken for the callers' sake: the screen that shows the pages adds the
     * fragments to its own manager.
     */
    public FragmentPagerAdapter(FragmentManager fm) {
    }

    /** Returns the Fragment shown as the page at the given position. */
    public abstract Fragment getItem(int position);
}

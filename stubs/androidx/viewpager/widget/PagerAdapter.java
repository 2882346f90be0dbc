/*
 * Small replacement for androidx.viewpager.widget.PagerAdapter, which cannot be had here: the
 * number of pages and the title of each page.
 */
package androidx.viewpager.widget;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** The title shown on the tab of a page; none unless a subclass gives one. */
    public CharSequence getPageTitle(int position) {
        return null;
    }
}

/*
 * Small replacement for androidx.fragment.app.FragmentManager, which cannot be had here. It wraps
 * the activity's framework FragmentManager, which does the real work.
 */
package androidx.fragment.app;

public class FragmentManager {
    /** The framework manager of the activity this one was taken from. */
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}

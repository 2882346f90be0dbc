/*
 * Small replacement for androidx.fragment.app.Fragment, which cannot be had here. It is the
 * framework Fragment, so the activity's framework FragmentManager hosts it and activity results and
 * permission answers reach it.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}

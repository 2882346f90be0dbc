/*
 * Small replacement for androidx.preference.PreferenceScreen, which cannot be had here: the root
 * group of a preference fragment, made by its PreferenceManager.
 */
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context) {
        super(context);
    }
}

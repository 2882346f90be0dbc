/*
 * Small replacement for androidx.preference.PreferenceCategory, which cannot be had here: a group
 * shown as a header (its title and summary) above its children.
 */
package androidx.preference;

import android.content.Context;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context) {
        super(context);
    }
}

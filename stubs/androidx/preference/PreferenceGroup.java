/*
 * Small replacement for androidx.preference.PreferenceGroup, which cannot be had here: a
 * preference that holds other preferences in the order they were added. Children join the group's
 * PreferenceManager when the group has one, and a hidden group hides its children.
 */
package androidx.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    /**
     * Adds the preference at the end. One that is already in this group stays where it is; one that
     * sits in another group is moved here.
     */
    public boolean addPreference(Preference preference) {
        if (preference.parent == this) {
            return true;
        }
        if (preference.parent != null) {
            preference.parent.removePreference(preference);
        }
        children.add(preference);
        preference.parent = this;
        if (preferenceManager != null) {
            preference.AttachToManager(preferenceManager);
        }
        NotifyChanged();
        return true;
    }

    public boolean removePreference(Preference preference) {
        boolean removed = children.remove(preference);
        if (removed) {
            preference.parent = null;
            preference.preferenceManager = null;
            NotifyChanged();
        }
        return removed;
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    /**
     * Finds the preference with this key in the group or any group below it, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        String wanted = key.toString();
        if (wanted.equals(getKey())) {
            return (T) this;
        }
        for (Preference child : children) {
            if (wanted.equals(child.getKey())) {
                return (T) child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(wanted);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** Joining a manager brings the children along. */
    @Override
    void AttachToManager(PreferenceManager manager) {
        super.AttachToManager(manager);
        for (Preference child : children) {
            child.AttachToManager(manager);
        }
    }
}

/*
 * Small replacement for androidx.preference.Preference, which cannot be had here. A preference has
 * a key, title, summary, default value and dependency, can be enabled and shown or not, and runs
 * its click and change listeners. Once it sits in a PreferenceManager's hierarchy it reads and
 * stores its value in that manager's SharedPreferences, and every change redraws the list of the
 * fragment that shows it.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    private final Context context;
    private String key;
    private CharSequence title;
    private CharSequence summary;
    private String dependencyKey;
    private boolean enabled = true;
    private boolean visible = true;
    private OnPreferenceClickListener onClickListener;
    private OnPreferenceChangeListener onChangeListener;
    /** Default value from the XML, already converted by ParseDefaultValue. */
    Object defaultValue;
    PreferenceGroup parent;
    PreferenceManager preferenceManager;

    public Preference(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        NotifyChanged();
    }

    public void setTitle(int titleResId) {
        setTitle(context.getString(titleResId));
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        NotifyChanged();
    }

    public void setSummary(int summaryResId) {
        setSummary(context.getString(summaryResId));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        NotifyChanged();
    }

    /**
     * Enabled unless turned off, or unless the preference named by its dependency is in a state
     * that disables its dependents (a switch that is off, an empty text).
     */
    public boolean isEnabled() {
        if (!enabled) {
            return false;
        }
        if (dependencyKey != null && preferenceManager != null) {
            Preference dependency = preferenceManager.findPreference(dependencyKey);
            if (dependency != null && dependency.shouldDisableDependents()) {
                return false;
            }
        }
        return true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        NotifyChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        onClickListener = listener;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        onChangeListener = listener;
    }

    /**
     * Asks the change listener whether newValue may be stored; without a listener it may.
     */
    public boolean callChangeListener(Object newValue) {
        return onChangeListener == null || onChangeListener.onPreferenceChange(this, newValue);
    }

    public SharedPreferences getSharedPreferences() {
        return preferenceManager == null ? null : preferenceManager.getSharedPreferences();
    }

    /**
     * Whether preferences that depend on this one are disabled: here, when this one is disabled.
     */
    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    /**
     * What a tap does: the kind's own action first (open a dialog, flip a switch), then the click
     * listener. Nothing happens while the preference is disabled.
     */
    public void performClick() {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (onClickListener != null) {
            onClickListener.onPreferenceClick(this);
        }
    }

    /** The kind's own action on a tap; a plain preference has none. */
    protected void onClick() {
    }

    // Hooks used by the replacement classes of this package.

    void SetDependency(String dependencyKey) {
        this.dependencyKey = dependencyKey;
    }

    /** Converts the android:defaultValue text of the XML into this kind's value type. */
    Object ParseDefaultValue(String rawValue) {
        return rawValue;
    }

    /**
     * Called when the preference joins a manager's hierarchy: loads the stored value, or stores the
     * default value when nothing is stored yet.
     */
    void AttachToManager(PreferenceManager manager) {
        preferenceManager = manager;
        SharedPreferences prefs = getSharedPreferences();
        if (key != null && prefs != null && prefs.contains(key)) {
            SetInitialValue(null);
        } else if (defaultValue != null) {
            SetInitialValue(defaultValue);
        }
    }

    /**
     * Loads this kind's value from the stored one (the default value is taken when nothing is
     * stored; then it is stored); a plain preference keeps no value.
     */
    void SetInitialValue(Object defaultValue) {
    }

    String GetPersistedString(String defaultReturnValue) {
        SharedPreferences prefs = getSharedPreferences();
        if (key == null || prefs == null) {
            return defaultReturnValue;
        }
        return prefs.getString(key, defaultReturnValue);
    }

    void PersistString(String value) {
        SharedPreferences prefs = getSharedPreferences();
        if (key == null || prefs == null || value == null || value.equals(prefs.getString(key, null))) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    boolean GetPersistedBoolean(boolean defaultReturnValue) {
        SharedPreferences prefs = getSharedPreferences();
        if (key == null || prefs == null) {
            return defaultReturnValue;
        }
        return prefs.getBoolean(key, defaultReturnValue);
    }

    void PersistBoolean(boolean value) {
        SharedPreferences prefs = getSharedPreferences();
        if (key == null || prefs == null) {
            return;
        }
        if (prefs.contains(key) && prefs.getBoolean(key, !value) == value) {
            return;
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Redraws the list that shows this preference, if one is on screen. */
    void NotifyChanged() {
        if (preferenceManager != null) {
            preferenceManager.NotifyHierarchyChanged();
        }
    }
}

/*
 * Small replacement for androidx.preference.SwitchPreferenceCompat, which cannot be had here: an
 * on/off preference stored as a boolean. A tap offers the flipped state to the change listener and
 * stores it when the listener agrees.
 */
package androidx.preference;

import android.content.Context;

public class SwitchPreferenceCompat extends Preference {
    private boolean checked;

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        PersistBoolean(checked);
        NotifyChanged();
    }

    /** Dependents are disabled while the switch is off. */
    @Override
    public boolean shouldDisableDependents() {
        return !checked || super.shouldDisableDependents();
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    Object ParseDefaultValue(String rawValue) {
        return Boolean.valueOf(rawValue);
    }

    @Override
    void SetInitialValue(Object defaultValue) {
        setChecked(GetPersistedBoolean(defaultValue == null ? false : (Boolean) defaultValue));
    }
}

/*
 * Small replacement for androidx.preference.ListPreference, which cannot be had here: a choice
 * among entries (shown names) whose entryValues are stored as a String. A tap opens a platform
 * AlertDialog with the entries; picking one offers its value to the change listener and stores it
 * when the listener agrees.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ListPreference extends Preference {
    /** Filled from android:entries and android:entryValues by the PreferenceManager. */
    CharSequence[] entries;
    CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context) {
        super(context);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        PersistString(value);
        NotifyChanged();
    }

    /** Position of the stored value among the entry values, or -1. */
    private int FindIndexOfValue(String wanted) {
        if (wanted != null && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (wanted.equals(entryValues[i].toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, FindIndexOfValue(value), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String newValue = entryValues[which].toString();
                        if (callChangeListener(newValue)) {
                            setValue(newValue);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    void SetInitialValue(Object defaultValue) {
        setValue(GetPersistedString((String) defaultValue));
    }
}

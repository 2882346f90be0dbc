/*
 * Small replacement for androidx.preference.EditTextPreference, which cannot be had here: a text
 * preference stored as a String. A tap opens a platform AlertDialog holding an EditText (so its OK
 * button is android.R.id.button1 in the EditText's window); the OnBindEditTextListener gets the
 * EditText before the dialog shows, and OK stores the text once the change listener agrees.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

public class EditTextPreference extends Preference {

    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    private String text;
    private OnBindEditTextListener onBindEditTextListener;

    public EditTextPreference(Context context) {
        super(context);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        PersistString(text);
        NotifyChanged();
    }

    public void setOnBindEditTextListener(OnBindEditTextListener listener) {
        onBindEditTextListener = listener;
    }

    /** Dependents are disabled while the text is empty. */
    @Override
    public boolean shouldDisableDependents() {
        return TextUtils.isEmpty(text) || super.shouldDisableDependents();
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        final EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        // The text is in place before the listener binds, so watchers it adds see only new edits.
        editText.setText(text);
        if (onBindEditTextListener != null) {
            onBindEditTextListener.onBindEditText(editText);
        }

        FrameLayout frame = new FrameLayout(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(editText);

        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString();
                        if (callChangeListener(value)) {
                            setText(value);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    void SetInitialValue(Object defaultValue) {
        setText(GetPersistedString((String) defaultValue));
    }
}

/*
 * Small replacement for androidx.fragment.app.DialogFragment, which cannot be had here. It is the
 * framework DialogFragment: show(FragmentManager, tag) adds it to the wrapped framework manager,
 * which then shows the dialog that onCreateDialog returns (getDialog() gives it back).
 */
package androidx.fragment.app;

import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        super.show(manager.fragmentManager, tag);
    }

    /**
     * onCreateDialog may return null; the framework class would then fail on the missing dialog,
     * so such a fragment stays added without showing anything.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }
}

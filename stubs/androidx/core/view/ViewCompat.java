/*
 * Small replacement for androidx.core.view.ViewCompat, which cannot be had here.
 */
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    // An id not yet used by any view of the app (the framework hands them out thread-safely).
    public static int generateViewId() {
        return View.generateViewId();
    }
}

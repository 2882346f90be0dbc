/*
 * Small replacement for androidx.appcompat.widget.AppCompatSpinner, which cannot be had here:
 * the framework Spinner under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {

    // Used when the view is inflated from a layout.
    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

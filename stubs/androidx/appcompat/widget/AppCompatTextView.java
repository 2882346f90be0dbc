/*
 * Small replacement for androidx.appcompat.widget.AppCompatTextView, which cannot be had here:
 * the framework TextView under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    // Used when the view is inflated from a layout.
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

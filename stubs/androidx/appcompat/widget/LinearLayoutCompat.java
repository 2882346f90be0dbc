/*
 * Small replacement for androidx.appcompat.widget.LinearLayoutCompat, which cannot be had here:
 * the framework LinearLayout under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutCompat extends LinearLayout {

    // Used when the view is inflated from a layout.
    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

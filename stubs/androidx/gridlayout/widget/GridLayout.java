/*
 * Small replacement for androidx.gridlayout.widget.GridLayout, which cannot be had here: the
 * framework GridLayout under the AndroidX name (its spec(), LayoutParams and android:columnCount,
 * layout_row, layout_columnWeight, ... attributes do the work).
 */
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

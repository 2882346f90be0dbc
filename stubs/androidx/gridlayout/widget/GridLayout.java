/*
 * Small replacement for androidx.gridlayout.widget.GridLayout, which cannot be had here: the
 * framework GridLayout under the AndroidX name (its spec(), LayoutParams and android:columnCount,
 * layout_row, layout_columnWeight, ... attributes do the work), skipping zero-size measure passes.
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

    // An outer grid first measures a 0dp weighted cell at size 0. Child margins cannot fit in 0,
    // and the framework then drops the clashing constraints for good, so that the later real pass
    // lays a weighted child out at twice the width. Such a pass is answered without solving.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if ((MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(widthSpec) == 0)
                || (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(heightSpec) == 0)) {
            setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

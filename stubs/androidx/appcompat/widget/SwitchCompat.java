/*
 * Small replacement for androidx.appcompat.widget.SwitchCompat, which cannot be had here:
 * the framework Switch under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {

    // Used when the view is inflated from a layout.
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Small replacement for androidx.appcompat.widget.AppCompatImageView, which cannot be had here:
 * the framework ImageView under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    // Used when the view is inflated from a layout.
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

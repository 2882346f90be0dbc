/*
 * Small replacement for androidx.appcompat.widget.AppCompatButton, which cannot be had here:
 * the framework Button under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {

    // Used when the view is inflated from a layout.
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

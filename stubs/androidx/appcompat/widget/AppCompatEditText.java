/*
 * Small replacement for androidx.appcompat.widget.AppCompatEditText, which cannot be had here:
 * the framework EditText under the AppCompat name, so layouts can name it and the code can cast to it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    // Used when the view is inflated from a layout.
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

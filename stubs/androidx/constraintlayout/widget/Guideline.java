/*
 * Small replacement for androidx.constraintlayout.widget.Guideline, which cannot be had here: an
 * invisible line inside a ConstraintLayout, vertical or horizontal (android:orientation), at a
 * percent of the parent's size (app:layout_constraintGuide_percent). Siblings use it as an anchor.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    // android:orientation values, as LinearLayout numbers them.
    private static final int VERTICAL = 1;

    // A vertical guideline is a line at x = percent of the width; a horizontal one at y.
    boolean vertical;
    float percent;

    // Used when the view is inflated from a layout.
    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        vertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 0) == VERTICAL;
        percent = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "layout_constraintGuide_percent", 0f);
    }

    // Moves the line; the parent places its children anew on the next layout pass.
    public void setGuidelinePercent(float ratio) {
        percent = ratio;
        requestLayout();
    }
}

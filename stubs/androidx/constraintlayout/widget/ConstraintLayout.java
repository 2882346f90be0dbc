/*
 * Small replacement for androidx.constraintlayout.widget.ConstraintLayout, which cannot be had
 * here. It places each child by the side constraints its LayoutParams hold (to the parent, to a
 * sibling or to a Guideline): a child held on both opposite sides is centred between the two
 * anchors, or fills between them when its size is 0 ("match constraint") or MATCH_PARENT; a child
 * held on one side is aligned to that anchor; an unconstrained child sits at the parent's left/top.
 * Margins are kept. The horizontal and the vertical axis are solved one after the other.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }

    // Used when the view is inflated from a layout.
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec);
        int heightLimit = MeasureSpec.getSize(heightMeasureSpec);

        // Horizontal axis first: the heights of wrapping children depend on their widths.
        int width = widthLimit;
        if (widthMode != MeasureSpec.EXACTLY) {
            // Wrap the content: solve against an empty span and take the extent of the children.
            SolveAxis(true, getPaddingLeft(), getPaddingLeft(), widthMode == MeasureSpec.AT_MOST ? widthLimit : -1);
            width = Extent(true) + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST)
                width = Math.min(width, widthLimit);
        }
        SolveAxis(true, getPaddingLeft(), width - getPaddingRight(), width - getPaddingLeft() - getPaddingRight());

        int height = heightLimit;
        if (heightMode != MeasureSpec.EXACTLY) {
            SolveAxis(false, getPaddingTop(), getPaddingTop(), heightMode == MeasureSpec.AT_MOST ? heightLimit : -1);
            height = Extent(false) + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST)
                height = Math.min(height, heightLimit);
        }
        SolveAxis(false, getPaddingTop(), height - getPaddingBottom(), height - getPaddingTop() - getPaddingBottom());

        // Every child gets its final size exactly.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(lp.solvedRight - lp.solvedLeft, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.solvedBottom - lp.solvedTop, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.solvedLeft, lp.solvedTop, lp.solvedRight, lp.solvedBottom);
        }
    }

    // Size the children take along one axis, margins included, from the smallest start (or the
    // parent's start) to the largest end.
    private int Extent(boolean horizontal) {
        int min = 0;
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int pad = horizontal ? getPaddingLeft() : getPaddingTop();
            int start = (horizontal ? lp.solvedLeft - lp.leftMargin : lp.solvedTop - lp.topMargin) - pad;
            int end = (horizontal ? lp.solvedRight + lp.rightMargin : lp.solvedBottom + lp.bottomMargin) - pad;
            min = Math.min(min, start);
            max = Math.max(max, end);
        }
        return max - min;
    }

    /**
     * Gives every child its start and end on one axis. parentStart/parentEnd are the parent's
     * content edges; span is the room a wrapping child may take (-1: no limit). Children wait until
     * the siblings they are anchored to are placed; anchors to a sibling that cannot be placed first
     * (a cycle) or that is not in this layout are dropped.
     */
    private void SolveAxis(boolean horizontal, int parentStart, int parentEnd, int span) {
        int count = getChildCount();
        boolean[] solved = new boolean[count];
        int unsolved = count;
        boolean force = false;
        while (unsolved > 0) {
            boolean progress = false;
            for (int i = 0; i < count; i++) {
                if (solved[i])
                    continue;
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (child instanceof Guideline) {
                    PlaceGuideline((Guideline) child, lp, horizontal, parentStart, parentEnd);
                } else {
                    int startAnchor;
                    int endAnchor;
                    if (horizontal) {
                        startAnchor = Anchor(lp.leftToLeft, true, lp.leftToRight, false, true, solved, parentStart, parentEnd, force);
                        endAnchor = Anchor(lp.rightToRight, false, lp.rightToLeft, true, true, solved, parentStart, parentEnd, force);
                    } else {
                        startAnchor = Anchor(lp.topToTop, true, lp.topToBottom, false, false, solved, parentStart, parentEnd, force);
                        endAnchor = Anchor(lp.bottomToBottom, false, lp.bottomToTop, true, false, solved, parentStart, parentEnd, force);
                    }
                    if (startAnchor == WAIT || endAnchor == WAIT)
                        continue;
                    Place(child, lp, horizontal, startAnchor, endAnchor, parentStart, parentEnd, span);
                }
                solved[i] = true;
                unsolved--;
                progress = true;
                force = false;
            }
            // Nothing could be placed: let the next child through with its open anchors dropped.
            if (!progress)
                force = true;
        }
    }

    // Marks an anchor whose sibling is not placed yet, and an absent anchor.
    private static final int WAIT = Integer.MIN_VALUE;
    private static final int NONE = Integer.MIN_VALUE + 1;

    /**
     * Position of one side's anchor: the first target (id, or PARENT_ID) is taken at its start
     * edge when firstAtStart, else at its end edge; the second target likewise. NONE when the side
     * is free, WAIT when the target sibling has no position on this axis yet.
     */
    private int Anchor(int first, boolean firstAtStart, int second, boolean secondAtStart, boolean horizontal,
                       boolean[] solved, int parentStart, int parentEnd, boolean force) {
        int target = first;
        boolean atStart = firstAtStart;
        if (target == LayoutParams.UNSET) {
            target = second;
            atStart = secondAtStart;
        }
        if (target == LayoutParams.UNSET)
            return NONE;
        if (target == LayoutParams.PARENT_ID || target == getId())
            return atStart ? parentStart : parentEnd;
        for (int i = 0; i < getChildCount(); i++) {
            View sibling = getChildAt(i);
            if (sibling.getId() != target)
                continue;
            if (!solved[i])
                return force ? NONE : WAIT;
            LayoutParams slp = (LayoutParams) sibling.getLayoutParams();
            if (horizontal)
                return atStart ? slp.solvedLeft : slp.solvedRight;
            return atStart ? slp.solvedTop : slp.solvedBottom;
        }
        return NONE;
    }

    // Start and end of one child on one axis, from its anchors, size and margins.
    private void Place(View child, LayoutParams lp, boolean horizontal, int startAnchor, int endAnchor,
                       int parentStart, int parentEnd, int span) {
        int size = horizontal ? lp.width : lp.height;
        int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
        int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
        int start;
        int end;
        if (child.getVisibility() == GONE) {
            // A gone child shrinks to a point at its anchor, so views anchored to it close up.
            start = startAnchor != NONE ? startAnchor : (endAnchor != NONE ? endAnchor : parentStart);
            end = start;
        } else if (startAnchor != NONE && endAnchor != NONE) {
            int room = endAnchor - startAnchor - marginStart - marginEnd;
            if (size == 0 || size == LayoutParams.MATCH_PARENT) {
                start = startAnchor + marginStart;
                end = start + Math.max(0, room);
            } else {
                int childSize = ChildSize(child, lp, horizontal, span);
                start = startAnchor + marginStart + (room - childSize) / 2;
                end = start + childSize;
            }
        } else if (size == LayoutParams.MATCH_PARENT) {
            start = parentStart + marginStart;
            end = Math.max(start, parentEnd - marginEnd);
        } else if (startAnchor != NONE) {
            start = startAnchor + marginStart;
            end = start + ChildSize(child, lp, horizontal, span);
        } else if (endAnchor != NONE) {
            end = endAnchor - marginEnd;
            start = end - ChildSize(child, lp, horizontal, span);
        } else {
            start = parentStart + marginStart;
            end = start + ChildSize(child, lp, horizontal, span);
        }
        if (horizontal) {
            lp.solvedLeft = start;
            lp.solvedRight = end;
        } else {
            lp.solvedTop = start;
            lp.solvedBottom = end;
        }
    }

    // A fixed size as given; otherwise the size the child wants (vertically at its solved width).
    private int ChildSize(View child, LayoutParams lp, boolean horizontal, int span) {
        int size = horizontal ? lp.width : lp.height;
        if (size > 0)
            return size;
        int limitSpec = span < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, span), MeasureSpec.AT_MOST);
        if (horizontal) {
            child.measure(limitSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return child.getMeasuredWidth();
        }
        child.measure(MeasureSpec.makeMeasureSpec(lp.solvedRight - lp.solvedLeft, MeasureSpec.EXACTLY), limitSpec);
        return child.getMeasuredHeight();
    }

    // A guideline is a line across the parent at its percent of the parent's content size.
    private void PlaceGuideline(Guideline guideline, LayoutParams lp, boolean horizontal, int parentStart, int parentEnd) {
        int start;
        int end;
        if (guideline.vertical == horizontal) {
            start = parentStart + Math.round(guideline.percent * (parentEnd - parentStart));
            end = start;
        } else {
            start = parentStart;
            end = parentEnd;
        }
        if (horizontal) {
            lp.solvedLeft = start;
            lp.solvedRight = end;
        } else {
            lp.solvedTop = start;
            lp.solvedBottom = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams)
            return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * A child's size, margins and side constraints. Each constraint holds PARENT_ID, the id of a
     * sibling, or UNSET.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToRight = UNSET;
        public int rightToLeft = UNSET;

        // Edges found by the last measure pass, used by onLayout.
        int solvedLeft;
        int solvedTop;
        int solvedRight;
        int solvedBottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        // From a layout: the framework size and margin attributes, then app:layout_constraint*.
        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            topToTop = ReadTarget(attrs, "layout_constraintTop_toTopOf");
            topToBottom = ReadTarget(attrs, "layout_constraintTop_toBottomOf");
            bottomToBottom = ReadTarget(attrs, "layout_constraintBottom_toBottomOf");
            bottomToTop = ReadTarget(attrs, "layout_constraintBottom_toTopOf");
            leftToLeft = ReadTarget(attrs, "layout_constraintLeft_toLeftOf");
            leftToRight = ReadTarget(attrs, "layout_constraintLeft_toRightOf");
            rightToRight = ReadTarget(attrs, "layout_constraintRight_toRightOf");
            rightToLeft = ReadTarget(attrs, "layout_constraintRight_toLeftOf");
        }

        // "@id/x" arrives as a reference, "parent" as the enum value PARENT_ID (an int); absent is UNSET.
        private static int ReadTarget(AttributeSet attrs, String name) {
            int id = attrs.getAttributeResourceValue(APP_NS, name, UNSET);
            if (id != UNSET)
                return id;
            return attrs.getAttributeIntValue(APP_NS, name, UNSET);
        }
    }
}

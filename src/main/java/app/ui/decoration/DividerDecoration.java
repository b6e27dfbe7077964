/*
 * Paints solid bars into the gaps that SpacingItemDecoration reserves between RecyclerView items.
 * The constructor resolves defaulted arguments from a bit mask and reads the bar colour from a
 * theme attribute. onDraw then draws one rectangle per attached child, along its bottom edge for
 * orientation 1 or its right edge otherwise, placed from the child's decorated bounds plus its
 * translation so the bars follow animating items.
 */
package app.ui.decoration;

import app.billing.ui.AppUtils2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import checks.Preconditions;

public final class DividerDecoration extends SpacingItemDecoration {
    public final boolean drawFirst;
    public final float endOffset;
    public Rect bounds;
    public final boolean includeEdges;
    public final int orientation2;
    public Paint paint;
    public final float startOffset;
    public final int thickness;

    // Each set bit of mask replaces the matching argument with its default value.
    public DividerDecoration(Context context, int thickness, int orientation, boolean includeEdges, boolean drawFirst, float startOffset, float endOffset, int mask) {
        // Bit 2 selects the 1dp dimension and bit 4 selects orientation 1; thickness and
        // orientation2 then copy the values the superclass stored, so both layers agree.
        super((mask & 2) != 0 ? (int) AppUtils2.getDimensionPixels(R.dimen.margin_1dp) : thickness, (mask & 4) != 0 ? 1 : orientation);
        this.thickness = this.dividerSize;
        this.orientation2 = this.orientation;
        this.includeEdges = (mask & 8) != 0 ? false : includeEdges;
        this.drawFirst = (mask & 16) != 0 ? true : drawFirst;
        this.startOffset = (mask & 32) != 0 ? 0.0f : startOffset;
        this.endOffset = (mask & 64) != 0 ? 0.0f : endOffset;
        this.bounds = new Rect();
        Paint paint = this.paint = new Paint();
        TypedValue value = new TypedValue();
        // If the attribute does not resolve to a colour int, the paint falls back to -1, which is
        // opaque white.
        context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
        int type = value.type;
        paint.setColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount;
        int width;
        Preconditions.checkNotNullParameter(canvas, "c");
        Preconditions.checkNotNullParameter(state, "state");
        // Without a layout manager there are no decorated bounds to measure, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        int orientation = this.orientation2;
        int paddingLeft = 0;
        if (orientation == 1) {
            canvas.save();
            // With clipToPadding the bars run only across the padded area and the canvas is
            // clipped to it; otherwise they span the full width from 0.
            if (parent.getClipToPadding()) {
                paddingLeft = parent.getPaddingLeft();
                width = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(paddingLeft, parent.getPaddingTop(), width, parent.getHeight() - parent.getPaddingBottom());
            }else{
                width = parent.getWidth();
            }
            // Skipping the last child matches the superclass, which gives the last item no gap;
            // with no children the count is -1 and nothing is drawn.
            if (this.includeEdges) {
                childCount = parent.getChildCount();
            } else {
                childCount = parent.getChildCount() - 1;
            }
            for (int i = 0; i < childCount; i++) {
                // Index 0 is the first attached child, not adapter position 0, so drawFirst false
                // hides the bar of whichever item is child 0.
                if (i != 0 || this.drawFirst) {
                    View childAt = parent.getChildAt(i);

                    parent.getDecoratedBoundsWithMargins(childAt, this.bounds);
                    // Example: bounds bottom 300, translationY 12.4 and thickness 2 give a bar
                    // from y 310 to 312.
                    float bottom = this.bounds.bottom + ((float)Math.rint(childAt.getTranslationY()));
                    float top = bottom - this.thickness;
                    canvas.drawRect(paddingLeft + this.startOffset, top, width - this.endOffset, bottom, this.paint);
                }
            }
            canvas.restore();
            return;
        }
        // Vertical bars: paddingLeft and width now hold the top and bottom limits of each bar.
        canvas.save();
        if (parent.getClipToPadding()) {
            paddingLeft = parent.getPaddingTop();
            width = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), paddingLeft, parent.getWidth() - parent.getPaddingRight(), width);
        }else{
            width = parent.getHeight();
        }

        if (this.includeEdges) {
            childCount = parent.getChildCount();
        } else {
            childCount = parent.getChildCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            if (i != 0 || this.drawFirst) {
                View childAt2 = parent.getChildAt(i);


                Preconditions.checkNotNull(parent.getLayoutManager());


                parent.getLayoutManager().getDecoratedBoundsWithMargins(childAt2, this.bounds);
                float right = this.bounds.right + ((float)Math.rint(childAt2.getTranslationX()));
                canvas.drawRect(right - this.thickness, paddingLeft + this.startOffset, right, width - this.endOffset, this.paint);
            }
        }
        canvas.restore();
    }
}

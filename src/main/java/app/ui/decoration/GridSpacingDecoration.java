/*
 * Insets grid items so columns share the spacing evenly: the column is the adapter position modulo
 * spanCount, the spacing is split between left and right by column, and each item below the first
 * row gets a top gap.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public GridSpacingDecoration(int span, int spacing, boolean includeEdge) {
        this.spanCount = span;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNullParameter(outRect, "outRect");
        Preconditions.checkNotNullParameter(state, "state");
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = childAdapterPosition % spanCount;
        int spacing = this.spacing;
        // Example: spanCount 3 and spacing 30 give column 0 left 0 and right 20, column 1 10 and
        // 10, column 2 20 and 0, so each gap between neighbours is 30.
        outRect.left = (column * spacing) / spanCount;
        outRect.right = spacing - (((column + 1) * spacing) / spanCount);
        if (childAdapterPosition >= spanCount) {
            outRect.top = spacing;
        }
    }
}

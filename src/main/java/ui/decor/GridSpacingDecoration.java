package ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

/**
 * Adds spacing to a {@link GridLayoutManager} Spans.
 * <p>
 * Example usage:
 * <p>
 *
 * <pre class="prettyprint">
 * {@code
 * GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
 * recyclerView.setLayoutManager(layoutManager);
 * int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
 * recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
 * }
 * </pre>
 *
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be positive; it is used as a divisor and modulus in getItemOffsets.
     */
    public final int spanCount;
    public final int spacing;

    /**
     * includeEdge is accepted but never stored or read.
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        Preconditions.checkNotNullParameter(outRect, "outRect");
        Preconditions.checkNotNullParameter(state, "state");
        // A negative position means the view has no adapter position yet, so it gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }
        // Assumes every item spans exactly one column.
        int column = position % spanCount;

        // Spread the spacing evenly over the columns; rows after the first get a top gap.
        outRect.left = spacing * column / spanCount;
        // Each column's left plus its right always totals spacing*(spanCount-1)/spanCount, so
        // columns stay equal width. Example: spacing 12, spanCount 3 gives left/right of 0/8, 4/4
        // and 8/0, and every gap between neighbours is 8+4=12.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Only items below the first row get a top gap, so there is none above the grid and none
        // under the last row.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}

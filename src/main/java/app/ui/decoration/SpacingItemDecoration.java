/*
 * Reserves a gap after every RecyclerView item except the last adapter item: orientation 1 puts
 * dividerSize below the item, and any other value puts it to the right. DividerDecoration extends
 * this class and paints into that gap.
 */
package app.ui.decoration;

import app.billing.ui.AppUtils2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import checks.Preconditions;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int dividerSize;
    public int orientation;

    public SpacingItemDecoration(int dividerSize) { this(dividerSize, 1); }

    public SpacingItemDecoration(int dividerSize, int orientation) {
        this.dividerSize = dividerSize;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNullParameter(outRect, "outRect");
        Preconditions.checkNotNullParameter(state, "state");
        // Without an adapter there is no item count to find the last item, so no offset is set.
        if (parent.getAdapter() != null) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            Preconditions.checkNotNull(parent.getAdapter());
            // With an empty adapter the count minus one is -1, equal to NO_POSITION, so a view
            // without a position also gets no gap.
            if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
                return;
            }
            if (this.orientation == 1) {
                outRect.bottom = this.dividerSize;
            } else {
                outRect.right = this.dividerSize;
            }
        }
    }

    // Bit 1 of mask selects the default size, bit 2 the default orientation 1.
    public SpacingItemDecoration(int dividerSize, int orientation, int mask) {
        this((mask & 1) != 0 ? (int) AppUtils2.getDimensionPixels(R.dimen.margin_1dp) : dividerSize, (mask & 2) != 0 ? 1 : orientation);
    }
}

/*
 * A view holder with no fields or behaviour beyond wrapping the row view it is given.
 */
package app.renvevio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}

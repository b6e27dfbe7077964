/*
 * RecyclerView holder whose constructor rejects a null item view, checked after the superclass has
 * already received it.
 */
package ui.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;

public class BaseViewHolder extends RecyclerView.ViewHolder{
    public BaseViewHolder(View itemView) {
        super(itemView);
        Preconditions.checkNotNullParameter(itemView, "itemView");
    }
}

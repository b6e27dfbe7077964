/*
 * Holds the radio button, title and subtitle views of one option row, found by id when the holder
 * is built.
 */
package app.billing.ui2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chooser.ItemSelectListener;

import com.sus.scm_cosd.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Left unset here; whatever binds the row assigns it.
     */
    public ItemSelectListener option;
    public final RadioButton radioButton;
    public final TextView subtitleView;
    public final TextView titleView;

    public OptionViewHolder(View view) {
        super(view);
        // Each lookup yields null if the layout has no view with that id.
        this.radioButton = (RadioButton) view.findViewById(R.id.rbOption);
        this.titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
    }
}

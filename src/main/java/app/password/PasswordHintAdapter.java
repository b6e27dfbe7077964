/*
 * Shows a list of password hints in a RecyclerView, one row per hint. onCreateViewHolder inflates
 * the row layout, and its holder looks up the icon and text views once; onBindViewHolder then
 * fills them from the hint at that position. The list is read on every count and bind, so changes
 * to it appear only after the RecyclerView is notified.
 */
package app.password;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.ViewUtilsKt;

/**
 * @constructor Creates a view adapter for password hint.
 */
public final class PasswordHintAdapter extends RecyclerView.Adapter {
    public ArrayList<PasswordHint> hints;

    public PasswordHintAdapter(ArrayList<PasswordHint> hints) {
        this.hints = hints;
    }

    /**
     * <p>
     * Returns the total number of items in the data set held by the adapter.
     * </p>
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return hints.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HintViewHolder viewHolder = (HintViewHolder) holder;

        Object item = hints.get(position);
        PasswordHint hint = (PasswordHint) item;

        // Rows are recycled, so both branches set the icon: a met requirement shows a green check,
        // and an unmet one hides any icon left over from an earlier binding.
        if (hint.requirementFulfilled) {

            if (viewHolder.statusIcon != null) {
                ViewUtilsKt.showView(viewHolder.statusIcon);
            }
            if (viewHolder.statusIcon != null) {
                viewHolder.statusIcon.setText(R.string.scm_check);
            }
            if (viewHolder.statusIcon != null) {

                Context context = GlobalAccess.getAppContext();
                viewHolder.statusIcon.setTextColor(context.getColor(R.color.dark_green_color));

            }
        } else {
            if (viewHolder.statusIcon != null) {
                ViewUtilsKt.invisibleView(viewHolder.statusIcon);
            }
        }

        if (viewHolder.hintText != null) {
            viewHolder.hintText.setText(hint.label);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.password_hint_item_view, parent, false);

        return new HintViewHolder(view);
    }

    public final class HintViewHolder extends RecyclerView.ViewHolder {

        public final IconTextView statusIcon;
        public final TextView hintText;

        public HintViewHolder(View itemView) {
            super(itemView);

            android.view.View view = itemView;

            // Either lookup can yield null if the row layout lacks that id, which is why binding
            // checks both views before use.
            statusIcon = (IconTextView) view.findViewById(R.id.icStatus);

            hintText = (TextView) view.findViewById(R.id.tvPasswordHint);

        }
    }
}

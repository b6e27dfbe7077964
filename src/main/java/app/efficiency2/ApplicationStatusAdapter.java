/*
 * Shows a vertical list of status steps in a RecyclerView, one row for each StatusLabel.
 * onCreateViewHolder inflates the row layout and wraps it in a StatusViewHolder, which looks up
 * the icon, connector line and label once. onBindViewHolder sets the label text, then picks the
 * text colour, line colour, icon glyph and icon background from the ordinal that FlagTable returns
 * for the step's status. Rows are recycled, so each bind sets the connector line's visibility
 * again: hidden on the last row, visible on every other row.
 */
package app.efficiency2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.model.StatusLabel;
import app.util.FlagTable;
import strings.StringResolver;
import checks.Preconditions;

public final class ApplicationStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only in onBindViewHolder for colour and theme lookups; it is checked for null there, so
     * a null context fails at bind time rather than at construction.
     */
    public Context context;
    /**
     * The constructor keeps the caller's list reference, so getItemCount and each bind read
     * straight from that list.
     */
    public ArrayList<StatusLabel> statusItems;

    public ApplicationStatusAdapter(Context context, ArrayList<StatusLabel> statusItems) {
        this.context = context;
        this.statusItems = statusItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.application_status_item_view, parent, false);
        Preconditions.checkNotNullExpressionValue(v, "from(parent.context).inf\u2026item_view, parent, false)");
        return new StatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        StatusViewHolder vh = (StatusViewHolder) holder;
        Context context = this.context;
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified.
        Object item = statusItems.get(position);
        Preconditions.checkNotNullExpressionValue(item, "statusItems[position]");
        StatusLabel statusItem = (StatusLabel) item;
        // Captured here so the connector-line step at the end can tell whether this is the last
        // row.
        int totalItems = getItemCount();

        Preconditions.checkNotNullParameter(context, "context");

        TextView statusLabel = vh.statusLabel;
        // findViewById returns null when the layout lacks an id, so every view use below is
        // null-guarded.
        if (statusLabel != null) {
            statusLabel.setText(statusItem.label);
        }

        // Colours, icon text and connector line depend on the step's status
        switch (FlagTable.ordinal(statusItem.status)) {
            // Ordinal 0 draws label, line and icon background in the same update colour with the
            // check glyph. Ordinals other than 0, 1 and 2 match no case, so a recycled row keeps
            // the colours and glyph from its previous bind.
            case 0:
                TextView label0 = vh.statusLabel;
                if (label0 != null) {
                    int color = context.getColor(R.color.mailing_address_update_color);
                    label0.setTextColor(color);
                }

                View line0 = vh.verticalLine;
                if (line0 != null) {
                    int color = context.getColor(R.color.mailing_address_update_color);
                    line0.setBackgroundColor(color);
                }

                TextView icon0 = vh.statusIcon;
                if (icon0 != null) {
                    icon0.setText(StringResolver.getString(R.string.scm_check));
                }

                TextView icon0Bg = vh.statusIcon;
                if (icon0Bg != null) {
                    int color = context.getColor(R.color.mailing_address_update_color);
                    icon0Bg.setBackground(vh.createBackground(color));
                }
                break;

            // Ordinal 1 uses the theme's secondary text colour and the stepper background for the
            // line, but keeps the update colour behind the processed glyph.
            case 1:
                TextView label1 = vh.statusLabel;
                if (label1 != null) {
                    TypedValue attr = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, attr, true);
                    // Types 28 to 31 are the TypedValue colour-int range, meaning the attribute
                    // resolved to a literal colour; any other result (unresolved, or a reference)
                    // falls back to opaque white.
                    int color = (attr.type >= 28 && attr.type <= 31) ? attr.data : 0xFFFFFFFF;
                    label1.setTextColor(color);
                }

                View line1 = vh.verticalLine;
                if (line1 != null) {
                    TypedValue attr = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, attr, true);
                    int color = (attr.type >= 28 && attr.type <= 31) ? attr.data : 0xFFFFFFFF;
                    line1.setBackgroundColor(color);
                }

                TextView icon1 = vh.statusIcon;
                if (icon1 != null) {
                    icon1.setText(StringResolver.getString(R.string.scm_status_processed));
                }

                TextView icon1Bg = vh.statusIcon;
                if (icon1Bg != null) {
                    int color = context.getColor(R.color.mailing_address_update_color);
                    icon1Bg.setBackground(vh.createBackground(color));
                }
                break;

            // Ordinal 2 uses the tertiary text colour, and the icon background takes the same
            // stepper colour as the line.
            case 2:
                TextView label2 = vh.statusLabel;
                if (label2 != null) {
                    TypedValue attr = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, attr, true);
                    int color = (attr.type >= 28 && attr.type <= 31) ? attr.data : 0xFFFFFFFF;
                    label2.setTextColor(color);
                }

                View line2 = vh.verticalLine;
                if (line2 != null) {
                    TypedValue attr = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, attr, true);
                    int color = (attr.type >= 28 && attr.type <= 31) ? attr.data : 0xFFFFFFFF;
                    line2.setBackgroundColor(color);
                }

                TextView icon2 = vh.statusIcon;
                if (icon2 != null) {
                    icon2.setText(StringResolver.getString(R.string.scm_status_processed));
                }

                TextView icon2Bg = vh.statusIcon;
                if (icon2Bg != null) {
                    TypedValue attr = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, attr, true);
                    int color = (attr.type >= 28 && attr.type <= 31) ? attr.data : 0xFFFFFFFF;
                    icon2Bg.setBackground(vh.createBackground(color));
                }
                break;
        }

        // For example, with 3 items only position 2 hides the line. The else branch is needed
        // because a recycled row that was once last would otherwise keep its line hidden.
        if (position == totalItems - 1) {
            View vert = vh.verticalLine;
            if (vert != null) {
                vert.setVisibility(View.GONE);
            }
        } else {
            View vert = vh.verticalLine;
            if (vert != null) {
                vert.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return statusItems.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; the three views are looked up
     * once per inflated row.
     */
    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final IconTextView statusIcon;
        public final View verticalLine;
        public final TextView statusLabel;

        public StatusViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            verticalLine = itemView.findViewById(R.id.verticalLine);
            statusLabel = itemView.findViewById(R.id.tvStatusLabel);
        }

        /**
         * Builds a new oval filled with colorInt on every call, so rows never share one drawable's
         * state.
         */
        public final Drawable createBackground(int colorInt) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ColorStateList.valueOf(colorInt));
            return shape;
        }
    }
}

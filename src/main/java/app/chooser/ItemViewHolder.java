/*
 * Binds one option to a list row that may have a radio button, a title and a subtitle, and turns a
 * tap into a selection toggle reported to an ItemSelectListener. setupItem sets the starting
 * state. The click is handled by ItemCheckListener action 0, which flips the row and copies the
 * new state to the same child views.
 */
package app.chooser;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ThemeColors;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import strings.StringResolver;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemSelectListener listener;
    public final RadioButton radioButton;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Holds ThemeLazyInit, which builds a card background from the item view's context when
     * invoked. The constructor wraps it with StringResolver.lazy instead of calling it.
     */
    public final Lazy lazyTheme$delegate;

    public static final class ThemeLazyInit extends Lambda implements Function0 {
        public final View view;

        public ThemeLazyInit(View view) {
            super(0);
            this.view = view;
        }

        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            ThemeColors themeColors = ThemeColors.INSTANCE;
            Context context = this.view.getContext();
            Preconditions.checkNotNullExpression(context, "itemView.context");
            return themeColors.createCardBackground(context);
        }
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks that view, so setupItem checks each of
        // these three views before using it.
        this.radioButton = (RadioButton) itemView.findViewById(R.id.rbOption);
        this.titleView = (TextView) itemView.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) itemView.findViewById(R.id.tvSubtitle);
        this.lazyTheme$delegate = StringResolver.lazy(new ThemeLazyInit(itemView));
    }

    /**
     * Shows item with its selection state; the subtitle view is hidden when the subtitle has no
     * value. A tap toggles the selection and tells listener.
     */
    public final void setupItem(boolean isSelected, OptionItem item, ItemSelectListener listener) {
        this.listener = listener;
        itemView.setSelected(isSelected);
        if (radioButton != null) {
            radioButton.setChecked(isSelected);
        }
        if (titleView != null) {
            titleView.setText(item.getTitle());
            titleView.setSelected(isSelected);
        }
        if (subtitleView != null) {
            subtitleView.setText(item.getSubtitle());
            subtitleView.setSelected(isSelected);
            // A subtitle with no value hides its view, so the row shows the title alone.
            subtitleView.setVisibility(app.common.ViewUtilsKt.hasValue(item.getSubtitle()) ? View.VISIBLE : View.GONE);
        }
        // The click listener gets the listener and item passed to this call, so binding the row
        // again replaces both.
        itemView.setOnClickListener(new ItemCheckListener(this, listener, item, 0));
    }
}

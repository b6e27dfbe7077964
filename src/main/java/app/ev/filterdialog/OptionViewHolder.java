/*
 * Holds one option card in a list of search items. bind fills the title, hides the icon view for
 * items without an icon, applies selection and enabled state, and routes clicks to the given
 * listener. The card background is a ripple over a rounded, stroked shape. The inner factory
 * builds it the first time it is needed, and this holder reuses it for every later bind.
 */
package app.ev.filterdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import colors.ColorUtils;

import com.sus.scm_cosd.R;

import app.common.ThemeColors;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import lazyinit.LazyInit;

import common.value.Lazy;

import drawables.DrawableBuilder;

import checks.Preconditions;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView iconView;
    public final TextView titleView;
    /**
     * Holds the listener from the latest bind call; every bind replaces it.
     */
    public ItemSelectListener boundItem;
    /**
     * Builds the background lazily, so theme colours are read from the item view's context only
     * once per holder.
     */
    public final Lazy backgroundLazy = LazyInit.create(new BackgroundFactory());
    public static final int VIEW_TYPE = 0;

    public OptionViewHolder(Context context, View view) {
        super(view);
        Preconditions.checkParameter(context, "context");
        this.context = context;
        this.iconView = (ImageView) view.findViewById(R.id.imgEVOption);
        this.titleView = (TextView) view.findViewById(R.id.tvEVOptionTitle);
    }

    /**
     * Shows the item's name on the card, marked when selected, and reports the item to the
     * listener on a click. The icon view shows only for an item that has an icon.
     */
    public final void bind(SearchItem item, boolean isSelected, ItemSelectListener listener) {
        this.boundItem = listener;
        titleView.setText(item.getDescription());
        String icon = item.getIcon();
        // A null or empty icon string collapses the icon view with GONE so it takes no space. For
        // example, "" gives GONE and any other text gives VISIBLE.
        iconView.setVisibility(icon != null && !icon.isEmpty() ? View.VISIBLE : View.GONE);
        itemView.setBackground((Drawable) backgroundLazy.getValue());
        itemView.setSelected(isSelected);
        // A disabled item keeps its click listener, but Android does not deliver clicks to a
        // disabled view.
        itemView.setEnabled(item.isEnabled());
        // The lambda captures this call's item and listener, so a recycled card reports its
        // current item, not an earlier one.
        itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    public final class BackgroundFactory extends Lambda implements Function0 {
        public BackgroundFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            OptionViewHolder optionViewHolder = OptionViewHolder.this;
            Context context = optionViewHolder.itemView.getContext();
            Preconditions.checkExpression(context, "itemView.context");
            ThemeColors themeColors = ThemeColors.INSTANCE;
            // Color.parseColor throws IllegalArgumentException when the theme hex is not a
            // parsable colour, even though the value is only used when no accent colour is set.
            int parseColor = Color.parseColor(themeColors.getThemeColorHex());
            DrawableBuilder shapeBuilder = new DrawableBuilder();
            shapeBuilder.selectedStrokeColor = context.getColor(R.color.ev_selection_border_color);
            shapeBuilder.state.strokeColor = ColorUtils.getStrokeColor(context);
            shapeBuilder.selectedSolidColor = ColorUtils.getAttrColor(context, R.attr.levelPayBackground);
            // The normal fill is 0, a fully transparent colour.
            shapeBuilder.state.solidColor = 0;
            shapeBuilder.state.strokeWidth = themeColors.getDimension(R.dimen.margin_1dp);
            shapeBuilder.cornerRadius(themeColors.getDimension(R.dimen.card_corner_radius));
            Drawable background = shapeBuilder.build();
            int accentColor = ColorUtils.getAccentColor(context);
            // The ripple uses the accent color at 0.4 alpha when the theme sets one. Otherwise it
            // falls back to the theme color at a softer 0.2.
            int rippleColor = themeColors.scaleAlpha(accentColor != 0 ? ColorUtils.getAccentColor(context) : parseColor, accentColor != 0 ? 0.4f : 0.2f);
            DrawableBuilder shapeBuilder2 = new DrawableBuilder();
            shapeBuilder2.baseDrawable(background);
            shapeBuilder2.rippleColor = rippleColor;
            return shapeBuilder2.build();
        }
    }

}

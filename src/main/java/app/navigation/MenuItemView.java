/*
 * A bottom-navigation cell that inflates navigation_item_view into itself and keeps references to
 * its indicator circle, its icon and two labels, a small "label" and a "largeLabel". The
 * constructor measures both label text sizes to get scale ratios. setChecked combines those ratios
 * with displayMode to decide which label shows and at what size. setChecked ends by calling
 * setSelected, which recolors the labels, icon and indicator from theme attributes. All label
 * access goes through findCachedView, which memoizes lookups by id in viewCache.
 */
package app.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import app.billing.ui.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import checks.Preconditions;

import app.common.ViewUtilsKt;

public final class MenuItemView extends FrameLayout {
    /**
     * Must be assigned before getNavItemData is called, which throws while this is null.
     */
    public BottomNavItem itemData;
    /**
     * Chooses the setChecked branch: -1 and 1 swap the two labels, 0 shows only largeLabel, 2
     * hides both, and any other value leaves label visibility and scale unchanged.
     */
    public int displayMode = 1;
    public float labelScaleUp;
    public float labelScaleDown;
    public CircleView indicator;

    public AppCompatImageView iconView;
    /**
     * Only views that were found are stored, so an id absent from the layout is searched again on
     * each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MenuItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context)
                .inflate(R.layout.navigation_item_view, this, true);
        indicator = (CircleView) findViewById(com.sus.scm_cosd.R.id.indicator);
        iconView = (AppCompatImageView) findViewById(com.sus.scm_cosd.R.id.icon);
        TextView _badgeTextView = (TextView) findViewById(com.sus.scm_cosd.R.id.badgeView);

        setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setFocusable(FOCUSABLE);
        }

        ViewUtilsKt.dpToPx(1, context);

        ViewUtilsKt.setBackgroundStyle(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setFocusable(FOCUSABLE);
        } else {
            this.setFocusable(true);
        }

        // Both labels must be in the inflated layout, otherwise the lookup returns null and
        // getTextSize throws.
        float origLabelTextSize = ((SCMTextView) this.findCachedView(com.sus.scm_cosd.R.id.label)).getTextSize();
        float scaleUpTextSize = ((SCMTextView) this.findCachedView(com.sus.scm_cosd.R.id.largeLabel)).getTextSize();
        // The ratios map one label size onto the other: with a 12px label and a 14px largeLabel,
        // labelScaleUp is 14/12 ≈ 1.167 and labelScaleDown is 12/14 ≈ 0.857.
        labelScaleUp = scaleUpTextSize * 1.0f / origLabelTextSize;
        labelScaleDown = origLabelTextSize * 1.0f / scaleUpTextSize;
    }


    /**
     * Null-safe setter used by setChecked; callers pass 0 (View.VISIBLE) or 4 (View.INVISIBLE) as
     * visibility.
     */
    public final void applyScaleAndVisibility(View view, float scaleX, float scaleY, int visibility) {
        if (view != null) {
            view.setScaleX(scaleX);
        }
        if (view != null) {
            view.setScaleY(scaleY);
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public BottomNavItem getNavItemData() {
        BottomNavItem navItem = this.itemData;
        if (navItem == null) {
            Preconditions.throwUninitializedPropertyAccessException("itemData");
            throw null;
        }
        return navItem;
    }

    public void setCheckable(boolean checkable) {
        refreshDrawableState();
    }

    /**
     * Pivots sit at each label's horizontal center and text baseline, so scaling keeps the text
     * anchored there. The width is halved with integer division, so an 81px label gets pivotX 40,
     * and before the first layout both width and pivot are 0.
     */
    public void setChecked(boolean checked) {
        ((SCMTextView) this.findCachedView(R.id.largeLabel)).setPivotX(((SCMTextView)findCachedView(R.id.largeLabel)).getWidth() / 2);
        ((SCMTextView) this.findCachedView(R.id.largeLabel)).setPivotY(((SCMTextView)findCachedView(R.id.largeLabel)).getBaseline());
        ((SCMTextView) this.findCachedView(R.id.label)).setPivotX(((SCMTextView)findCachedView(R.id.label)).getWidth() / 2);
        ((SCMTextView) this.findCachedView(R.id.label)).setPivotY(((SCMTextView)findCachedView(R.id.label)).getBaseline());

        switch (this.displayMode) {
            // Here and in case 1, the hidden label is scaled to the size of the visible one.
            // Checked shows largeLabel at 1.0 with label enlarged by labelScaleUp, and unchecked
            // shows label at 1.0 with largeLabel shrunk by labelScaleDown.
            case -1:
                if (checked) {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), 1.0F, 1.0F, 0);
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.label), this.labelScaleUp, this.labelScaleUp, 4);
                } else {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), this.labelScaleDown, this.labelScaleDown, 4);
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.label), 1.0F, 1.0F, 0);
                }
                break;
            // Only largeLabel is ever shown here; an unchecked item hides it at half scale, and
            // the small label stays invisible in both states.
            case 0:
                if (checked) {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), 1.0F, 1.0F, 0);
                } else {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), 0.5F, 0.5F, 4);
                }

                ((SCMTextView) this.findCachedView(R.id.label)).setVisibility(View.INVISIBLE);
                break;
            case 1:
                if (checked) {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), 1.0F, 1.0F, 0);
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.label), this.labelScaleUp, this.labelScaleUp, 4);
                } else {
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.largeLabel), this.labelScaleDown, this.labelScaleDown, 4);
                    this.applyScaleAndVisibility((SCMTextView) this.findCachedView(R.id.label), 1.0F, 1.0F, 0);
                }
                break;
            // Both labels are removed from layout, leaving the icon alone in the cell.
            case 2:
                ((SCMTextView) this.findCachedView(R.id.largeLabel)).setVisibility(View.GONE);
                ((SCMTextView) this.findCachedView(R.id.label)).setVisibility(View.GONE);
        }

        // setSelected runs last so the colors and the indicator follow the new state after the
        // label changes.
        this.refreshDrawableState();
        this.setSelected(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        TextView labelView = (SCMTextView)this.findCachedView(R.id.label);
        if (labelView != null) {
            labelView.setEnabled(enabled);
        }

        ImageView icon = this.iconView;
        if (icon != null) {
            icon.setEnabled(enabled);
        }

        // A disabled item is dimmed to 70% opacity and loses its hand pointer.
        this.setAlpha(enabled ? 1.0F : 0.7F);
        if (enabled) {
            // 1002 is the system hand pointer type
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(this.getContext(), 1002));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }

    }

    public void setIcon(Drawable iconDrawable) {
        if (iconDrawable != null) {
            ImageView icon = iconView;
            if (icon != null) {
                icon.setImageDrawable(iconDrawable);
            }
        }
    }

    /**
     * Recolors the cell. The selected state uses the theme's scmButtonColor for both labels, the
     * indicator and the icon. The unselected state uses tabUnSelectedColor for the labels and icon
     * only, since the indicator has just been made invisible.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextView labelView = (SCMTextView)this.findCachedView(R.id.label);
        if (labelView != null) {
            labelView.setSelected(selected);
        }

        ImageView icon = this.iconView;
        if (icon != null) {
            icon.setSelected(selected);
        }

        View indicatorView = indicator;
        if (indicatorView != null) {
            indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        CircleView circle = indicator;
        if (circle != null && !selected) {
            ViewUtilsKt.invisibleView(circle);
        }
        int activeColor;
        if (selected) {
            Context context = this.getContext();
            TypedValue typedValue = AppUtils.newTypedValueChecked(context, "context");
            context.getTheme().resolveAttribute(R.attr.scmButtonColor, typedValue, true);
            activeColor = typedValue.type;
            // types 28..31 are the color types of a TypedValue
            if (activeColor >= 28 && activeColor <= 31) {
                activeColor = typedValue.data;
            } else {
                // Any attribute that does not resolve to a color falls back to -1, which as an
                // ARGB int is opaque white.
                activeColor = -1;
            }

            labelView = (SCMTextView)this.findCachedView(R.id.label);
            if (labelView != null) {
                labelView.setTextColor(activeColor);
            }

            labelView = (SCMTextView)this.findCachedView(R.id.largeLabel);
            if (labelView != null) {
                labelView.setTextColor(activeColor);
            }

            circle = indicator;
            if (circle != null) {
                circle.setColor(activeColor);
            }

            icon = this.iconView;
            if (icon != null) {
                // SRC_IN replaces the icon's pixels with the color while keeping the icon's own
                // alpha, so the shape is tinted solid.
                icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
            }
        } else {
            Context context = this.getContext();
            TypedValue typedValue = AppUtils.newTypedValueChecked(context, "context");
            context.getTheme().resolveAttribute(R.attr.tabUnSelectedColor, typedValue, true);
            activeColor = typedValue.type;
            if (activeColor >= 28 && activeColor <= 31) {
                activeColor = typedValue.data;
            } else {
                activeColor = -1;
            }

            labelView = (SCMTextView)this.findCachedView(R.id.label);
            if (labelView != null) {
                labelView.setTextColor(activeColor);
            }

            labelView = (SCMTextView)this.findCachedView(R.id.largeLabel);
            if (labelView != null) {
                labelView.setTextColor(activeColor);
            }

            icon = this.iconView;
            if (icon != null) {
                icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
            }
        }

    }

    /**
     * Sets only the small label, largeLabel keeps its color, and a null list is ignored. A later
     * setSelected call replaces these colors with theme colors.
     */
    public final void setTextColor(ColorStateList colors) {
        if (colors != null) {
            TextView labelView = (SCMTextView)this.findCachedView(R.id.label);
            if (labelView != null) {
                labelView.setTextColor(colors);
            }
        }

    }

    /**
     * Both labels get the same text so that swapping them in setChecked never changes the visible
     * title. The title also becomes the content description read by accessibility services.
     */
    public void setTitle(CharSequence title) {
        Preconditions.checkNotNullParameter(title, "title");
        TextView labelView = (SCMTextView)this.findCachedView(R.id.label);
        if (labelView != null) {
            labelView.setText(title);
        }
        labelView = (SCMTextView)this.findCachedView(R.id.largeLabel);
        if (labelView != null) {
            labelView.setText(title);
        }

        this.setContentDescription(title);
    }

    /**
     * Returns null when the id is not in this view's hierarchy; a cached view is returned without
     * looking it up again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;
        Integer key = (Integer)viewId;
        View view = cache.get(key); // getOrPut emulation

        if (view == null) {
            View foundView = this.findViewById(viewId);
            if (foundView != null) {
                cache.put(key, foundView);
                view = foundView;
            }
        }

        return view;
    }

    public final void setIconTintList(ColorStateList tint) {
        Preconditions.checkNotNullParameter(tint, "tint");
    }

}

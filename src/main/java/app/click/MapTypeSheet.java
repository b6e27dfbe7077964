/*
 * Drives a bottom sheet for picking one of three map types: map, satellite or hybrid. The
 * constructor resolves the sheet's behavior, finds the three option views and styles their text
 * colour and background once. show stores the caller's listener and current type, highlights the
 * matching view, expands the sheet and wires click handlers. selectMapType updates
 * selectedMapType, notifies the listener only on a real change, then dismisses, which collapses
 * the sheet and removes the handlers. Option taps do nothing until show has attached them.
 */
package app.click;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.sus.scm_cosd.R;

import app.billing.ui.AppUtils;
import checks.Preconditions;
import app.click2.ClickDispatcher;
import app.click2.DispatchClickListener;
import app.common.ThemeColors;
import app.ui.ActionClickListener3;
import app.ui.BaseMapFragment;

public final class MapTypeSheet {

    /**
     * Either the behavior attached to the sheet view or the one passed in, depending on the
     * constructor mask; every expand and collapse goes through it.
     */
    public final BottomSheetBehavior<View> behavior;

    public final MapSheetCloseCallback sheetCallback;

    /**
     * Set on each show and null until then; with null, selections are applied without notice.
     */
    public OnMapTypeChangeListener mapTypeListener;

    public final TextView mapTextView;

    public final TextView satelliteTextView;

    public final TextView hybridTextView;

    /**
     * Currently highlighted type; starts as MAP and is replaced by the value given to show.
     */
    public BaseMapFragment.MapType2 selectedMapType;

    public MapTypeSheet(final View bottomSheetView, final BottomSheetBehavior behavior, final int defaultsMask) {
        // Bit 2 of the mask selects the behavior attached to the sheet view
        BottomSheetBehavior<View> resolvedBehavior;
        // With the bit clear, the behavior passed in is used and must not be null.
        if ((defaultsMask & 2) != 0) {
            // BottomSheetBehavior.from throws when the view carries no BottomSheetBehavior, so
            // with this bit set the view must already have one.
            resolvedBehavior = BottomSheetBehavior.from(bottomSheetView);
            Preconditions.checkNotNullExpressionValue(resolvedBehavior, "from(bottomSheetView)");
        } else {
            resolvedBehavior = behavior;
        }
        Preconditions.checkNotNullParameter(resolvedBehavior, "behavior");
        this.behavior = resolvedBehavior;
        this.mapTextView = (TextView) bottomSheetView.findViewById(R.id.tvMap);
        this.satelliteTextView = (TextView) bottomSheetView.findViewById(R.id.tvSatellite);
        this.hybridTextView = (TextView) bottomSheetView.findViewById(R.id.tvHybrid);

        this.selectedMapType = BaseMapFragment.MapType2.MAP;
        this.sheetCallback = new MapSheetCloseCallback(this);

        if (this.mapTextView != null) {
            final Context context = bottomSheetView.getContext();
            TypedValue typedValue = AppUtils.newTypedValueChecked(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int textPrimaryColor = typedValue.type;
            // 28 to 31 is TypedValue's range of colour-int types, so data then holds a packed ARGB
            // colour. Any other resolved type falls back to -1, which as ARGB is opaque white.
            if (textPrimaryColor >= 28 && textPrimaryColor <= 31) {
                textPrimaryColor = typedValue.data;
            } else {
                textPrimaryColor = -1;
            }

            // State lists match in order. Checked or selected text is white (-1), and the final
            // empty set matches every state, giving unselected options the theme's primary colour.
            // updateSelection toggles setSelected to switch between the two.
            this.mapTextView.setTextColor(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_selected},
                                    new int[0]
                            },
                            new int[]{-1, -1, textPrimaryColor}
                    )
            );
        }

        if (this.satelliteTextView != null) {
            final Context context = bottomSheetView.getContext();
            TypedValue typedValue = AppUtils.newTypedValueChecked(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int textPrimaryColor = typedValue.type;
            if (textPrimaryColor >= 28 && textPrimaryColor <= 31) {
                textPrimaryColor = typedValue.data;
            } else {
                textPrimaryColor = -1;
            }

            this.satelliteTextView.setTextColor(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_selected},
                                    new int[0]
                            },
                            new int[]{-1, -1, textPrimaryColor}
                    )
            );
        }

        if (this.hybridTextView != null) {
            final Context context = bottomSheetView.getContext();
            TypedValue typedValue = AppUtils.newTypedValueChecked(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int textPrimaryColor = typedValue.type;
            if (textPrimaryColor >= 28 && textPrimaryColor <= 31) {
                textPrimaryColor = typedValue.data;
            } else {
                textPrimaryColor = -1;
            }

            this.hybridTextView.setTextColor(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_checked},
                                    new int[]{android.R.attr.state_selected},
                                    new int[0]
                            },
                            new int[]{-1, -1, textPrimaryColor}
                    )
            );
        }

        if (this.mapTextView != null) {
            this.mapTextView.setBackground(ThemeColors.INSTANCE.backgroundFor(bottomSheetView.getContext()));
        }

        if (this.satelliteTextView != null) {
            this.satelliteTextView.setBackground(ThemeColors.INSTANCE.backgroundFor(bottomSheetView.getContext()));
        }

        if (this.hybridTextView != null) {
            this.hybridTextView.setBackground(ThemeColors.INSTANCE.backgroundFor(bottomSheetView.getContext()));
        }
    }

    public void show(final OnMapTypeChangeListener listener, final BaseMapFragment.MapType2 selectedMapType) {
        Preconditions.checkNotNullParameter(selectedMapType, "selectedMapType");
        // Only an AutoCloseBottomSheetBehavior reports outside touches; with a plain
        // BottomSheetBehavior no outside-touch collapse is installed.
        if (this.behavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior behavio = (AutoCloseBottomSheetBehavior) this.behavior;
            behavio.outsideTouchListener = this.sheetCallback;
            behavio.touchEnabled = true;
        }

        this.mapTypeListener = listener;
        this.selectedMapType = selectedMapType;
        // Selection is refreshed before expanding, so the sheet opens with the right option
        // already highlighted.
        updateSelection();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Handlers are attached on every show because dismiss clears them.
        if (mapTextView != null) {
            mapTextView.setOnClickListener(new ClickDispatcher(this, 26));
        }

        if (satelliteTextView != null) {
            satelliteTextView.setOnClickListener(new ActionClickListener3(this, 21));
        }

        if (hybridTextView != null) {
            hybridTextView.setOnClickListener(new DispatchClickListener(this, 29));
        }

        // A transparent foreground replaces any foreground the option views had, so nothing is
        // drawn over their text.
        if (mapTextView != null) {
            mapTextView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }

        if (satelliteTextView != null) {
            satelliteTextView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }

        if (hybridTextView != null) {
            hybridTextView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Example: with MAP selected, choosing SATELLITE moves the highlight, calls
     * onMapTypeSelected(SATELLITE) and dismisses. Choosing MAP again only dismisses, with no
     * callback.
     */
    public void selectMapType(final BaseMapFragment.MapType2 mapType) {
        if (selectedMapType != mapType) {
            selectedMapType = mapType;
            updateSelection();
            final OnMapTypeChangeListener listener = mapTypeListener;
            if (listener != null) {
                listener.onMapTypeSelected(selectedMapType);
            }
        }
        dismiss();
    }

    /**
     * Collapsing alone would leave the options clickable; clearing their listeners makes taps do
     * nothing until the next show. The outside-touch listener is not removed.
     */
    public void dismiss() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (mapTextView != null) {
            mapTextView.setOnClickListener(null);
        }
        if (satelliteTextView != null) {
            satelliteTextView.setOnClickListener(null);
        }
        if (hybridTextView != null) {
            hybridTextView.setOnClickListener(null);
        }
    }

    /**
     * Returns true only when the sheet was expanded and has now been dismissed, so a caller can
     * tell whether anything closed. Otherwise the sheet state is untouched.
     */
    public boolean dismissIfExpanded() {
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Marks at most one option selected, the one matching selectedMapType; through the colour
     * state list this turns its text white.
     */
    public void updateSelection() {
        if (mapTextView != null) {
            mapTextView.setSelected(selectedMapType == BaseMapFragment.MapType2.MAP);
        }

        if (satelliteTextView != null) {
            satelliteTextView.setSelected(selectedMapType == BaseMapFragment.MapType2.SATELLITE);
        }

        if (hybridTextView != null) {
            hybridTextView.setSelected(selectedMapType == BaseMapFragment.MapType2.HYBRID);
        }
    }

    /**
     * Receives the new type only when selectMapType changes it.
     */
    public interface OnMapTypeChangeListener {
        void onMapTypeSelected(final BaseMapFragment.MapType2 mapType);
    }
}

/*
 * Holds a bottom sheet offering ascending or descending sort. The constructor resolves the
 * behavior, finds the two radios, the apply button and the close icon, and starts with ascending
 * selected. updateRadios keeps the radios' checked state and accessibility text in line with
 * selectedOption, which click handlers such as SortOptionClickListener change. dismiss collapses
 * the sheet and removes the click listeners from the radios and the apply button.
 */
package app.click;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.sus.scm_cosd.R;

import app.accessibility.AccessibilityHelper;
import checks.Preconditions;
import strings.StringResolver;

public final class SortOptionsSheet {

    public final BottomSheetBehavior<View> behavior;

    public final SCMRadioButton ascRadio;

    public final SCMRadioButton descRadio;

    public final SCMButton applyButton;

    public final IconTextView crossIcon;

    public OnSortOptionSelectedListener listener;

    public int selectedOption;
    public final SortSheetCloseCallback sheetCallback;

    public SortOptionsSheet(final View bottomSheetView, final BottomSheetBehavior behavior, final int defaultsMask) {
        // Bit 2 of the mask selects the behavior attached to the sheet view
        BottomSheetBehavior<View> resolvedBehavior;
        // With the bit clear, the passed behavior is used.
        if ((defaultsMask & 2) != 0) {
            // BottomSheetBehavior.from throws when the view carries no BottomSheetBehavior, so
            // with bit 2 set the sheet view must already have one.
            resolvedBehavior = BottomSheetBehavior.from(bottomSheetView);
            Preconditions.checkNotNullExpressionValue(resolvedBehavior, "from(bottomSheetView)");
        } else {
            resolvedBehavior = behavior;
        }
        Preconditions.checkNotNullParameter(resolvedBehavior, "behavior");
        this.behavior = resolvedBehavior;
        this.ascRadio = (SCMRadioButton) bottomSheetView.findViewById(R.id.cbSortAtoZ);
        this.descRadio = (SCMRadioButton) bottomSheetView.findViewById(R.id.cbSortZtoA);
        this.applyButton = (SCMButton) bottomSheetView.findViewById(R.id.btnApply);
        this.crossIcon = (IconTextView) bottomSheetView.findViewById(R.id.sortingCrossIcon);
        this.selectedOption = 1; // 1=asc (A-Z), 2=desc (Z-A)
        this.sheetCallback = new SortSheetCloseCallback(this);
    }

    /**
     * Accessibility text is set before the checked state; each radio gets its label string, with
     * the view's toString as the hints value.
     */
    public void updateRadios() {
        if (ascRadio != null) {
            final String hints = ascRadio.toString();
            if (hints != null) {
                AccessibilityHelper.setContentDescription(ascRadio, hints, StringResolver.getString(R.string.ML_A_To_Z));
            }
        }

        if (descRadio != null) {
            final String hints = descRadio.toString();
            if (hints != null) {
                AccessibilityHelper.setContentDescription(descRadio, hints, StringResolver.getString(R.string.ML_Z_To_A));
            }
        }

        // Checks only the radio matching selectedOption; a value other than 1 or 2 leaves both
        // unchecked.
        if (ascRadio != null) {
            ascRadio.setChecked(selectedOption == 1);
        }

        if (descRadio != null) {
            descRadio.setChecked(selectedOption == 2);
        }
    }

    public interface OnSortOptionSelectedListener {

        void onSortOptionSelected(int sortOption);
    }

    /**
     * Clearing listeners after collapsing stops taps on the collapsed sheet's controls from
     * reaching their handlers.
     */
    public void dismiss() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (ascRadio != null) {
            ascRadio.setOnClickListener(null);
        }
        if (descRadio != null) {
            descRadio.setOnClickListener(null);
        }
        if (applyButton != null) {
            applyButton.setOnClickListener(null);
        }
    }
}

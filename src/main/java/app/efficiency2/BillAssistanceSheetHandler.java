/*
 * Builds and shows the energy-assistance bottom sheet when validation succeeds, using the
 * fragment's inflater and activity. The cancel button dismisses the sheet, two icons are tinted
 * with the theme's primary colour, and the bill-assistance and learn-more rows get click handlers.
 * A failed validation shows nothing.
 */
package app.efficiency2;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.ClickDispatcher;
import app.common.ThemeColors;
import app.profile2.ItemClickHandler;
import app.password.PasswordValidator;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import java.util.List;

public final class BillAssistanceSheetHandler implements PasswordValidator.ValidationListener {
    public final EnergyAssistanceFragment fragment;

    public BillAssistanceSheetHandler(EnergyAssistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        // A null parent is used because the dialog takes the view; inflating without a parent
        // drops the root element's layout_ attributes.
        View view = this.fragment.getLayoutInflater().inflate(R.layout.energy_assistance_bottom_sheet, null);
        FragmentActivity activity = this.fragment.getActivity();
        // The fragment must be attached when this runs, since the dialog is built on its activity.
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        dialog.setContentView(view);
        // Views are looked up on the dialog only after setContentView, and each one is
        // null-checked, so a layout without that id just skips the step.
        dialog.show();
        View iconTextView = (IconTextView) dialog.findViewById(R.id.btnCancel);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new DialogDismissListener(dialog, 2));
        }
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layoutBillAssistance);
        LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.layoutLearnMore);
        TextView textView = (IconTextView) dialog.findViewById(R.id.billIcon);
        if (textView != null) {
            // Color.parseColor throws IllegalArgumentException when the theme colour string is not
            // in a recognised colour format.
            textView.setTextColor(Color.parseColor(ThemeColors.companion.getPrimaryColor()));
        }
        TextView textView2 = (IconTextView) dialog.findViewById(R.id.learnMoreIcon);
        if (textView2 != null) {
            textView2.setTextColor(Color.parseColor(ThemeColors.companion.getPrimaryColor()));
        }
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new ClickDispatcher(dialog, this.fragment, 22));
        }
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(ItemClickHandler.energyAssistanceAction);
        }
    }

    @Override
    public void onValidationFailed(List<String> list) {
    }
}

/*
 * Click handler for the sort sheet: mode 0 selects ascending order (option 1), and any other mode
 * dismisses the sheet.
 */
package app.click;

import android.view.View;

import checks.Preconditions;

public final class SortOptionClickListener implements View.OnClickListener {

    public final int mode;
    public final SortOptionsSheet owner;

    public SortOptionClickListener(final SortOptionsSheet owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                SortOptionsSheet owner = this.owner;
                Preconditions.checkNotNullParameter(owner, "this$0");
                // Radios are refreshed only on a real change, so tapping ascending again leaves
                // them as they are. The sheet is not dismissed here.
                if (owner.selectedOption != 1) {
                    owner.selectedOption = 1;
                    owner.updateRadios();
                }
            }
            default -> {
                SortOptionsSheet owner = this.owner;
                Preconditions.checkNotNullParameter(owner, "this$0");
                owner.dismiss();
            }
        }
    }
}

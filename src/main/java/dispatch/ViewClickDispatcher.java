/*
 * Stores a target and a kind; on click it treats the target as the sort sheet.
 */
package dispatch;

import android.view.View;
import app.click.SortOptionsSheet;

/**
 * Click listener of the sort sheet's Z-to-A option (kind 29): it selects descending order (2) and
 * redraws the radios, the counterpart of SortOptionClickListener's A-to-Z branch.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException when the target is anything else.
        SortOptionsSheet sheet = (SortOptionsSheet) target;
        // When the option is already 2, the click changes nothing and skips the redraw.
        if (sheet.selectedOption != 2) {
            sheet.selectedOption = 2;
            sheet.updateRadios();
        }
    }
}

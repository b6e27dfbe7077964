/*
 * Click handler that closes the high usage alert dialog: both branches of the switch dismiss the
 * fragment, so every clickType value has the same effect.
 */
package usage;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    private final HighUsageAlertFragment fragment;

    /**
     * Selects the branch in onClick; any value other than 0 takes the default branch.
     */
    private final int clickType;

    public FragmentClickListener(HighUsageAlertFragment fragment,int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (clickType){
            case 0: {
                androidx.fragment.app.DialogFragment dialog = fragment;
                dialog.dismiss();
                break;
            }
            default: {
                androidx.fragment.app.DialogFragment dialog = fragment;
                dialog.dismiss();
                break;
            }
        }
    }
}

/*
 * Handles the detail and delete actions for a budget item on AnnualGoalFragment. A detail click
 * opens EnlistDetailViewActivity with the item and returns its result to the fragment. A delete
 * click builds a bottom-sheet confirmation dialog: cancel just dismisses it, and yes hands the
 * fragment, the dialog and the item to MultiActionClickListener.
 */
package app.efficiency2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.renvevio.ClickAdapter;
import app.renvevio.MultiActionClickListener;
import app.model.BudgetItem;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity;
import com.sus.scm_cosd.R;

import java.util.Objects;

public final class EnlistItemActionHandler implements ClickAdapter.EnlistActionCallback {
   
    public final AnnualGoalFragment fragment;

    public EnlistItemActionHandler(AnnualGoalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDetailClick(BudgetItem item) {
        // Throws NullPointerException at once if the handler was built without a fragment.
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getActivity(), EnlistDetailViewActivity.class);
        intent.putExtra("data", item);
        // Started from the fragment with requestAddTip, so the result arrives in the fragment's
        // onActivityResult under that code.
        fragment.startActivityForResult(intent, fragment.requestAddTip);
    }

    @Override
    public void onDeleteClick(BudgetItem item) {
        Fragment hostFragment = this.fragment;
        View dialogView = hostFragment.getLayoutInflater()
                .inflate(R.layout.enlist_item_delete_dialog, (ViewGroup)null);
        FragmentActivity activity = hostFragment.getActivity();
        // A detached fragment has no activity, so this throws instead of building a dialog without
        // a context.
        Objects.requireNonNull(activity);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the inflated layout's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(dialogView);
        dialog.show();
        // The buttons can be found only after setContentView, and either may be absent, so each is
        // null-checked.
        SCMTextView cancelBtn = (SCMTextView)dialog.findViewById(R.id.btnCancel);
       
        SCMTextView yesBtn = (SCMTextView)dialog.findViewById(R.id.btnYes);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 0));
        }

        if (yesBtn != null) {
            // The yes button gets the dialog so the listener can act on it along with the item;
            // the int selects that listener's behaviour.
            yesBtn.setOnClickListener(new MultiActionClickListener(
                    hostFragment, dialog, item, 2));
        }

    }
}

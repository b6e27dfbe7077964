/*
 * Click listener for the enlist detail screen whose kind picks the behavior: kind 0 opens a
 * plain-text share of the item's title and description, and every other kind hands RESULT_OK with
 * a Deleted extra set to true back to the calling activity and finishes it.
 */
package app.efficiency2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.BudgetItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * ShareDeleteClickListener
 *
 * Shared share and delete click listener; kind 0 shares, any other kind
 * finishes the screen with a "Deleted" result
 */
public final class ShareDeleteClickListener implements View.OnClickListener {
    public final int kind;

    public final EnlistDetailFragment host;

    public ShareDeleteClickListener(EnlistDetailFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Handles share or delete actions based on type
     *
     * @param v clicked view
     */
    @Override
    public final void onClick(View v) {

        int kind = this.kind;
        // Any nonzero kind takes the delete path, not only 1.
        if (kind != 0) {
            Fragment fragment = this.host;

            Intrinsics.checkNotNullParameter(fragment, "this$0");

            Intent intent = new Intent();

            intent.putExtra("Deleted", true);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                // Each activity step is skipped when the fragment is detached; the result is set
                // before finish so the caller receives it.
                activity.setResult(Activity.RESULT_OK, intent);
            }
            Activity activity2 = fragment.getActivity();
            if (activity2 != null) {
                activity2.finish();
            }
            return;
        }

        EnlistDetailFragment fragment = this.host;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        StringBuilder sb = new StringBuilder();
        BudgetItem budgetItem = fragment.enlistData;
        intent.putExtra(
                "android.intent.extra.TEXT",
                sb.append(budgetItem != null ? budgetItem.title : null).append(": ").append(budgetItem != null ? budgetItem.description : null).toString()
        );
        intent.setType("text/plain");
        fragment.startActivity(intent);
    }
}

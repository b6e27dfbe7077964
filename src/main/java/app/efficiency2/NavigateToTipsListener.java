/*
 * Opens the efficiency screen on its ways-to-save page, with "Tab" set to 3 in the extras, and
 * starts it for a result with the goal fragment's requestWaysToSave code. When it returns,
 * AnnualGoalFragment.onActivityResult selects the first tab and reloads the goal.
 */
package app.efficiency2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import checks.Preconditions;

public final class NavigateToTipsListener implements View.OnClickListener {

    public final FragmentActivity activity;
    public final AnnualGoalFragment fragment;

    public NavigateToTipsListener(FragmentActivity activity, AnnualGoalFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("Tab", 3);
        FragmentActivity it = activity;
        Preconditions.checkNotNullExpressionValue(it, "it");
        Intent createIntent = EfficiencyActivity.createIntent(it, "WAYS_TO_SAVE", bundle);
        AnnualGoalFragment target = fragment;
        target.startActivityForResult(createIntent, target.requestWaysToSave);
    }
}

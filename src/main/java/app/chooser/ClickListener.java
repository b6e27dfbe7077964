package app.chooser;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import checks.Preconditions;

/**
 * type 0 calls dismiss() and then notifies the callback's onCancel. Any other type only calls
 * dismiss(), and no callback hears about it.
 */
public final /* synthetic */ class ClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ ItemSelectionDialogFragment fragment;

    public /* synthetic */ ClickListener(ItemSelectionDialogFragment itemSelectionDialogFragment, int oldItemPosition) {
        this.type = oldItemPosition;
        this.fragment = itemSelectionDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ItemSelectionDialogFragment itemSelectionDialogFragment = this.fragment;
                Preconditions.checkNotNullParameter(itemSelectionDialogFragment, "this$0");
                // dismiss() runs before the callback. A null callback is skipped.
                itemSelectionDialogFragment.dismiss();
                ItemHelper itemHelper = itemSelectionDialogFragment.callback;
                if (itemHelper != null) {
                    itemHelper.onCancel();
                }
                return;
            default:
                DialogFragment dialogFragment = this.fragment;
                Preconditions.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismiss();
                return;
        }
    }
}

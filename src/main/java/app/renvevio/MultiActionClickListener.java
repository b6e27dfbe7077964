/*
 * A single click handler class that serves three unrelated screens, choosing its action from the
 * kind given at construction and casting its three untyped objects to what that action needs. Kind
 * 0 marks the clicked question option as the only selected one in a MultiTypeAdapter and reports
 * it. Kind 1 toggles the selected look of an OptionViewHolder row and reports the option. Any
 * other kind closes a bottom-sheet dialog and asks the energy-efficiency view model to add or
 * delete a saving tip for a budget item. A wrong pairing of kind and objects fails with a
 * ClassCastException at click time.
 */
package app.renvevio;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.delegate.MultiTypeAdapter;
import checks.Preconditions;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.efficiency2.AnnualGoalFragment;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.model.BudgetItem;
import app.model.QuestionOption;
import compat.ColorResources;
import app.search.OptionViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The meaning of owner, payload and extra depends on kind. For kind 0 they are the adapter,
     * the option and the row holder; for kind 1, the row holder, an optional listener and the
     * option; otherwise, the fragment, the dialog and the budget item.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    // The kind selects which of the three click actions below runs.
    public MultiActionClickListener(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                QuestionOption questionOption = (QuestionOption) this.payload;
                RecyclerView.ViewHolder holder = (EmptyViewHolder) this.extra;
                Preconditions.checkNotNullParameter(adapter, "this$0");
                Preconditions.checkNotNullParameter(questionOption, "$item");
                Preconditions.checkNotNullParameter(holder, "$holder");
                ((ItemSelectionListener) adapter.delegates).onItemSelected(questionOption);
                int size = ((List) adapter.items).size();
                // Only the option at the holder's current position ends up selected. For example,
                // with 4 options and a click on position 2, options 0, 1 and 3 become false and
                // option 2 becomes true. A holder with no position (-1) leaves all of them false.
                for (int position = 0; position < size; position++) {
                    if (position == holder.getAdapterPosition()) {
                        ((QuestionOption) ((List) adapter.items).get(position)).selected = true;
                    } else {
                        ((QuestionOption) ((List) adapter.items).get(position)).selected = false;
                    }
                }
                // The whole list is redrawn because the previously selected row changes as well as
                // the clicked one.
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                OptionViewHolder holder = (OptionViewHolder) this.owner;
                ItemSelectListener listener = (ItemSelectListener) this.payload;
                OptionItem option = (OptionItem) this.extra;
                int viewType = OptionViewHolder.VIEW_TYPE;
                Preconditions.checkNotNullParameter(holder, "this$0");
                Preconditions.checkNotNullParameter(option, "$item");
                // The row view's selected state is the source of truth: it is flipped first, and
                // the check box and title copy it.
                holder.itemView.setSelected(!holder.itemView.isSelected());
                CheckBox checkBox = holder.checkBox;
                // The check box and the title are optional; each is updated only when present.
                if (checkBox != null) {
                    checkBox.setChecked(holder.itemView.isSelected());
                }
                TextView textView = holder.titleView;
                if (textView != null) {
                    textView.setSelected(holder.itemView.isSelected());
                }
                if (holder.itemView.isSelected()) {
                    holder.itemView.setBackgroundColor(holder.context.getColor(R.color.attachmentColor));
                }
                CheckBox checkedBox = holder.checkBox;
                // The title colour follows the check box, not the row: white when the box is
                // checked. With no check box, the else branch runs even if the row is selected.
                if (checkedBox != null && checkedBox.isChecked()) {
                    TextView selectedTitle = holder.titleView;
                    if (selectedTitle != null) {
                        Context globalContext = GlobalAccess.getGlobalContext();
                        Object colorResources = ColorResources.INSTANCE;
                        selectedTitle.setTextColor(globalContext.getColor(R.color.white));
                    }
                } else {
                    TextView plainTitle = holder.titleView;
                    if (plainTitle != null) {
                        Context context = holder.context;
                        Preconditions.checkNotNullParameter(context, "context");
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                        int type = typedValue.type;
                        // The theme attribute is used only when it resolved to a colour, which
                        // TypedValue marks with types 28 to 31. Otherwise the colour is -1, which
                        // as an ARGB int is 0xFFFFFFFF, opaque white.
                        int color = (type < 28 || type > 31) ? -1 : typedValue.data;
                        plainTitle.setTextColor(color);
                    }
                }
                // The listener is optional and is told about the option after the row's look has
                // been updated.
                if (listener != null) {
                    listener.onOptionSelected(option);
                }
                break;
            }
            default: {
                AnnualGoalFragment fragment = (AnnualGoalFragment) this.owner;
                Dialog dialog = (BottomSheetDialog) this.payload;
                BudgetItem budgetItem = (BudgetItem) this.extra;
                int requestCode = AnnualGoalFragment.DEFAULT_TAB;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullParameter(dialog, "$dialog");
                Preconditions.checkNotNullParameter(budgetItem, "$item");
                // The keyboard is hidden and the sheet is dismissed before the tip is recorded.
                fragment.dismissKeyboard();
                dialog.dismiss();
                // The clicked item is kept on the fragment as its selectedTip.
                fragment.selectedTip = budgetItem;
                EnergyEfficiencyViewModel energyEfficiencyViewModel = fragment.viewModel;
                // A viewModel that has not been assigned yet is reported by name through
                // throwUninitialized.
                if (energyEfficiencyViewModel == null) {
                    Preconditions.throwUninitialized("viewModel");
                    throw null;
                }
                String str = budgetItem.efficiencyId;
                // An item without an efficiencyId is sent as "0".
                if (str == null) {
                    str = "0";
                }
                // Both arguments are strings; the second is the text "true", not a boolean.
                energyEfficiencyViewModel.addOrDeleteSavingTip(str, "true");
                break;
            }
        }
    }
}

/*
 * Routes clicks from several screens through one listener class. action picks a branch, and owner,
 * target and payload carry that branch's objects, which are cast to the types it expects. Actions
 * 0 and 2 toggle the selection of a list row and report the item to an ItemSelectListener. Action
 * 1 prepares the email field of a SingleTextFieldDialog, 3 adds a saving tip and closes a bottom
 * sheet, and 4 finishes a user-name change by sending the user to login. Any other value closes a
 * bottom sheet and opens the media picker. If the objects don't match the action, the cast fails
 * with a ClassCastException.
 */
package app.chooser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.efficiency2.EnlistDetailFragment;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.model.BudgetItem;
import app.profile2.SingleTextFieldDialog;
import app.search.OptionViewHolder;
import app.ui.ItemsCallback;
import checks.Preconditions;
import kotlin.collections.CollectionsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;
import dynamicform.DynamicFormFragment;
import maintenance.UserAccount;
import model.AccountData;
import profile.MyProfileFragment;
import strings.StringResolver;
import email.EmailValidation;
import validation2.RequiredValidator;

public final /* synthetic */ class ItemCheckListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 4 have their own cases, and every other value takes
     * the default branch.
     */
    public final /* synthetic */ int action;
    /**
     * owner, target and payload are untyped, and each branch casts them, so what they mean depends
     * on action.
     */
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object payload;

    public /* synthetic */ ItemCheckListener(Object obj, Object obj2, Object obj3, int oldItemPosition) {
        this.action = oldItemPosition;
        this.owner = obj;
        this.target = obj2;
        this.payload = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer num;
        Intent intent;
        switch (this.action) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.owner;
                ItemSelectListener listener = (ItemSelectListener) this.target;
                OptionItem item = (OptionItem) this.payload;
                Preconditions.checkNotNullParameter(itemViewHolder, "this$0");
                Preconditions.checkNotNullParameter(item, "$item");
                // Toggles rather than sets, so a second tap on the same row deselects it. The new
                // itemView state is then copied to the radio button and both text views.
                itemViewHolder.itemView.setSelected(!itemViewHolder.itemView.isSelected());
                RadioButton radioButton = itemViewHolder.radioButton;
                // Any of these child views may be missing from the layout, so each is updated only
                // when it is present.
                if (radioButton != null) {
                    radioButton.setChecked(itemViewHolder.itemView.isSelected());
                }
                TextView textView = itemViewHolder.titleView;
                if (textView != null) {
                    textView.setSelected(itemViewHolder.itemView.isSelected());
                }
                TextView textView2 = itemViewHolder.subtitleView;
                if (textView2 != null) {
                    textView2.setSelected(itemViewHolder.itemView.isSelected());
                }
                // The item is reported on every tap, whether it just became selected or
                // deselected. A null listener only skips the report.
                if (listener != null) {
                    listener.onOptionSelected(item);
                    return;
                }
                return;
            case 1:
                RadioButton radioButton2 = (RadioButton) this.owner;
                SingleTextFieldDialog singleTextFieldDialog = (SingleTextFieldDialog) this.target;
                TextView tvError = (TextView) this.payload;
                Preconditions.checkNotNullParameter(singleTextFieldDialog, "this$0");
                // Unchecks the radio button and reveals the email field and its helper text.
                radioButton2.setChecked(false);
                ValidatedTextInput validatedTextInput = singleTextFieldDialog.emailField;
                if (validatedTextInput != null) {
                    validatedTextInput.inputLayout.setVisibility(View.VISIBLE);
                }
                // The helper text is looked up on each click and skipped when the dialog has no
                // view yet.
                SCMTextView txtEmailHelperText = singleTextFieldDialog.getView() != null ? (SCMTextView) singleTextFieldDialog.getView().findViewById(R.id.txtEmailHelperText) : null;
                if (txtEmailHelperText != null) {
                    txtEmailHelperText.setVisibility(View.VISIBLE);
                }
                ValidatedTextInput validatedTextInput2 = singleTextFieldDialog.emailField;
                if (validatedTextInput2 != null) {
                    // Prefills the stored account email, or an empty string when there is no
                    // account data or no email.
                    AccountData accountData = singleTextFieldDialog.accountData;
                    String email = accountData != null ? accountData.email : null;
                    validatedTextInput2.setText(email != null ? email : "");
                }
                ValidatedTextInput validatedTextInput3 = singleTextFieldDialog.emailField;
                if (validatedTextInput3 != null) {
                    // Two validators are attached, a required check and an email-format check,
                    // each with its own message from string resources.
                    validatedTextInput3.addValidationList(CollectionsKt.listOf(new InputResult[]{new RequiredValidator(StringResolver.getString(R.string.ML_GuestUser_Error_Email), true), new EmailValidation(StringResolver.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID), false, 2)}));
                }
                ValidatedTextInput validatedTextInput4 = singleTextFieldDialog.emailField;
                if (validatedTextInput4 != null) {
                    validatedTextInput4.setInputType(2, 1);
                }
                ValidatedTextInput validatedTextInput5 = singleTextFieldDialog.emailField;
                if (validatedTextInput5 != null) {
                    validatedTextInput5.setAllowedCharacters("_@.+*", true);
                }
                // Any earlier error message is hidden once the email field is shown.
                tvError.setVisibility(View.GONE);
                return;
            case 2:
                OptionViewHolder optionViewHolder = (OptionViewHolder) this.owner;
                ItemSelectListener listener2 = (ItemSelectListener) this.target;
                OptionItem item2 = (OptionItem) this.payload;
                Preconditions.checkNotNullParameter(optionViewHolder, "this$0");
                Preconditions.checkNotNullParameter(item2, "$item");
                CheckBox checkBox = optionViewHolder.checkBox;
                // The checkbox is flipped first, and the row's selection and title color then
                // follow its new state.
                checkBox.setChecked(!checkBox.isChecked());
                optionViewHolder.itemView.setSelected(optionViewHolder.checkBox.isChecked());
                if (optionViewHolder.checkBox.isChecked()) {
                    TextView textView3 = optionViewHolder.titleView;
                    if (textView3 != null) {
                        textView3.setTextColor(GlobalAccess.getAppContext().getColor(R.color.white));
                    }
                } else {
                    TextView textView4 = optionViewHolder.titleView;
                    if (textView4 != null) {
                        Context context = optionViewHolder.context;
                        Preconditions.checkNotNullParameter(context, "context");
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                        // Unchecked rows take the theme's secondary text color.
                        int oldItemPosition = typedValue.type;
                        // Only color types (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) carry a usable color value
                        if (oldItemPosition < 28 || oldItemPosition > 31) {
                            // -1 is the ARGB int 0xFFFFFFFF. An attribute that doesn't resolve to
                            // a color therefore leaves the title opaque white, the same as a
                            // checked row.
                            num = -1;
                        } else {
                            num = Integer.valueOf(typedValue.data);
                        }
                        textView4.setTextColor(num.intValue());
                    }
                }
                // As in action 0, the item is reported on both check and uncheck.
                if (listener2 != null) {
                    listener2.onOptionSelected(item2);
                    return;
                }
                return;
            case 3:
                EnlistDetailFragment enlistDetailFragment = (EnlistDetailFragment) this.owner;
                Dialog dialog = (BottomSheetDialog) this.target;
                BudgetItem budgetItem = (BudgetItem) this.payload;
                Preconditions.checkNotNullParameter(enlistDetailFragment, "this$0");
                Preconditions.checkNotNullParameter(dialog, "$dialog");
                // The keyboard and the sheet are closed before the view model call.
                enlistDetailFragment.dismissKeyboard();
                dialog.dismiss();
                EnergyEfficiencyViewModel energyEfficiencyViewModel = enlistDetailFragment.viewModel;
                if (energyEfficiencyViewModel != null) {
                    String str;
                    // A missing budget item or efficiency id falls back to "0".
                    if (budgetItem == null || (str = budgetItem.efficiencyId) == null) {
                        str = "0";
                    }
                    // Called with the id and the string "true". When viewModel has not been set
                    // yet, the branch throws instead.
                    energyEfficiencyViewModel.addOrDeleteSavingTip(str, "true");
                    return;
                }
                Preconditions.throwUninitializedProperty("viewModel");
                throw null;
            case 4:
                MyProfileFragment myProfileFragment = (MyProfileFragment) this.owner;
                String newUserName = (String) this.target;
                Context activity = (FragmentActivity) this.payload;
                Preconditions.checkNotNullParameter(myProfileFragment, "this$0");
                Preconditions.checkNotNullParameter(newUserName, "$newUserName");
                Preconditions.checkNotNullParameter(activity, "$activity");
                DialogFragment dialogFragment = myProfileFragment.helperFragment;
                if (dialogFragment != null) {
                    // helperFragment may be null, and dismiss() is called only when it is present.
                    dialogFragment.dismiss();
                }
                SessionManager sessionManager = SessionManager.INSTANCE;
                // The user id is read from the session before the list is updated and login is
                // launched, and it is later passed to the rating check. It goes through
                // toSafeString even when there is no login data.
                UserAccount loginData = SessionManager.getLoginData();
                String userValue = ViewUtilsKt.toSafeString(loginData != null ? loginData.getUserId() : null);
                myProfileFragment.updateListItem(newUserName, 0, "");
                intent = new Intent(activity, LoginActivity.class);
                // Login starts in a fresh task and the existing back stack, this screen included,
                // is cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                CommonHelper.AppHelper commonHelper = CommonHelper.helper;
                // The rating check runs after startActivity, using the user id read earlier and
                // the activity cast back to FragmentActivity.
                commonHelper.showAppRatingIfNeeded((FragmentActivity) activity, 3, userValue);
                return;
            default:
                Dialog bottomSheetDialog = (BottomSheetDialog) this.owner;
                DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                ItemsCallback itemsCallback = (ItemsCallback) this.payload;
                Preconditions.checkNotNullParameter(bottomSheetDialog, "$dialog");
                Preconditions.checkNotNullParameter(dynamicFormFragment, "this$0");
                Preconditions.checkNotNullParameter(itemsCallback, "$callback");
                // The sheet is dismissed first. The callback is then stored on the fragment, so it
                // is already set when openMediaPicker(false) is called.
                bottomSheetDialog.dismiss();
                dynamicFormFragment.callback = itemsCallback;
                dynamicFormFragment.openMediaPicker(false);
                return;
        }
    }
}

/*
 * Serves as one click listener for six unrelated screens, chosen by the action number. Its three
 * Object fields are cast to different types in each branch, so the constructor arguments must
 * match the order and types that branch expects, or the click throws ClassCastException. The
 * branches cover the address choice in SingleTextFieldDialog, toggling options in two list
 * adapters, the messaging screen's load and save actions, picking a PDF from a bottom sheet, and
 * forwarding a chosen service address.
 */
package app.profile2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.listener.AccountSelectionListener;
import app.ui.BaseFragment;
import app.ui.ItemsCallback;
import capture.CaptureConfig;
import checks.Preconditions;
import app.chooser.ItemViewHolder;
import common.AlertDialogInterface;
import dynamicform.DynamicFormFragment;
import app.ev.filterdialog.OptionViewHolder;
import app.ev.filterdialog.SearchItem;
import app.messages.Message;
import app.inputs.ValidatedTextInput;
import notifications.NotificationsViewModel;
import model.AccountData;
import app.message.MessagingFragment;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import strings.StringResolver;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object object;
    public final Object object2;
    public final Object object3;

    public ItemClickListener(Object object, Object object2, Object object3, int n) {
        this.action = n;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 4 pick their own branch. Any other value runs the service-address branch at
        // the end.
        int n = this.action;
        // Stays null. Case 0 appends it when the dialog has no account data, and StringBuilder
        // then writes the text "null" after the label.
        String string = null;
        switch (n) {
            case 0: {
                // Switches the dialog to the current-address choice. It unchecks the radio button,
                // shows the address text and hides the input and helper text.
                RadioButton radioButton = (RadioButton) this.object;
                TextView textView = (TextView) this.object2;
                SingleTextFieldDialog dialog = (SingleTextFieldDialog) this.object3;
                Preconditions.checkParameter(dialog, "this$0");
                // The radio button passed in is unchecked, since the current address is picked
                // instead.
                radioButton.setChecked(false);
                textView.setVisibility(View.VISIBLE);
                ValidatedTextInput textInput = dialog.emailField;
                if (textInput != null) {
                    // Hiding the input layout is also the signal DialogClickListener reads to
                    // report "paper" with an empty value instead of e-billing text.
                    textInput.inputLayout.setVisibility(View.GONE);
                }
                View helperText = (SCMTextView) dialog.getView().findViewById(R.id.txtEmailHelperText);
                if (helperText != null) {
                    helperText.setVisibility(View.GONE);
                }
                // The shown text is the localized current-address label, then ": ", then the
                // account's address.
                StringBuilder builder = new StringBuilder().append(StringResolver.resolve(R.string.ML_Msg_CurrentAddres))
                        .append(": ");
                AccountData accountData = dialog.accountData;
                textView.setText(builder.append(accountData != null ? accountData.address : string).toString());
                return;
            }
            case 1: {
                ItemViewHolder holder = (ItemViewHolder) this.object;
                ItemSelectListener listener = (ItemSelectListener) this.object2;
                OptionItem item = (OptionItem) this.object3;
                Preconditions.checkParameter(holder, "this$0");
                Preconditions.checkParameter(item, "$item");
                View itemView = holder.itemView;
                // Each click flips the row's selected state, and the radio button and text views
                // then copy the new state. A row that was selected ends unselected and unchecked.
                itemView.setSelected(!itemView.isSelected());
                RadioButton radioButton = holder.radioButton;
                if (radioButton != null) {
                    radioButton.setChecked(holder.itemView.isSelected());
                }
                TextView titleView = holder.titleView;
                if (titleView != null) {
                    titleView.setSelected(holder.itemView.isSelected());
                }
                TextView subtitleView = holder.subtitleView;
                if (subtitleView != null) {
                    subtitleView.setSelected(holder.itemView.isSelected());
                }
                if (listener != null) {
                    // The listener is called on every click, whether it selected or deselected the
                    // row. It gets the item only, not its new state.
                    listener.onOptionSelected(item);
                }
                return;
            }
            case 2: {
                OptionViewHolder holder = (OptionViewHolder) this.object;
                app.ev.filterdialog.ItemSelectListener listener = (app.ev.filterdialog.ItemSelectListener) this.object2;
                SearchItem item = (SearchItem) this.object3;
                Preconditions.checkParameter(holder, "this$0");
                Preconditions.checkParameter(item, "$item");
                View itemView = holder.itemView;
                // Same toggle as branch 1, but there is only a title view to update.
                itemView.setSelected(!itemView.isSelected());
                TextView textView = holder.titleView;
                if (textView != null) {
                    textView.setSelected(holder.itemView.isSelected());
                }
                if (listener != null) {
                    listener.onItemSelected(item);
                }
                return;
            }
            case 3: {
                String tag = (String) this.object;
                MessagingFragment fragment = (MessagingFragment) this.object2;
                FragmentActivity activity = (FragmentActivity) this.object3;
                Preconditions.checkParameter(fragment, "this$0");
                Preconditions.checkParameter(activity, "$activity");
                // Only these two tags are handled. Any other tag does nothing.
                if (Preconditions.areEqual(tag, "GET_NOTIFICATIONS")) {
                    fragment.loadMessages();
                } else if (Preconditions.areEqual(tag, "UPDATE_NOTIFICATIONS_DETAIL")) {
                    Collection selectedMessages = fragment.selectedItems;
                    // With no selection, an alert asks the user to pick messages and no request is
                    // sent.
                    if (selectedMessages == null || selectedMessages.isEmpty()) {
                        AlertDialogInterface.DialogHelper.show(AlertDialogInterface.INSTANCE, "Please select message(s).",
                                activity, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        // Collects the ids of the selected messages for the update request.
                        JSONArray array = new JSONArray();
                        Iterator<Message> iterator = fragment.selectedItems.iterator();
                        while (iterator.hasNext()) {
                            // Each selected message adds its id, in the collection's iteration
                            // order.
                            array.put(iterator.next().messageId);
                        }
                        fragment.showLoader();
                        // The fragment records that a save is pending before the request goes out.
                        fragment.action = "save";
                        NotificationsViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Preconditions.throwUninitialized("viewModel");
                            throw null;
                        }
                        viewModel.saveMessages(array, false);
                    }
                }
                return;
            }
            case 4: {
                Dialog dialog = (BottomSheetDialog) this.object;
                DynamicFormFragment fragment = (DynamicFormFragment) this.object2;
                ItemsCallback callback = (ItemsCallback) this.object3;
                Preconditions.checkParameter(dialog, "$dialog");
                Preconditions.checkParameter(fragment, "this$0");
                Preconditions.checkParameter(callback, "$callback");
                // The sheet is dismissed before the picker starts, so it is not left open behind
                // the chooser.
                dialog.dismiss();
                // The callback is stored on the fragment before the picker starts, because the
                // picker's result arrives later, after this listener has returned.
                fragment.callback = callback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // The picker offers only PDF documents. NO_HISTORY keeps the picker activity out
                // of the history stack once the user leaves it.
                intent.setType("application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent chooserIntent = Intent.createChooser(intent, fragment.getLocalizedString(R.string.ML_Select_Document));
                Objects.requireNonNull(CaptureConfig.CREATOR);
                CaptureConfig.ParcelCreator creator = CaptureConfig.CREATOR;
                fragment.startActivityForResult(chooserIntent, 1001);
                return;
            }
            default: {
                AccountSelectionListener listener = (AccountSelectionListener) this.object;
                AccountData serviceAddress = (AccountData) this.object2;
                ArrayList list = (ArrayList) this.object3;
                // serviceAddress must be non-null even when the listener is null and nothing else
                // happens.
                Preconditions.checkParameter(serviceAddress, "$serviceAddress");
                if (listener != null) {
                    listener.onServiceAddressSelected(serviceAddress, list);
                }
                return;
            }
        }
    }
}

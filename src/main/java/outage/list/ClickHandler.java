/*
 * One click listener class carries eight unrelated behaviours, picked by $r8$classId, with f$0 and
 * f$1 holding the two objects captured for that behaviour. They cover an outage tag selection, a
 * payment-method popup menu, replaying a Next button click, two help-text alerts, forwarding a
 * saved form tag, single selection in a device-type list and fetching account settings. Whoever
 * creates it must pair each id with objects of the types its branch casts to, or onClick throws a
 * ClassCastException.
 */
package outage.list;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.mailingaddress.ServiceAccountDetailFragment;
import app.payment.PaymentMethod;
import app.payment.adapter.PaymentMethodAdapter;
import app.payment.adapter2.PaymentItemCallback;
import app.payment.adapter2.PaymentMethodViewHolder;
import app.paymentmethod.CardDetailFragment;
import app.response2.ResultEvent;
import app.tracking.TrackRequestFragment;

import checks.Preconditions;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import app.inputs.ValidatedTextInput;

import model.AccountData;

import smart.devices.DeviceTypeAdapter;
import smart.devices.DeviceTypeViewHolder;

import popupmenu.ListPopupItem;
import popupmenu.PopupMenu;

import bh.RegistrationForm;

import app.form.FormField;
import app.form.FormField2;

import strings.StringResolver;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    public ClickHandler(Object obj, Object obj2, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.$r8$classId;
        if (classId == 0) {
            OutageFragment fragment = (OutageFragment) this.f$0;
            String selection = (String) this.f$1;
            Preconditions.checkParameter(fragment, "this$0");
            // Id 0 passes the selected tag string to the fragment's loadByTag.
            fragment.loadByTag(selection);
        } else if (classId == 1) {
            PaymentMethod paymentMethod = (PaymentMethod) this.f$0;
            PaymentMethodAdapter.PaymentMethodListener listener = (PaymentMethodAdapter.PaymentMethodListener) this.f$1;
            int layout = PaymentMethodViewHolder.DEFAULT_VALUE;
            Preconditions.checkParameter(paymentMethod, "$paymentMethod");
            Context context = view.getContext();
            Preconditions.checkValue(context, "it.context");
            // Id 1 anchors the menu to the clicked view and shows it at that view's end edge.
            PopupMenu popup = new PopupMenu(context, view, 0, 4);
            ArrayList<ListPopupItem> items = new ArrayList<>();
            // Items depend on the method's state and on permissions. Set as default appears only
            // when matchesSelectedName and isExpired are both false, Edit needs the edit
            // permission and an unexpired method, and Delete needs only the delete permission. An
            // expired method with both permissions shows just Delete, and the popup is shown even
            // when no item qualifies.
            if (!paymentMethod.matchesSelectedName() && !paymentMethod.isExpired()) {
                String label = StringResolver.localized(R.string.ML_SetAsDefaultAccount);
                items.add(new ListPopupItem("PAYMENT_DEFAULT", label, null, false, 8));
            }
            CommonHelper.Companion helper = CommonHelper.Companion;
            if (helper.hasPermission("MyAccount.PaymentInformation.EditIcon.EditOnly") && !paymentMethod.isExpired()) {
                String label = helper.getLabel(R.string.ML_Edit);
                items.add(new ListPopupItem("PAYMENT_EDIT", label, null, false, 8));
            }
            if (helper.hasPermission("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                String label = helper.getLabel(R.string.ML_Delete);
                items.add(new ListPopupItem("PAYMENT_DELETE", label, null, false, 8));
            }
            popup.setItems(items);
            // PaymentItemCallback is built with the listener and this payment method; the menu's
            // item ids are the strings given above.
            popup.setListener(new PaymentItemCallback(listener, paymentMethod));
            popup.show(Gravity.END);
        } else if (classId == 2) {
            CardDetailFragment fragment = (CardDetailFragment) this.f$0;
            ResultEvent event = (ResultEvent) this.f$1;
            int requestCode = CardDetailFragment.DEFAULT_FLAG;
            Preconditions.checkParameter(fragment, "this$0");
            // Id 2 needs a non-null event. requireView throws if the fragment has no view, so the
            // Next click can only be replayed while the card detail view exists.
            Objects.requireNonNull(event);
            ((SCMButton) fragment.requireView().findViewById(R.id.btnNext)).performClick();
        } else if (classId == 3) {
            ValidatedTextInput itemContentView = (ValidatedTextInput) this.f$0;
            RegistrationForm registrationData = (RegistrationForm) this.f$1;
            Preconditions.checkParameter(itemContentView, "$itemContentView");
            Preconditions.checkParameter(registrationData, "$registrationData");
            ScmAlertDialog.Companion dialogs = ScmAlertDialog.Companion;
            // Ids 3 and 5 cast the input's context to Activity, so the input must have been
            // created with an Activity context.
            Activity activity = (Activity) itemContentView.context;
            String title = StringResolver.localized(R.string.Common_Message);
            String message = registrationData.helpText;
            // The HTML help text is parsed in legacy mode on API 24 and later, and with the older
            // call before that. String.valueOf then keeps only the plain text, and a null helpText
            // gives an empty message.
            ScmAlertDialog.Companion.showAlert(dialogs,
                    String.valueOf(message != null
                    ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message) : Html.fromHtml("")),
                    activity, title, false, null, null, null, null, null, null, false, 2040);
        } else if (classId == 4) {
            TrackRequestFragment fragment = (TrackRequestFragment) this.f$0;
            ResultEvent event = (ResultEvent) this.f$1;
            int requestCode = TrackRequestFragment.DEFAULT_CALL_FOR;
            Preconditions.checkParameter(fragment, "this$0");
            // Id 4 hands the event's value to the fragment's saved-forms handler.
            fragment.onSavedFormsTag(event.value);
        } else if (classId == 5) {
            ValidatedTextInput itemContentView = (ValidatedTextInput) this.f$0;
            FormField2 registrationData = (FormField2) this.f$1;
            Preconditions.checkParameter(itemContentView, "$itemContentView");
            Preconditions.checkParameter(registrationData, "$registrationData");
            ScmAlertDialog.Companion dialogs = ScmAlertDialog.Companion;
            Activity activity = (Activity) itemContentView.context;
            CommonHelper.Companion helper = CommonHelper.Companion;
            String title = helper.getLabel(R.string.Common_Message);
            FormField details = registrationData.field;
            // Unlike id 3, the text comes from the field's infoTextMLKey through orEmpty, so a
            // missing field or key shows an empty message.
            ScmAlertDialog.Companion.showAlert(dialogs,
                    String.valueOf(helper.fromHtml(ViewUtilsKt.orEmpty(details != null ? details.infoTextMLKey : null))),
                    activity, title, false, null, null, null, null, null, null, false, 2040);
        } else if (classId == 6) {
            DeviceTypeAdapter adapter = (DeviceTypeAdapter) this.f$0;
            RecyclerView.ViewHolder holder = (DeviceTypeViewHolder) this.f$1;
            Preconditions.checkParameter(adapter, "this$0");
            Preconditions.checkParameter(holder, "$holder");
            int size = adapter.deviceTypes.size();
            // Id 6 leaves at most one entry selected by comparing each index with the holder's
            // current position. With three types and the holder at position 1, the flags become
            // false, true, false; if the holder reports no position (-1), none stays selected.
            for (int i = 0; i < size; i++) {
                adapter.deviceTypes.get(i).isSelected = holder.getAdapterPosition() == i;
            }
            // The whole list is redrawn because the row that was selected before may be anywhere.
            adapter.notifyDataSetChanged();
        } else {
            ServiceAccountDetailFragment fragment = (ServiceAccountDetailFragment) this.f$0;
            AccountData accountInformation = (AccountData) this.f$1;
            int requestCode = ServiceAccountDetailFragment.DEFAULT_INDEX;
            Preconditions.checkParameter(fragment, "this$0");
            Preconditions.checkParameter(accountInformation, "$accountInformation");
            // This branch catches every id above 6 and any negative id. It fetches settings for
            // the captured account's user id, utility account number and account number.
            fragment.fetchAccountSetting(accountInformation.userId, accountInformation.utilityAccountNumber, accountInformation.accountNumber);
        }
    }
}

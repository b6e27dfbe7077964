/*
 * One View.OnClickListener serves many unrelated screens: the constructor stores a target, a
 * payload and a mode, and onClick switches on mode, casts target and payload to the types that
 * branch expects, and forwards the click. Most branches hand the payload, or one of its fields, to
 * a listener or fragment method. The ResultEvent branches pass its requestTag on, and some act
 * only for one exact tag. A few branches work on the spot: removing a list row, checking the
 * network before retrying, or building an eligibility request from session data. Any mode outside
 * 0 to 28 falls to the default branch.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.BudgetMyBillFragment;
import app.billing.ui.EnrollAutoPayFragment;
import app.billing.ui.EnrollFragment;
import app.billing.ui.PayBillFragment;
import app.chooser.OptionItem;
import app.click.SelectionOptionDialog;
import app.efficiency2.DemandResponseAdapter;
import app.mailingaddress.MailingAddressFragment;
import app.efficiency2.EfficiencyRankFragment;
import app.efficiency2.EfficiencySurveyFragment;
import app.efficiency2.EnergyAssistanceFragment;
import app.efficiency2.PowerFragment;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.footprint2.FootprintListAdapter;
import app.renvevio.PastEventDelegate;
import app.renvevio.FamilyAdapter;
import app.renvevio.IncomeDetailViewHolder;
import app.renvevio.EfficiencyGoalDelegate;
import app.renvevio.TipAdapter;
import app.guestuser.GuestUserAdapter;
import app.billing.ui2.OutageListAdapter;
import app.billing.ui2.AttachmentListener;
import app.billing.ui2.SimpleListAdapter;
import app.billing.ui2.StringPairCallback;
import app.message.AttachmentSheetController;
import app.message.MessageSubmitCallback;
import app.message.MessageDetailFragment;
import app.messages.Attachment;
import app.mfa.MfaStep2Fragment;
import app.model.GeoLocation;
import app.model.Notification;
import app.model.PromotionDetail;
import app.model.SampleData;
import app.password.PasswordValidator;
import app.payment.PaymentMethod;
import app.payment.adapter.PaymentMethodAdapter;
import app.payment.adapter2.PaymentMethodViewHolder;
import app.paymentmethod.ChoosePaymentMethodFragment;
import app.ranking.SavingTipsAdapter;
import app.response2.ResultEvent;
import maintenance.UserAccount;
import maintenance2.NoConnectionDialog;
import profile.ProfileListAdapter;
import profile2.FormField;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The pairing of mode with the runtime types of target and payload is the caller's contract: every
 * branch casts both without checking, so a mismatch throws ClassCastException when the view is
 * clicked, not when the listener is built.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the values 0 to 28 each have their own case, and every other
     * value, negative ones included, runs the default case.
     */
    public final int mode;
    /**
     * The object the click acts on, such as a fragment, adapter, dialog, listener or list; several
     * branches accept it as null and then do nothing.
     */
    public final Object target;
    /**
     * The data the branch hands over, most often a ResultEvent, a list row's data object or a
     * model item.
     */
    public final Object payload;

    /**
     * Arguments arrive as target, payload, mode; nothing is validated here, so a wrong combination
     * only fails inside onClick.
     */
    public ClickDispatcher(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends with return, so exactly one branch runs per click.
        switch (mode) {
            case 0: {
                // The snackbar is dismissed before the positive listener runs, so the action it
                // starts does not happen with the bar still on screen; a missing snackbar or
                // listener is skipped, not an error.
                SnackbarHelper snackbarHelper = (SnackbarHelper) target;
                SnackbarHelper.SnackbarConfig config = (SnackbarHelper.SnackbarConfig) payload;
                Intrinsics.checkNotNullParameter(snackbarHelper, "this$0");
                Intrinsics.checkNotNullParameter(config, "$snackBarBuilder");
                BaseTransientBottomBar<? extends BaseTransientBottomBar<?>> snackbar = snackbarHelper.getSnackbar();
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                View.OnClickListener positiveListener = config.getPositiveListener();
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                return;
            }
            case 1: {
                // Forwards the event's requestTag to the activity; a null payload would throw
                // NullPointerException on the field read, since only the activity is null-checked.
                BillingSummaryActivity activity = (BillingSummaryActivity) target;
                ResultEvent result = (ResultEvent) payload;
                int requestCode = BillingSummaryActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.handleAction(result.requestTag);
                return;
            }
            case 2: {
                // Same pattern as the activity case: only the requestTag of the event reaches the
                // fragment, which decides what to do with it.
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int defaultInt = BudgetMyBillFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleEvent(result.requestTag);
                return;
            }
            case 3: {
                // The tag goes to submitOnAction, so which submission is repeated depends entirely
                // on the tag the event carries.
                EnrollAutoPayFragment fragment = (EnrollAutoPayFragment) target;
                ResultEvent result = (ResultEvent) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.submitOnAction(result.requestTag);
                return;
            }
            case 4: {
                // Forwards the tag to handleEvent; the event object itself is not passed on.
                EnrollFragment fragment = (EnrollFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int defaultFlag = EnrollFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleEvent(result.requestTag);
                return;
            }
            case 5: {
                // Forwards the tag to handleTagAction on the pay-bill screen.
                PayBillFragment fragment = (PayBillFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int initialValue = PayBillFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.handleTagAction(result.requestTag);
                return;
            }
            case 6: {
                // The attachment is null-checked before the listener, so a null attachment throws
                // even when no listener is set; a null listener makes the click a no-op.
                AttachmentListener listener = (AttachmentListener) target;
                Attachment attachment = (Attachment) payload;
                Intrinsics.checkNotNullParameter(attachment, "$attachment");
                if (listener != null) {
                    listener.onAttachmentSelected(attachment);
                }
                return;
            }
            case 7: {
                // Only the outage item inside the row data reaches the listener, not the wrapper.
                OutageListAdapter.OutageClickListener listener = (OutageListAdapter.OutageClickListener) target;
                OutageListAdapter.OutageModule.OutageModuleData data = (OutageListAdapter.OutageModule.OutageModuleData) payload;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (listener != null) {
                    listener.onOutageSelected(data.outageItem);
                }
                return;
            }
            case 8: {
                // The row's label and option id are passed as two separate strings, in that order.
                StringPairCallback listener = (StringPairCallback) target;
                SimpleListAdapter.SimpleListModule.SimpleListItem data = (SimpleListAdapter.SimpleListModule.SimpleListItem) payload;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (listener != null) {
                    listener.onPairSelected(data.label, data.optionId);
                }
                return;
            }
            case 9: {
                // Whether to close is decided before the listener runs. Example: a builder whose
                // getClosable returns false keeps the dialog open, yet the listener still gets the
                // chosen option and the dialog.
                SelectionOptionDialog dialog = (SelectionOptionDialog) target;
                SelectionOptionDialog.OptionItem optionItem = (SelectionOptionDialog.OptionItem) payload;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(optionItem, "$optionItem");
                SelectionOptionDialog.SelectionOptionDialogBuilder builder = dialog.getBuilder();
                // Without a builder the dialog always closes after a selection
                boolean closeOnSelect = builder == null || builder.getClosable();
                if (closeOnSelect) {
                    dialog.dismiss();
                }
                SelectionOptionDialog.OnOptionSelectedListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onOptionSelected(optionItem, dialog);
                }
                return;
            }
            case 10: {
                MfaStep2Fragment fragment = (MfaStep2Fragment) target;
                ResultEvent result = (ResultEvent) payload;
                int initialState = MfaStep2Fragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Objects.requireNonNull(result);
                return;
            }
            // The adapter position is read once, before the removal, so the notify matches the
            // removal.
            case 11: {
                // Removes the clicked row from the adapter's own list by index. Example: clicking
                // the row at position 2 of five removes the third entry and animates position 2
                // out; the rows at 3 and 4 move to 2 and 3.
                FamilyAdapter adapter = (FamilyAdapter) target;
                RecyclerView.ViewHolder holder = (IncomeDetailViewHolder) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // A holder that is no longer bound reports a position of -1, and the click is
                // then ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                return;
            }
            case 12: {
                // Unlike the nullable listeners above, this listener must be non-null or the click
                // throws; it receives the inner data of the row, not the row wrapper.
                PastEventDelegate.PastEventClickListener eventClickListener = (PastEventDelegate.PastEventClickListener) target;
                PastEventDelegate.PastEventModule.ModuleData data = (PastEventDelegate.PastEventModule.ModuleData) payload;
                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(data, "$data");
                eventClickListener.onDetailClick(data.data);
                return;
            }
            case 13: {
                // The captured goal is a GeoLocation, passed unchanged to onViewDetailClick.
                EfficiencyGoalDelegate.ActionCallback eventClickListener = (EfficiencyGoalDelegate.ActionCallback) target;
                GeoLocation location = (GeoLocation) payload;
                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(location, "$goal");
                eventClickListener.onViewDetailClick(location);
                return;
            }
            case 14: {
                // The tip object is passed as is to the detail callback; both it and the listener
                // must be non-null.
                TipAdapter.TipClickListener eventClickListener = (TipAdapter.TipClickListener) target;
                SampleData tip = (SampleData) payload;
                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(tip, "$tip");
                eventClickListener.onDetailClick(tip);
                return;
            }
            case 15: {
                // A null listener turns the click into a no-op; otherwise the row's inner data is
                // handed over.
                FootprintListAdapter.OnItemClickListener listener = (FootprintListAdapter.OnItemClickListener) target;
                FootprintListAdapter.ModuleViews.ModuleData data = (FootprintListAdapter.ModuleViews.ModuleData) payload;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (listener != null) {
                    listener.onItemClick(data.data);
                }
                return;
            }
            case 16: {
                // Only the first entry of the list is used. Example: with three promotions,
                // element 0 goes to onReadMore and the other two are ignored; an empty list sends
                // nothing, and a first element of another type throws ClassCastException.
                ArrayList efficiencyList = (ArrayList) target;
                SavingTipsAdapter.ReadMoreCallback readMoreCallback = (SavingTipsAdapter.ReadMoreCallback) payload;
                Intrinsics.checkNotNullParameter(efficiencyList, "$efficiencyList");
                Intrinsics.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                if (efficiencyList.size() > 0) {
                    Object o = efficiencyList.get(0);
                    Intrinsics.checkNotNullExpressionValue(o, "efficiencyList[0]");
                    readMoreCallback.onReadMore((PromotionDetail) o);
                }
                return;
            }
            case 17: {
                // Hands the tag to retryRequest, so the fragment repeats whichever request that
                // tag names.
                MailingAddressFragment fragment = (MailingAddressFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int defaultCode = MailingAddressFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.retryRequest(result.requestTag);
                return;
            }
            case 18: {
                // The listener is read from the adapter at click time, not when the row was bound,
                // so one set later is still used; if none is set, checkNotNull throws.
                DemandResponseAdapter adapter = (DemandResponseAdapter) target;
                Notification notification = (Notification) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(notification, "$data");
                DemandResponseAdapter.OnItemClickListener listener = adapter.listener;
                Intrinsics.checkNotNull(listener);
                listener.onItemClick(notification);
                return;
            }
            case 19: {
                // Only the tag "GetEfficiencyRank" reloads the rank; any other tag, or a null one,
                // leaves the click without effect, since areEqual compares with equals and
                // tolerates null.
                EfficiencyRankFragment fragment = (EfficiencyRankFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int unusedId = EfficiencyRankFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual(result.requestTag, "GetEfficiencyRank")) {
                    fragment.fetchEfficiencyRank();
                }
                return;
            }
            case 20: {
                // Only the tag "RECOMMENDATIONS" triggers a reload; other tags are ignored.
                PowerFragment fragment = (PowerFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int unusedId = PowerFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual(result.requestTag, "RECOMMENDATIONS")) {
                    fragment.fetchRecommendations();
                }
                return;
            }
            case 21: {
                // The tag goes to onRetry, which picks the request to repeat.
                EfficiencySurveyFragment fragment = (EfficiencySurveyFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int defaultValue = EfficiencySurveyFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onRetry(result.requestTag);
                return;
            }
            case 22: {
                // The sheet is closed and the keyboard hidden before any request work, so the user
                // is back on the fragment while the eligibility check is sent.
                Dialog dialog = (BottomSheetDialog) target;
                EnergyAssistanceFragment fragment = (EnergyAssistanceFragment) payload;
                int initialState = EnergyAssistanceFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                fragment.dismissKeyboard();
                EnergyEfficiencyViewModel viewModel = fragment.viewModel;
                // An uninitialized view model throws UninitializedPropertyAccessException; the
                // throw null after it is never reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                OptionItem householdItem = fragment.householdItem;
                // Each of the three selections becomes its option id, or "" when nothing was
                // chosen. Example: no household size picked gives HouseholdSize "" while the other
                // two keep their ids.
                String householdSize = householdItem != null ? householdItem.getId() : null;
                OptionItem incomeItem = fragment.incomeItem;
                String incomeId = incomeItem != null ? incomeItem.getId() : null;
                OptionItem billItem = fragment.billItem;
                String billId = billItem != null ? billItem.getId() : null;
                // The API service must exist; requireNonNull throws NullPointerException
                // otherwise.
                ApiClient apiClient = viewModel.getApiService();
                Objects.requireNonNull(apiClient);
                HashMap map = new HashMap<>();
                // The current account is read from preferences three separate times; each read
                // falls back to "" when there is no account or the field is null.
                AccountInfo account = storage.Preferences.getCurrentAccount();
                String accountNumber;
                if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                map.put("AccountNumber", accountNumber);
                AccountInfo zipAccount = storage.Preferences.getCurrentAccount();
                String zipCode;
                if (zipAccount == null || (zipCode = zipAccount.getZipCode()) == null) {
                    zipCode = "";
                }
                map.put("ZipCode", zipCode);
                // SessionCode reads the loginData field directly, without the lazy load that
                // getLoginData performs, so while the cache is still null it passes null to
                // trimToEmpty; the Token entry below goes through getLoginData.
                UserAccount cachedLogin = SessionManager.loginData;
                map.put("SessionCode", ViewUtilsKt.trimToEmpty(cachedLogin != null ? cachedLogin.sessionToken : null));
                // These two keys are always sent with empty values.
                map.put("UtilityProvideId", "");
                map.put("OccupancyId", "");
                map.put("HouseholdSize", householdSize == null ? "" : householdSize);
                map.put("HHIncomeId", incomeId == null ? "" : incomeId);
                map.put("MonthlyEnergyBillId", billId == null ? "" : billId);
                UserAccount currentLogin = SessionManager.getLoginData();
                String token;
                if (currentLogin == null || (token = currentLogin.sessionToken) == null) {
                    token = "";
                }
                map.put("Token", token);
                // UserID stays "" unless a current account with a non-null user id is stored.
                String userId = "";
                AccountInfo userAccount = storage.Preferences.getCurrentAccount();
                if (userAccount != null) {
                    String storedUserId = userAccount.getUserId();
                    if (storedUserId != null) {
                        userId = storedUserId;
                    }
                }
                map.put("UserID", userId);
                // Hands the filled map to ApiClient.send with the request tag
                // "ValidateEligibilityMob"; the other arguments are passed as literals.
                app.auth.ApiClient.send(apiClient, "https://api.example/API/UserLogin/ValidateEligibilityMob",
                        "ValidateEligibilityMob", map, null, null, false, false, 0, null, false, false, 2040, null);
                return;
            }
            case 23: {
                // A null listener makes the click a no-op; otherwise only the guest user inside
                // the row data is passed.
                GuestUserAdapter.GuestUserListener listener = (GuestUserAdapter.GuestUserListener) target;
                GuestUserAdapter.GuestUserViews.GuestUserData data = (GuestUserAdapter.GuestUserViews.GuestUserData) payload;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (listener != null) {
                    listener.onGuestUserSelected(data.guestUser);
                }
                return;
            }
            case 24: {
                // Connectivity is checked with the context of the captured view, not the clicked
                // one.
                View view2 = (View) target;
                NoConnectionDialog dialog = (NoConnectionDialog) payload;
                int theme = NoConnectionDialog.THEME;
                Intrinsics.checkNotNullParameter(view2, "$view");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context = view2.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                if (ViewUtilsKt.isNetworkAvailable(context)) {
                    // When online, the retry callback runs first and the dialog is closed after
                    // it, even if no callback is set.
                    NoConnectionDialog.RetryListener retryListener = dialog.dismissListener;
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                    dialog.dismiss();
                } else {
                    // When offline the dialog stays open and a snackbar is shown on its activity;
                    // getActivity returning null throws through checkNotNull.
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    FragmentActivity activity = dialog.getActivity();
                    Intrinsics.checkNotNull(activity);
                    SnackbarHelper.Companion.showOnActivity$default(companion, activity, "Please check your internet connection and retry.", 0, null, null, null, null, 0, 252);
                }
                return;
            }
            case 25: {
                // The payload here is a plain action-name string, passed straight to
                // onActionComplete.
                MessageDetailFragment fragment = (MessageDetailFragment) target;
                String actionName = (String) payload;
                int defaultIndex = MessageDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onActionComplete(actionName);
                return;
            }
            case 26: {
                // A new validator is made on each click from the clicked view's context.
                AttachmentSheetController controller = (AttachmentSheetController) target;
                AttachmentSheetController.Callbacks callbacks = (AttachmentSheetController.Callbacks) payload;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                PasswordValidator validator = new PasswordValidator(context, null);
                // The listener is set before validateWith runs, so the validation result reaches a
                // MessageSubmitCallback holding both the callbacks and the controller.
                validator.listener = new MessageSubmitCallback(callbacks, controller);
                validator.validateWith(controller.inputField.validationHelper);
                return;
            }
            case 27: {
                // The listener is read from the view holder at click time; when it is null the
                // click does nothing.
                ProfileListAdapter.ProfileItemViewHolder holder = (ProfileListAdapter.ProfileItemViewHolder) target;
                FormField field = (FormField) payload;
                int viewType = ProfileListAdapter.ProfileItemViewHolder.viewType;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(field, "$profileListItem");
                ProfileListAdapter.OnItemClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onItemClick(field);
                }
                return;
            }
            case 28: {
                // The click asks the listener to remove this payment method; a null listener does
                // nothing, but a null method throws first.
                PaymentMethodAdapter.PaymentMethodListener listener = (PaymentMethodAdapter.PaymentMethodListener) target;
                PaymentMethod paymentMethod = (PaymentMethod) payload;
                int defaultValue = PaymentMethodViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(paymentMethod, "$paymentMethod");
                if (listener != null) {
                    listener.onRemovePaymentMethod(paymentMethod);
                }
                return;
            }
            default: {
                // Reloads payment details only for the tag "GET_PAYMENT_METHOD_TAG"; other tags do
                // nothing.
                ChoosePaymentMethodFragment fragment = (ChoosePaymentMethodFragment) target;
                ResultEvent result = (ResultEvent) payload;
                int defaultValue = ChoosePaymentMethodFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual(result.requestTag, "GET_PAYMENT_METHOD_TAG")) {
                    fragment.loadPaymentDetails();
                }
                return;
            }
        }
    }
}

/*
 * Routes a click to one of about thirty screen actions, picked by an integer code fixed when the
 * listener is built. Each code casts the stored target object to one specific screen, dialog or
 * view type, then dismisses, navigates, validates, launches an intent or forwards to that target's
 * listener. Some branches run a query on a single-thread executor and wait for its result before
 * continuing. No state is kept between clicks besides the code and the target, so everything a
 * branch reads comes from the target at the moment of the click.
 */
package app.click2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.sus.scm_cosd.R;

import app.account3.AccountInfo;

import app.billing.ui2.AttachmentAdapter;
import app.billing.ui2.BillBreakdownAdapter;
import app.billing.ui2.AttachmentListener;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;

import app.billing.ui.AutoPayFragment2;
import app.billing.ui.AutoPayStepOneFragment;
import app.billing.ui.BillingQueryFragment;
import app.billing.ui.DirectDebitSelectionListener;
import app.billing.ui.DirectDebitStep1Fragment;
import app.billing.ui.DonationAmountDialogFragment;
import app.billing.ui.EditPaymentDetailsDialog;
import app.billing.ui.EnrollPaymentMethodFragment;
import app.billing.ui.ItemTypeSelectListener;
import app.billing.ui.EnrollFragment;
import app.billing.ui.ReviewDetailsFragment;
import app.billing.ui.TextToPayStepOneFragment;
import app.billing.ui.ValidationResultListener;

import app.navigation.BottomNavItem;
import app.navigation.MenuItemView;

import app.chooser.BankOption;
import app.chooser.ButtonListener;
import app.chooser.ItemHelper;
import app.chooser.ItemSelectListener;
import app.chooser.ItemSelectionDialogFragment;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;

import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;

import config.AppConfig;

import app.task.DatabaseQueryTask;

import dialog.ChangePhoneDialog;

import enums.FlagTable;

import app.inputs.ValidatedTextInput;

import f9.FetchLanguageTask;

import app.account.model.PaymentLocation;

import app.log.ErrorLogger;

import media.AttachmentData;

import app.observers.MediaPickerViewModel;

import app.passwordui.ChangePasswordDialog;

import app.payment.PaymentDetails;

import app.billing.paymentlocation.PaymentLocationDetailFragment;
import app.billing.paymentlocation.PaymentLocationMapFragment;
import app.billing.paymentlocation.PaymentLocationSearchFragment;

import monthyearpicker.MonthYearPickerDialog;
import monthyearpicker.PickerController;

import app.profile2.ProfileFragment;
import app.profile2.SingleTextFieldDialog;

import session.SessionManager;

import app.click.MapTypeSheet;
import app.click.SingleTextFieldDialogFragment;

import text.StringUtils;

import app.password.PasswordValidator;
import app.password.ValidationBuilder;

import app.billing.AutoPayViewModel;
import app.billing.LevelPayViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.NoWhenBranchMatchedException;

/**
 * Code and target must be paired correctly at construction: the target is cast only when a click
 * arrives, so a mismatched pair compiles and only throws ClassCastException on the first click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The second argument is kept as the branch selector, so one listener class can serve every
     * screen; any value not matched by a case falls through to the map-type branch.
     */
    public DispatchClickListener(Object target, int requestCode) {
        this.type = requestCode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Opens the system settings page of this app.
                CameraActivity camera = (CameraActivity) target;
                // The package scheme plus this app's package name points the settings screen at
                // this app's own details page, where the user can grant the camera permission by
                // hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", camera.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS together keep the settings page
                // out of the back stack and the recents list, so returning lands back on the
                // camera screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                camera.startActivity(intent);
                break;
            }
            case 1: {
                MediaPickerActivity activity = (MediaPickerActivity) target;
                MediaPickerViewModel viewModel = activity.viewModel;
                // The selected list is the current value of the view model's LiveData; removals
                // below change that same list object rather than a copy made here.
                ArrayList<AttachmentData> arrayList = viewModel.getSelectedMedia().getValue();
                if (arrayList == null || arrayList.isEmpty()) {
                    activity.finishWithMedia(new ArrayList<>());
                    return;
                }
                // Drop selections whose files no longer exist.
                int i = 0;
                // Worked case: with [a, b] where a's file is missing, a is removed at index 0, i
                // drops to -1 and then climbs back to 0, so b, which shifted into slot 0, is still
                // checked.
                while (i < arrayList.size()) {
                    String str = arrayList.get(i).path;
                    File file = new File(str);
                    boolean z = file.exists();
                    if (!z) {
                        arrayList.remove(i);
                        i--;
                    }
                    i++;
                }
                activity.finishWithMedia(arrayList);
                break;
            }
            case 2: {
                BaseActivity activity = (BaseActivity) target;
                activity.onBackPressed();
                break;
            }
            case 3: {
                BaseFragment baseFragment = (BaseFragment) target;
                // A fragment that is already detached has no activity, and then the click does
                // nothing instead of throwing.
                Activity activity2 = baseFragment.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                    break;
                }
                break;
            }
            case 4: {
                ItemSelectionDialogFragment itemSelectionDialogFragment = (ItemSelectionDialogFragment) target;
                // Confirming with nothing selected keeps the dialog open and only shows a snackbar
                // on the dialog's container view.
                if (itemSelectionDialogFragment.selectedItems.size() > 0) {
                    itemSelectionDialogFragment.dismiss();
                    // Single choice passes only the first selected item; multi choice passes the
                    // whole list. dismiss() runs first in both cases, before any listener is called.
                    if (!itemSelectionDialogFragment.multiChoice) {
                        ItemSelectListener itemSelectListener = itemSelectionDialogFragment.listener;
                        if (itemSelectListener != null) {
                            OptionItem o = itemSelectionDialogFragment.selectedItems.get(0);
                            itemSelectListener.onOptionSelected(o);
                            break;
                        }
                    } else {
                        ButtonListener buttonListener = itemSelectionDialogFragment.clickListener;
                        if (buttonListener != null) {
                            buttonListener.onOptionsLoaded(itemSelectionDialogFragment.selectedItems);
                            break;
                        }
                    }
                } else {
                    SnackbarHelper.Companion companion2 = SnackbarHelper.companion;
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) itemSelectionDialogFragment.requireView().findViewById(R.id.container);
                    String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.please_select_atleast_one);
                    SnackbarHelper.Companion.showOnView(companion2, coordinatorLayout, string, 0, null, null, null, null, 0, 252);
                    break;
                }
                break;
            }
            case 5: {
                ItemSelectionDialogFragment2 dialogFragment = (ItemSelectionDialogFragment2) target;
                // Cancelling dismisses the dialog first and then tells the optional callback;
                // without a callback the dismiss alone still happens.
                dialogFragment.dismiss();
                ItemHelper itemHelper = dialogFragment.callback;
                if (itemHelper != null) {
                    itemHelper.onCancel();
                    break;
                }
                break;
            }
            case 6: {
                ScmAlertDialog scmAlertDialog = (ScmAlertDialog) target;
                // The alert is closed before the negative listener runs, and that listener gets
                // the same clicked view.
                scmAlertDialog.getAlertDialog().dismiss();
                View.OnClickListener onClickListener = scmAlertDialog.getController().getNegativeListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    break;
                }
                break;
            }
            case 7: {
                MonthYearPickerDialog pickerDialog = (MonthYearPickerDialog) target;
                MonthYearPickerDialog.OnDateSetListener valueSetListener = pickerDialog.dateSetListener;
                // The listener receives the year first and then the month, both read from the
                // picker controller; a null controller throws before the listener is called.
                if (valueSetListener != null) {
                    PickerController state = pickerDialog.picker;
                    Objects.requireNonNull(state);
                    int position = state.getSelectedYear();
                    PickerController state2 = pickerDialog.picker;
                    Objects.requireNonNull(state2);
                    valueSetListener.onDateSet(position, state2.getSelectedMonth());
                }
                // The dialog is cancelled whether or not a date listener was set, so the button
                // always closes it.
                pickerDialog.cancel();
                break;
            }
            case 8: {
                // The target must be an Activity as well as a Context; the cast to Activity throws
                // for any other context.
                Context context = (Context) target;
                ((Activity) context).finish();
                break;
            }
            case 9: {
                SCMBottomNavigationView sCMBottomNavigationView = (SCMBottomNavigationView) target;
                // Selection is assumed to succeed unless a listener exists and returns false.
                boolean selected = true;
                Object tag = view.getTag();
                // The clicked view's tag serves as the item id; a tag not present in the menu map
                // makes the click do nothing at all.
                if (sCMBottomNavigationView.menuItemsById.containsKey(tag)) {
                    BottomNavItem clickedItem = sCMBottomNavigationView.menuItemsById.get(tag);
                    if (sCMBottomNavigationView.itemSelectionListener != null) {
                        BottomNavItem bottomNavItem = sCMBottomNavigationView.selectedItem;
                        // This counts as a reselect only when the clicked tag equals the current
                        // item's id and that id still has a view; otherwise the listener's
                        // onItemSelected decides.
                        if (bottomNavItem != null && clickedItem != null && Objects.equals(bottomNavItem.id, tag) && sCMBottomNavigationView.itemViewsById.containsKey(tag)) {
                            SCMBottomNavigationView.OnItemSelectionListener itemListener = sCMBottomNavigationView.itemSelectionListener;
                            Objects.requireNonNull(itemListener);
                            selected = itemListener.onItemReselected(clickedItem);
                        } else if (clickedItem != null) {
                            SCMBottomNavigationView.OnItemSelectionListener itemListener2 = sCMBottomNavigationView.itemSelectionListener;
                            Objects.requireNonNull(itemListener2);
                            selected = itemListener2.onItemSelected(clickedItem);
                        }
                    }
                    BottomNavItem bottomNavItem2 = sCMBottomNavigationView.selectedItem;
                    // Check marks are swapped only when the click moves to a different item. If
                    // the listener refused (selected false), the old view is set checked and the
                    // new one unchecked, so the visible state stays on the previous item.
                    if (bottomNavItem2 != null && clickedItem != null && !Objects.equals(bottomNavItem2.id, clickedItem.id)) {
                        ConcurrentHashMap<String, MenuItemView> concurrentHashMap = sCMBottomNavigationView.itemViewsById;
                        BottomNavItem bottomNavItem3 = sCMBottomNavigationView.selectedItem;
                        Objects.requireNonNull(bottomNavItem3);
                        MenuItemView menuItemView = concurrentHashMap.get(bottomNavItem3.id);
                        if (menuItemView != null) {
                            menuItemView.setChecked(!selected);
                        }
                        MenuItemView menuItemView2 = sCMBottomNavigationView.itemViewsById.get(clickedItem.id);
                        if (menuItemView2 != null) {
                            menuItemView2.setChecked(selected);
                        }
                    }
                    if (selected) {
                        // With no previous selection the swap above is skipped, so the clicked
                        // item's view is checked here instead.
                        if (sCMBottomNavigationView.selectedItem == null) {
                            MenuItemView menuItemView3 = sCMBottomNavigationView.itemViewsById.get(clickedItem != null ? clickedItem.id : null);
                            if (menuItemView3 != null) {
                                menuItemView3.setChecked(selected);
                            }
                        }
                        // The stored selection only changes on an accepted click; a refused click
                        // leaves the previous item as the current one.
                        sCMBottomNavigationView.selectedItem = clickedItem;
                        String.valueOf(clickedItem);
                        // This throws if the application-wide instance has not been set.
                        Objects.requireNonNull(GlobalAccess.instance);
                    }
                }
                break;
            }
            case 10: {
                MonthPicker monthPicker = (MonthPicker) target;
                MonthPicker.CancelListener buttonClickListener = monthPicker.get_onCancel();
                // A missing cancel listener throws NullPointerException instead of being silently
                // ignored.
                Objects.requireNonNull(buttonClickListener);
                buttonClickListener.onCancel();
                break;
            }
            case 11: {
                SingleTextFieldDialog singleTextFieldDialog = (SingleTextFieldDialog) target;
                singleTextFieldDialog.dismiss();
                break;
            }
            case 12: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                profileFragment.onActionClicked();
                DatabaseQueryTask clazz = DatabaseQueryTask.GET_SERVICE_ADDRESSES;
                Object data = new ArrayList();
                // A fresh single-thread executor runs the address query. Calling shutdown right
                // after submit still lets that task finish and then ends the thread, while get()
                // below blocks the click thread until the query returns.
                ExecutorService execCallQueries = Executors.newSingleThreadExecutor();
                Future future = execCallQueries.submit(clazz);
                execCallQueries.shutdown();
                try {
                    // If the query is interrupted or fails, the error is logged and data stays the
                    // empty list, so the loop adds nothing and nothing is saved.
                    data = future.get();
                } catch (InterruptedException exceptionAppClass) {
                    ErrorLogger.log(exceptionAppClass);
                } catch (ExecutionException executionException) {
                    ErrorLogger.log(executionException);
                }
                ArrayList list = (ArrayList) data;
                // Keep only the addresses that don't belong to the current account.
                ArrayList service = new ArrayList();
                int size = list.size();
                for (int i2 = 0; i2 < size; i2++) {
                    AccountInfo serviceAddressList2 = (AccountInfo) list.get(i2);
                    // An address is dropped when either its account number or its address id
                    // matches the profile's selected item; it must differ on both to be kept.
                    if (!StringUtils.equals(serviceAddressList2.getAccountNumber(), profileFragment.selectedItem.accountNumber, true) && !StringUtils.equals(serviceAddressList2.getAddressId(), profileFragment.selectedItem.premiseId, true)) {
                        service.add(serviceAddressList2);
                    }
                }
                if (service.size() > 0) {
                    // Both names refer to the same first remaining address, which becomes the
                    // default: its default address id is set to its own address id and its
                    // default-account flag is set.
                    AccountInfo accountInfo2 = (AccountInfo) service.get(0);
                    AccountInfo accountInfo3 = (AccountInfo) service.get(0);
                    accountInfo2.setDefaultAddressId(accountInfo3.getAddressId());
                    accountInfo3.setDefaultAccount(true);
                    Objects.requireNonNull((AccountInfo) service.get(0));
                    // The cached list is cleared before saving so later reads pick up the newly
                    // saved list.
                    SessionManager.cachedServiceAddresses = null;
                    SessionManager.saveServiceAddresses(service);
                    break;
                }
                break;
            }
            case 13: {
                AutoPayFragment2 autoPayFragment2 = (AutoPayFragment2) target;
                AutoPayViewModel autoPayViewModel = autoPayFragment2.viewModel;
                // All five identity fields are read from the fragment at click time, so values
                // changed after the fragment was set up are the ones sent.
                autoPayViewModel.fetchDirectDebit(autoPayFragment2.customerNumber, autoPayFragment2.postCode, autoPayFragment2.customerType, autoPayFragment2.dateOfBirth, autoPayFragment2.abnNumber);
                break;
            }
            case 14: {
                BillingQueryFragment billingQueryFragment = (BillingQueryFragment) target;
                // The layout manager and adapter are created only on the first click; later clicks
                // reuse the adapter that holds the fragment's attachment list and go straight to
                // the picker.
                if (billingQueryFragment.attachmentAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) billingQueryFragment.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView != null) {
                        // The layout manager takes its context from the recycler view itself,
                        // found again by id in the fragment's view cache.
                        recyclerView.setLayoutManager(new LinearLayoutManager(((RecyclerView) billingQueryFragment.findCachedView(R.id.rcvBillingQueriesAttachments)).getContext()));
                    }
                    billingQueryFragment.attachmentAdapter = new AttachmentAdapter(billingQueryFragment.attachments, (AttachmentListener) billingQueryFragment.lazyAdapter.getValue(), false, 4);
                    RecyclerView recyclerView2 = (RecyclerView) billingQueryFragment.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView2 != null) {
                        recyclerView2.setAdapter(billingQueryFragment.attachmentAdapter);
                    }
                }
                billingQueryFragment.openAttachmentPicker(billingQueryFragment);
                break;
            }
            case 15: {
                DonationAmountDialogFragment donationAmountDialogFragment = (DonationAmountDialogFragment) target;
                donationAmountDialogFragment.dismiss();
                break;
            }
            case 16: {
                DirectDebitStep1Fragment directDebitStep1Fragment = (DirectDebitStep1Fragment) target;
                ScmAlertDialog.Companion companion4 = ScmAlertDialog.companion;
                // The language code comes from stored preferences and falls back to EN when none
                // is stored.
                String stringKey = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Labels are fetched only when none are loaded yet, and the click thread waits for
                // the fetch; failures are logged, and the lookup below then uses whatever labels
                // exist.
                if (AppConfig.labels.isEmpty()) {
                    FetchLanguageTask fetchLanguageTask = new FetchLanguageTask(stringKey, 2);
                    new ArrayList(1);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(fetchLanguageTask);
                    newSingleThreadExecutor.shutdown();
                    try {
                        List list2 = (List) submit.get();
                    } catch (InterruptedException e2) {
                        ErrorLogger.log(e2);
                    } catch (ExecutionException e3) {
                        ErrorLogger.log(e3);
                    }
                }
                String str = AppConfig.labels.get("ML_Prelogin_Ebill_tooltip");
                // A missing or empty label shows the label key itself as the alert text instead of
                // showing nothing.
                if (ViewUtilsKt.isNullOrEmpty(str)) {
                    str = "ML_Prelogin_Ebill_tooltip";
                } else {
                    Objects.requireNonNull(str);
                }
                FragmentActivity activity3 = directDebitStep1Fragment.getActivity();
                // The fragment must still be attached, since the alert needs its activity and a
                // null activity throws here.
                Objects.requireNonNull(activity3);
                ScmAlertDialog.Companion.showAlert(companion4, str, activity3, null, false, null, null, null, null, null, null, false, 2044);
                break;
            }
            case 17: {
                EditPaymentDetailsDialog editDialog = (EditPaymentDetailsDialog) target;
                editDialog.dismiss();
                // As with the other item dialog, the dialog is dismissed before the optional
                // cancel callback runs.
                ItemHelper itemHelper2 = editDialog.itemHelper;
                if (itemHelper2 != null) {
                    itemHelper2.onCancel();
                    break;
                }
                break;
            }
            case 18: {
                AutoPayStepOneFragment autoPayStepOneFragment = (AutoPayStepOneFragment) target;
                ManagePaymentMethodActivity.Companion intentHelper = ManagePaymentMethodActivity.companion;
                FragmentActivity activity4 = autoPayStepOneFragment.getActivity();
                Objects.requireNonNull(activity4);
                // The payment method screen is started from the fragment, so its result comes back
                // to this fragment under request code 1001.
                autoPayStepOneFragment.startActivityForResult(intentHelper.getIntent(activity4, ManagePaymentMethodActivity.Companion.createConfig(intentHelper, null, 2, 0, 0, 1, false, 12)), 1001);
                break;
            }
            case 19: {
                EnrollPaymentMethodFragment enrollPaymentMethodFragment = (EnrollPaymentMethodFragment) target;
                ArrayList list4 = new ArrayList();
                // The three fixed choices are always listed first, in this order, so the manual
                // option is always at index 0.
                list4.add(new BankOption("MANUAL", "Manual Pay", null, false, 12));
                list4.add(new BankOption("DC", "Direct debit from credit card", null, false, 12));
                list4.add(new BankOption("DD", "Direct debit from bank account", null, false, 12));
                // Saved direct-debit methods are added only when some exist, each after a heading
                // entry with id 001.
                if (!enrollPaymentMethodFragment.directDebitMethods.isEmpty()) {
                    list4.add(new BankOption("001", "Choose Existing Payment Method", null, true, 4));
                    Iterator it = enrollPaymentMethodFragment.directDebitMethods.iterator();
                    while (it.hasNext()) {
                        PaymentDetails paymentDetails = (PaymentDetails) it.next();
                        // Each saved method is shown as the first '-'-separated part of its
                        // description, then "- ", then its bank account number for a direct debit
                        // or its card number otherwise; for example "Visa-Credit" with card number
                        // 1234 reads "Visa- 1234".
                        list4.add(new BankOption(paymentDetails.linkedPaymentMethod, StringUtils.split(paymentDetails.paymentMethodDescription, new String[]{"-"}, false, 0, 6).get(0) + "- " + (paymentDetails.isDirectDebit() ? paymentDetails.bankAccountNumber : paymentDetails.creditCardNumber), null, false, 12));
                    }
                }
                // Find the option that should be preselected.
                Object obj = null;
                if (Objects.equals(enrollPaymentMethodFragment.paymentMethodType, "MANUAL")) {
                    Collection collection = enrollPaymentMethodFragment.directDebitMethods;
                    // Manual pay is preselected only when no saved methods exist or the fragment
                    // is limited to manual pay; otherwise a manual-pay user gets no preselected
                    // option.
                    if (collection == null || collection.isEmpty() || enrollPaymentMethodFragment.manualPayOnly) {
                        obj = list4.get(0);
                    }
                } else {
                    PaymentDetails paymentDetails2 = enrollPaymentMethodFragment.selectedMethod;
                    if (paymentDetails2 != null) {
                        Iterator it2 = list4.iterator();
                        while (it2.hasNext()) {
                            Object candidate = it2.next();
                            // For any other payment type, the first option whose id matches the
                            // chosen method's linked payment method is preselected; with no chosen
                            // method or no match, nothing is preselected.
                            if (StringUtils.equals(((OptionItem) candidate).getId(), paymentDetails2.linkedPaymentMethod, true)) {
                                obj = candidate;
                                break;
                            }
                        }
                    }
                }
                ArrayList list5 = new ArrayList();
                new ArrayList();
                OptionItem optionItem = (OptionItem) obj;
                DirectDebitSelectionListener directDebitSelectionListener = new DirectDebitSelectionListener(enrollPaymentMethodFragment);
                if (optionItem != null) {
                    // The selected-items argument holds at most one item: the preselected option,
                    // or nothing.
                    list5 = SessionManager.arrayListOf(new OptionItem[]{optionItem});
                }
                FragmentManager childFragmentManager = enrollPaymentMethodFragment.getChildFragmentManager();
                if (!list4.isEmpty()) {
                    EditPaymentDetailsDialog editPaymentDetailsDialog = new EditPaymentDetailsDialog();
                    ItemHelper itemHelper3 = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_page_title", "Edit your payment details");
                    bundle.putString("extra_button_title", "NEXT");
                    // The options and the current selection travel to the dialog as parcelable
                    // arguments, while the selection listener is set directly on the dialog
                    // object.
                    bundle.putParcelableArrayList("extra_option_items", list4);
                    bundle.putParcelableArrayList("extra_selected_items", list5);
                    bundle.putBoolean("extra_is_multi_choice", false);
                    bundle.putInt("extra_nav_button_style", 1);
                    bundle.putBoolean("extra_enable_search", false);
                    bundle.putString("extra_search_hint", "");
                    editPaymentDetailsDialog.setArguments(bundle);
                    editPaymentDetailsDialog.setItemListener(directDebitSelectionListener);
                    editPaymentDetailsDialog.itemHelper = itemHelper3;
                    editPaymentDetailsDialog.show(childFragmentManager, "EditPaymentDetailsDialogFragment");
                    break;
                } else {
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
            }
            case 20: {
                TextToPayStepOneFragment textToPayStepOneFragment = (TextToPayStepOneFragment) target;
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder();
                builder.setFieldLabel("Mobile Phone Number");
                String fieldValue = "";
                // The field is prefilled with the number currently shown in the contact subtitle,
                // or left empty when that view or its text is missing.
                TextView textView = textToPayStepOneFragment.contactDetailSubtitle;
                if (textView != null) {
                    CharSequence text = textView.getText();
                    if (text != null) {
                        String obj2 = text.toString();
                        if (obj2 != null) {
                            fieldValue = obj2;
                        }
                    }
                }
                builder.setFieldValue(fieldValue);
                builder.setFieldType(6);
                builder.setBlankMessage("Please enter Mobile Phone Number.");
                builder.setInvalidMessage("Please enter valid Mobile Phone Number.");
                FragmentManager childFragmentManager = textToPayStepOneFragment.getChildFragmentManager();
                // The child fragment manager ties the dialog to this fragment, and the entered
                // value comes back through a listener that wraps the fragment.
                builder.show(childFragmentManager, new ItemTypeSelectListener(textToPayStepOneFragment));
                break;
            }
            case 21: {
                EnrollFragment levelPayFragment = (EnrollFragment) target;
                // The keyboard is closed before the request so it does not cover any result shown
                // afterwards.
                levelPayFragment.dismissKeyboard();
                LevelPayViewModel levelPayViewModel = levelPayFragment.viewModel;
                if (levelPayViewModel != null) {
                    Integer selectedPlanId = levelPayFragment.selectedPlanId;
                    // The enrollment is sent with the value "1" and the chosen plan; a click
                    // before any plan is chosen throws here, and nothing is sent when the view
                    // model is null.
                    Objects.requireNonNull(selectedPlanId);
                    levelPayViewModel.updateLevelPayEnrollment("1", selectedPlanId);
                    break;
                }
                break;
            }
            case 22: {
                ReviewDetailsFragment reviewPayBillFragment = (ReviewDetailsFragment) target;
                // When the terms box is required and left unchecked, the click does nothing and
                // shows no message.
                if (!reviewPayBillFragment.termsCheckRequired || ((CheckBox) reviewPayBillFragment.getCachedView(R.id.chkCreditCardText)).isChecked()) {
                    Activity activity5 = reviewPayBillFragment.getActivity();
                    Context applicationContext = activity5 != null ? activity5.getApplicationContext() : null;
                    // The validator needs the application context; a detached fragment leaves it
                    // null and this line throws.
                    Objects.requireNonNull(applicationContext);
                    PasswordValidator passwordValidator = new PasswordValidator(applicationContext, null);
                    passwordValidator.listener = new ValidationResultListener(reviewPayBillFragment);
                    ValidationBuilder[] fields = new ValidationBuilder[1];
                    ValidatedTextInput validatedTextInput = reviewPayBillFragment.validatedInput;
                    Objects.requireNonNull(validatedTextInput);
                    // Only the fragment's one validated input is checked, and the outcome goes to
                    // a listener that wraps the fragment.
                    fields[0] = validatedTextInput.validationHelper;
                    passwordValidator.validateWith(fields);
                    break;
                }
                break;
            }
            case 23: {
                BillBreakdownAdapter.BillBreakdownCallback callBack = (BillBreakdownAdapter.BillBreakdownCallback) target;
                callBack.onPaymentExtensionClick();
                break;
            }
            case 24: {
                PaymentLocationDetailFragment detailFragment = (PaymentLocationDetailFragment) target;
                PaymentLocation paymentLocation = detailFragment.location;
                // No dial screen is opened when the phone number is the literal "NA". A missing
                // location is not treated as "NA", so the dialer still opens with an empty number.
                if (!Objects.equals(paymentLocation != null ? paymentLocation.contactNo : null, "NA")) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.DIAL");
                    PaymentLocation paymentLocation2 = detailFragment.location;
                    // Uri.fromParts encodes the number as the scheme-specific part, so characters
                    // such as spaces are escaped in the tel URI.
                    intent2.setData(Uri.fromParts("tel", paymentLocation2 != null && paymentLocation2.contactNo != null ? paymentLocation2.contactNo : "", null));
                    detailFragment.startActivity(intent2);
                    break;
                }
                break;
            }
            case 25: {
                // Switches between the two view modes.
                PaymentLocationSearchFragment paymentLocationSearchFragment = (PaymentLocationSearchFragment) target;
                // Worked values: ordinal 0 gives mode 2, ordinal 1 gives mode 1, and any other
                // ordinal throws, so each click flips between the two modes.
                int newMode = 2;
                int ordinal = FlagTable.ordinal(paymentLocationSearchFragment.getViewType());
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    newMode = 1;
                }
                // The new mode is stored before the matching fragment is shown, so the next click
                // reads the mode that is now on screen.
                paymentLocationSearchFragment.setViewType(newMode);
                paymentLocationSearchFragment.showFragment(newMode);
                break;
            }
            case 26: {
                PaymentLocationMapFragment paymentLocationMapFragment = (PaymentLocationMapFragment) target;
                // The permission check runs on each click; what follows a granted or refused
                // permission is up to the fragment.
                paymentLocationMapFragment.checkLocationPermission();
                break;
            }
            case 27: {
                ChangePasswordDialog changePasswordDialog = (ChangePasswordDialog) target;
                changePasswordDialog.dismiss();
                break;
            }
            case 28: {
                ChangePhoneDialog changePhoneDialog = (ChangePhoneDialog) target;
                ChangePhoneDialog.PhoneChangeListener listener = changePhoneDialog.listener;
                if (listener != null) {
                    String str3 = "";
                    ValidatedTextInput input = changePhoneDialog.phoneField;
                    if (input != null) {
                        // The entered text is sent as is, with an empty string when the field is
                        // missing.
                        str3 = String.valueOf(input.getText());
                    }
                    String typeValue = changePhoneDialog.getSelectedPhoneType().getValue();
                    int phoneType = 0;
                    try {
                        // The selected type value must be numeric: "2" gives 2, while an empty or
                        // non-numeric value logs a stack trace and sends type 0.
                        phoneType = Integer.parseInt(typeValue);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    // The dialog passes itself along so the listener can close it or show errors
                    // on it once the change is handled.
                    listener.onPhoneChanged(str3, phoneType, changePhoneDialog);
                    break;
                }
                break;
            }
            default: {
                // Every code not listed above ends here, so an unexpected code whose target is not
                // a map type sheet throws ClassCastException on click.
                MapTypeSheet mapTypeSheet = (MapTypeSheet) target;
                mapTypeSheet.selectMapType(BaseMapFragment.MapType2.HYBRID);
                break;
            }
        }
    }
}

/*
 * LiveData observer for EnrollPaymentMethodFragment, with two modes selected by type. Type 0
 * receives the plan options and stores them on the fragment. It then builds the success dialog
 * from them: amount, start date and frequency headers, one review row per instalment schedule and
 * a final payment-method row. It shows this as PaymentPlanSuccessFragment with a
 * ResultFinishCallback. Any other type receives the saved payment methods, keeps only linked
 * direct-debit or card entries, refills the fragment's directDebitMethods with them and asks it to
 * rebind. Both modes dismiss the fragment's progress dialog first.
 */
package app.billing.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.account.model.OptionList;
import app.account.model.PaymentPlan;
import app.account.model.PaymentPlanResult;
import app.account.model.AccountDetails;
import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.payment.PaymentDetails;
import app.task.QueryTask;
import config.AppConfig;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.log.ErrorLogger;
import app.review.ReviewItem;
import success.PaymentPlanSuccessFragment;
import success.SuccessArgsBuilder;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PlanObserver implements Observer {

    /**
     * 0 handles an OptionList of plan options; every other value handles a list of PaymentDetails.
     */
    public final int type;

    public final EnrollPaymentMethodFragment fragment;

    public PlanObserver(EnrollPaymentMethodFragment enrollPaymentMethodFragment, int type) {
        this.type = type;
        this.fragment = enrollPaymentMethodFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                EnrollPaymentMethodFragment enrollPaymentMethodFragment = this.fragment;
                OptionList optionList = (OptionList) obj;
                Intrinsics.checkNotNullParameter(enrollPaymentMethodFragment, "this$0");
                // The options are stored before the early returns below, so the fragment keeps
                // them even when no success dialog is shown.
                enrollPaymentMethodFragment.accountInfo = optionList;
                enrollPaymentMethodFragment.dismissDialog();
                OptionList optionList2 = enrollPaymentMethodFragment.accountInfo;
                if (optionList2 == null) {
                    return;
                }
                ArrayList<PaymentPlan> arrayList = optionList2.options;
                if (arrayList == null) {
                    return;
                }
                // Only the first plan option is used. A null list, an empty list or a null first
                // element ends the handler with nothing shown, after the progress dialog is
                // already dismissed.
                PaymentPlan paymentPlan = CollectionsKt.firstOrNull(arrayList);
                if (paymentPlan == null) {
                    return;
                }
                PaymentPlanResult planData = enrollPaymentMethodFragment.paymentPlanData;
                // The amount text comes from paymentPlanData.message formatted to 2 decimal
                // places, not from the option itself. A null paymentPlanData passes null to
                // formatDecimal.
                String amount = "Instalment Amount: $" + ViewUtilsKt.formatDecimal(planData != null ? planData.message : null, 2);
                String startDate = paymentPlan.startDate;
                // The start date is reordered from yyyy-MM-dd to dd/MM/yyyy. A null start date is
                // passed as an empty string.
                String planStart = "plan start: " + DateUtils.INSTANCE.convertDateFormat(startDate == null ? "" : startDate, "yyyy-MM-dd", "dd/MM/yyyy");
                StringBuilder sb2 = new StringBuilder("Instalment frequency: ");
                String frequency = paymentPlan.instalmentFrequency;
                // The hash of a one-character string is its char code, so 49, 50 and 52 are the
                // hashes of "1", "2" and "4". The equals checks then map "1" to monthly, "2" to
                // weekly and "4" to fortnightly. Any other code, for example "3", gives an empty
                // label. The frequency must be non-null, or hashCode throws.
                int hashCode = frequency.hashCode();
                String frequencyLabel;
                if (hashCode != 49) {
                    if (hashCode != 50) {
                        if (hashCode == 52 && frequency.equals("4")) {
                            frequencyLabel = "fortnightly";
                        } else {
                            frequencyLabel = "";
                        }
                    } else if (frequency.equals("2")) {
                        frequencyLabel = "weekly";
                    } else {
                        frequencyLabel = "";
                    }
                } else if (frequency.equals("1")) {
                    frequencyLabel = "monthly";
                } else {
                    frequencyLabel = "";
                }
                sb2.append(frequencyLabel);
                String frequencyText = sb2.toString();
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                // The builder's fields serve as display slots: the transaction id carries the
                // amount line, the message carries the start date and the status label carries the
                // frequency.
                successArgsBuilder.setTransactionId(amount);
                successArgsBuilder.setTransactionMessage(planStart);
                successArgsBuilder.setTransactionStatusLabel(frequencyText);
                PaymentPlanResult paymentPlanResult = enrollPaymentMethodFragment.paymentPlanData;
                PaymentPlan countedPlan;
                // scheduleCount only sets the list's initial capacity. It stays 0 when
                // paymentPlanData or its plan is null, and in that case no instalment rows are
                // added below.
                int scheduleCount = 0;
                if (paymentPlanResult != null && (countedPlan = paymentPlanResult.paymentPlan) != null) {
                    scheduleCount = countedPlan.schedules.size();
                }
                ArrayList<ReviewItem> arrayList2 = new ArrayList<>(scheduleCount);
                PaymentPlanResult paymentPlanResult2 = enrollPaymentMethodFragment.paymentPlanData;
                if (paymentPlanResult2 != null) {
                    PaymentPlan scheduledPlan = paymentPlanResult2.paymentPlan;
                    if (scheduledPlan != null) {
                        Iterator<PaymentPlan.Schedule> iterator = scheduledPlan.schedules.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int position = index + 1;
                            // The index guard trips only after more than Integer.MAX_VALUE
                            // schedules, when the counter has wrapped negative.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            PaymentPlan.Schedule schedule = (PaymentPlan.Schedule) next;
                            String bankLabel = enrollPaymentMethodFragment.getString(R.string.scm_payment_method_bank);
                            Intrinsics.checkNotNullExpressionValue(bankLabel, "getString(R.string.scm_payment_method_bank)");
                            // Rows are numbered from 1, so the first schedule becomes "Instalment
                            // 1".
                            String instalmentTitle = "Instalment " + position;
                            StringBuilder sb3 = new StringBuilder();
                            // When AppConfig.settings is empty, QueryTask runs on a new
                            // single-thread executor, and this thread blocks on get until the task
                            // ends. Calling shutdown right after submit still lets the queued task
                            // run and releases the thread afterwards. An interrupt or a task
                            // exception is only logged, and the loop carries on.
                            if (AppConfig.settings.isEmpty()) {
                                QueryTask queryTask = QueryTask.metricInstance;
                                Object result = new ArrayList<>();
                                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                                Future submit = newSingleThreadExecutor.submit(queryTask);
                                newSingleThreadExecutor.shutdown();
                                try {
                                    result = submit.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e2) {
                                    ErrorLogger.log(e2);
                                }
                                ArrayList fetched = (ArrayList) result;
                            }
                            // The currency prefix is the CurrencyFormat setting, or $ when that
                            // key is absent. For example, an instalment amount of 50.00 gives
                            // "$50.00 due on " followed by the schedule date in dd/MM/yyyy.
                            String currency = AppConfig.settings.get("CurrencyFormat");
                            if (currency == null) {
                                currency = "$";
                            }
                            String dueText = sb3.append(currency).append(schedule.installmentAmount).append(" due on ").append(DateUtils.INSTANCE.convertDateFormat(schedule.date, "yyyy-MM-dd", "dd/MM/yyyy")).toString();
                            // Every instalment row uses the bank payment-method string as its
                            // first value.
                            arrayList2.add(new ReviewItem(bankLabel, instalmentTitle, dueText, false));
                            index = position;
                        }
                    }
                }
                // For the payment-method row, MANUAL gives "Manual Pay" directly, DC and DD
                // describe the fragment's selectedItem, and any other type describes
                // selectedMethod. A missing selection gives an empty text.
                String paymentMethodType = enrollPaymentMethodFragment.paymentMethodType;
                String methodText;
                if (paymentMethodType.equals("MANUAL")) {
                    methodText = "Manual Pay";
                } else if (paymentMethodType.equals("DC") || paymentMethodType.equals("DD")) {
                    AccountDetails selectableItem = enrollPaymentMethodFragment.selectedItem;
                    if (selectableItem == null) {
                        methodText = "";
                    } else if (StringsKt.equals("DC", selectableItem.paymentMethod, true)) {
                        // The expiry is split into its first two characters and the next two, with
                        // Math.min clamping the bounds so a short string yields shorter parts
                        // instead of throwing. A 4-character expiry XXYY shows as XX/YY. A
                        // 1-character expiry gives that character and an empty second part.
                        String substring = selectableItem.getCardDetails().expiryDate.substring(0, Math.min(2, selectableItem.getCardDetails().expiryDate.length()));
                        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        String substring2 = selectableItem.getCardDetails().expiryDate.substring(Math.min(2, selectableItem.getCardDetails().expiryDate.length()), Math.min(4, selectableItem.getCardDetails().expiryDate.length()));
                        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        // Only lastFour's result of the card number is shown, after twelve
                        // asterisks.
                        methodText = "Direct Debit," + selectableItem.getCardDetails().cardType + " ************" + selectableItem.lastFour(selectableItem.getCardDetails().cardNumber) + ", Exp " + substring + "/" + substring2;
                    } else if (StringsKt.equals("DD", selectableItem.paymentMethod, true)) {
                        Intrinsics.checkNotNullExpressionValue(selectableItem.getCardDetails().expiryDate.substring(0, Math.min(2, selectableItem.getCardDetails().expiryDate.length())), "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        Intrinsics.checkNotNullExpressionValue(selectableItem.getCardDetails().expiryDate.substring(Math.min(2, selectableItem.getCardDetails().expiryDate.length()), Math.min(4, selectableItem.getCardDetails().expiryDate.length())), "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        // A DD item shows the account holder name and lastFour of the account
                        // number, and no expiry.
                        methodText = "Direct Debit," + selectableItem.getBankDetails().accountHolderName + " ************" + selectableItem.lastFour(selectableItem.getBankDetails().bankAccountNumber);
                    } else {
                        methodText = "Manual Pay";
                    }
                } else {
                    // Unlike the branch above, this branch shows the card and account numbers as
                    // stored, without passing them through lastFour.
                    PaymentDetails selectedMethod = enrollPaymentMethodFragment.selectedMethod;
                    if (selectedMethod != null) {
                        if (StringsKt.equals(selectedMethod.paymentMethod, "DC", true)) {
                            String expiry = selectedMethod.creditCardExpiry;
                            String substring5 = expiry.substring(0, Math.min(2, expiry.length()));
                            Intrinsics.checkNotNullExpressionValue(substring5, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            String expiry2 = selectedMethod.creditCardExpiry;
                            String substring6 = expiry2.substring(Math.min(2, expiry2.length()), Math.min(4, selectedMethod.creditCardExpiry.length()));
                            Intrinsics.checkNotNullExpressionValue(substring6, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            methodText = "Direct Debit," + selectedMethod.creditCardType + " " + selectedMethod.creditCardNumber + ", Exp " + substring5 + "/" + substring6;
                        } else if (selectedMethod.isDirectDebit()) {
                            methodText = "Direct Debit," + selectedMethod.bankAccountHolderName + " " + selectedMethod.bankAccountNumber;
                        } else {
                            methodText = "Manual Pay";
                        }
                    } else {
                        methodText = "";
                    }
                }
                String methodLabel = enrollPaymentMethodFragment.getString(R.string.scm_payment_method_bank);
                Intrinsics.checkNotNullExpressionValue(methodLabel, "getString(R.string.scm_payment_method_bank)");
                // The payment-method row is added after all instalment rows, so it is always the
                // last review item.
                arrayList2.add(new ReviewItem(methodLabel, "Payment Method", methodText, false));
                successArgsBuilder.items = arrayList2;
                Bundle build = successArgsBuilder.build();
                // getFragmentManager returns null when the fragment is not attached. In that case
                // no dialog is shown and the built arguments are dropped.
                FragmentManager fragmentManager = enrollPaymentMethodFragment.getFragmentManager();
                ResultFinishCallback finishCallback = new ResultFinishCallback(enrollPaymentMethodFragment);
                if (fragmentManager != null) {
                    PaymentPlanSuccessFragment paymentPlanSuccessFragment = new PaymentPlanSuccessFragment();
                    paymentPlanSuccessFragment.setArguments(build);
                    // The ResultFinishCallback reaches the dialog through its detailsHolder field,
                    // which ties the dialog back to this fragment.
                    paymentPlanSuccessFragment.detailsHolder = finishCallback;
                    paymentPlanSuccessFragment.show(fragmentManager, "SuccessDialogFragment");
                }
                return;
            }
            default: {
                EnrollPaymentMethodFragment enrollPaymentMethodFragment2 = this.fragment;
                ArrayList arrayList6 = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(enrollPaymentMethodFragment2, "this$0");
                enrollPaymentMethodFragment2.dismissDialog();
                // The list is cleared and refilled in place, so anything holding the
                // directDebitMethods object sees the new contents.
                enrollPaymentMethodFragment2.directDebitMethods.clear();
                ArrayList<PaymentDetails> arrayList3 = enrollPaymentMethodFragment2.directDebitMethods;
                // A null list throws at this check, after the old methods have already been
                // cleared.
                Intrinsics.checkNotNullExpressionValue(arrayList6, "it");
                Iterator it = arrayList6.iterator();
                ArrayList arrayList4 = new ArrayList();
                while (it.hasNext()) {
                    Object next = it.next();
                    PaymentDetails paymentDetails = (PaymentDetails) next;
                    int matches;
                    // An entry is kept only when linkedPaymentMethod has a value and paymentMethod
                    // is DD or DC, compared case-insensitively. For example, a "dd" entry with a
                    // link is kept, and a DC entry without one is dropped.
                    if (ViewUtilsKt.hasValue(paymentDetails.linkedPaymentMethod) && (StringsKt.equals(paymentDetails.paymentMethod, "DD", true) || StringsKt.equals(paymentDetails.paymentMethod, "DC", true))) {
                        matches = 1;
                    } else {
                        matches = 0;
                    }
                    if (matches != 0) {
                        arrayList4.add(next);
                    }
                }
                arrayList3.addAll(arrayList4);
                // Rebinding happens only after the filtered list is in place.
                enrollPaymentMethodFragment2.bindPaymentMethod();
                return;
            }
        }
    }
}

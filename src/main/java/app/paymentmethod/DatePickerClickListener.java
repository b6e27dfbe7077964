/*
 * Handles clicks on the card detail screen, and the int given at construction picks what a click
 * does. Type 0 opens a month-and-year picker set to the current year and month, with the fragment
 * passed to the dialog. Any type other than 0, 1 or 2 shows the fragment's loader and asks its
 * view model to delete the method held in paymentMethodData. Both paths read the fragment's
 * fields, so it must be attached, and for deletes its view model must be set, before a click
 * arrives.
 */
package app.paymentmethod;

import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Calendar;
import java.util.Locale;

import app.payment2.PaymentViewModel;
import monthyearpicker.MonthYearPickerDialog;

public final class DatePickerClickListener implements View.OnClickListener {

    /**
     * Picks the branch taken in onClick and can't change after construction.
     */
    public final int type;

    public final CardDetailFragment fragment;

    public DatePickerClickListener(CardDetailFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                checks.Preconditions.checkNotNullParameter("Current time => " + Calendar.getInstance().getTime(), "msg");
                checks.Preconditions.checkNotNull(GlobalAccess.instance);
                // MONTH is zero-based, so January is 0.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // The fragment is the dialog's second argument, and the current year and month
                // preset the picker, so in March the dialog opens on month 2.
                MonthYearPickerDialog dialog = new MonthYearPickerDialog(cardFragment.requireContext(), cardFragment, year, month);
                Bundle bundle = new Bundle();
                bundle.putInt("month", month);
                bundle.putInt("year", year);
                bundle.putLong("min_date", -1);
                bundle.putLong("max_date", -1);
                dialog.show();
                break;
            }
            case 1: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
            case 2: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                break;
            }
            default: {
                CardDetailFragment cardFragment = this.fragment;
                checks.Preconditions.checkNotNullParameter(cardFragment, "this$0");
                int defaultCardNumber = CardDetailFragment.DEFAULT_FLAG;
                // The loader goes up before the delete is requested, and the fragment's current
                // paymentMethodData is passed as it stands.
                cardFragment.showLoader();
                PaymentViewModel paymentViewModel = cardFragment.viewModel;
                if (paymentViewModel != null) {
                    paymentViewModel.deletePaymentMethod(cardFragment.paymentMethodData);
                    return;
                } else {
                    checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    // throw null raises a NullPointerException if the helper above ever returns,
                    // so this branch never carries on without a view model.
                    throw null;
                }
            }
        }
    }
}

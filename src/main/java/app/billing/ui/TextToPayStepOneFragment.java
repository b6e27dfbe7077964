/*
 * First step of text-to-pay enrollment. It shows three tappable rows for phone number, payment
 * method and auto pay date, each with a title and a subtitle. refreshSummary fills each subtitle
 * from the current selection or a Select hint. Selections arrive from outside:
 * ItemTypeSelectListener writes phoneNumber, itemSelectListener sets selectedItem, and
 * onActivityResult takes the payment method from ManagePaymentMethodActivity; each then calls
 * refreshSummary. Row views are looked up once through findCachedView, and the cache is cleared
 * when the view is destroyed.
 */
package app.billing.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.account.model.PaymentResult;
import app.billing.PlaceholderViewModel;
import app.chooser.BankOption;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.payment.PaymentMethod;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.sus.scm_cosd.R;
import com.pelnelio.scm.application.callback.ActionCallback;
import app.contract.DataContract;
import app.contract.ItemSelectContract;
import app.click2.DispatchClickListener;
import strings.StringResolver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TextToPayStepOneFragment extends BaseFragment implements ItemSelectContract, DataContract {
    /**
     * Row containers and their title and subtitle labels are set in onViewCreated, and stay null
     * if the layout lacks a row.
     */
    public View autoPayDateView;
    public View contactDetailView;
    public ActionCallback navigator;
    /**
     * Set only by onActivityResult; null until a method comes back from
     * ManagePaymentMethodActivity.
     */
    public PaymentMethod selectedPaymentMethod;
    public View paymentMethodView;
    public PaymentResult paymentData;
    public TextView autoPayDateTitle;
    public TextView autoPayDateSubtitle;
    public TextView contactDetailSubtitle;
    public TextView contactDetailTitle;
    public TextView paymentMethodTitle;
    public TextView paymentMethodSubtitle;
    /**
     * Chosen auto pay date option; items holds the options and is rebuilt on each onViewCreated.
     */
    public OptionItem selectedItem;
    public ArrayList<OptionItem> items = new ArrayList<>();
    /**
     * Digits only, with mask separators already removed; it starts empty so the row shows the mask
     * as a hint.
     */
    public String phoneNumber  = "";
    /**
     * Records the picked option and redraws the summary so the date row shows its label.
     */
    public final ItemSelectListener itemSelectListener = new ItemSelectListener() {
        @Override
        public void onOptionSelected(OptionItem optionItem) {
            checks.Preconditions.checkNotNullParameter(optionItem, "item");
            selectedItem = optionItem;
            refreshSummary();
        }
    };
    /**
     * Maps a view id to its view, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache11 = new LinkedHashMap<>();


    @Override
    public Object getData() {
        return paymentData;
    }


    @Override
    public void setData(Object obj) {
        // The cast accepts null but throws ClassCastException for any other type.
        paymentData = (PaymentResult) obj;
    }

    @Override
    public void onActivityResult(int i10, int i11, Intent intent) {
        super.onActivityResult(i10, i11, intent);
        // Only request 1001 with RESULT_OK (-1) updates the method; cancelled or other results
        // leave the previous choice.
        if (i10 == 1001 && i11 == -1) {
            selectedPaymentMethod = ManagePaymentMethodActivity.Companion.getPaymentMethod(intent);
            String msg = AutoPayUtils.newBuilder("Payment Method: \n").append(selectedPaymentMethod).toString();
            checks.Preconditions.checkNotNullParameter(msg, "msg");
            checks.Preconditions.checkNotNull(GlobalAccess.instance);
            refreshSummary();
        }
    }


    @Override
    public void onAttach(Context context) {
        checks.Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The page-change callback is taken from the base class once the fragment is attached to
        // its context.
        navigator = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
        ViewGroup container, Bundle bundle) {
        checks.Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_enroll_text_to_pay_step_one, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // The three rows share one item layout, so each label is found inside its own row through
        // lblTitle and tvSubTitle.
        contactDetailView = findCachedView(R.id.clContactDetail);
        contactDetailTitle = contactDetailView != null ? (TextView) contactDetailView.findViewById(R.id.lblTitle) : null;
        contactDetailSubtitle = contactDetailView != null ? (TextView) contactDetailView.findViewById(R.id.tvSubTitle) : null;

        paymentMethodView = findCachedView(R.id.clPaymentMethod);
        paymentMethodTitle = paymentMethodView != null ? (TextView) paymentMethodView.findViewById(R.id.lblTitle) : null;
        paymentMethodSubtitle = paymentMethodView != null ? (TextView) paymentMethodView.findViewById(R.id.tvSubTitle) : null;

        autoPayDateView = findCachedView(R.id.clAutoPayDate);
        autoPayDateTitle = autoPayDateView != null ? (TextView) autoPayDateView.findViewById(R.id.lblTitle) : null;
        autoPayDateSubtitle = autoPayDateView != null ? (TextView) autoPayDateView.findViewById(R.id.tvSubTitle) : null;

        if (contactDetailView != null) {
            ViewUtilsKt.setForegroundStyle(contactDetailView);
        }


        if (paymentMethodView != null) {
            ViewUtilsKt.setForegroundStyle(paymentMethodView);
        }
        if (autoPayDateView != null) {
            ViewUtilsKt.setForegroundStyle(autoPayDateView);
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        TextView textView = contactDetailTitle;
        if (textView != null) {
            textView.setText("Mobile Phone Number");
        }
        TextView textView2 = paymentMethodTitle;
        if (textView2 != null) {
            textView2.setText(StringResolver.getString(R.string.ML_PaymentMethod));
        }
        TextView textView3 = autoPayDateTitle;
        if (textView3 != null) {
            textView3.setText("Auto Pay Date");
        }
        // The summary is drawn before click listeners are attached, so the rows show current
        // values or hints as soon as the view appears.
        refreshSummary();
        Button sCMButton2 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Next and the date row share AutoPaySetupClickListener, and Cancel and the payment
            // row share PaymentMethodClickListener; the kind argument tells the two uses apart.
            sCMButton2.setOnClickListener(new AutoPaySetupClickListener(this,0));
        }
        Button sCMButton3 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new PaymentMethodClickListener(this,0));
        }
        View view2 = contactDetailView;
        if (view2 != null) {
            view2.setOnClickListener(new DispatchClickListener(this,20));
        }
        View view3 = autoPayDateView;
        if (view3 != null) {
            view3.setOnClickListener(new AutoPaySetupClickListener(this,1));
        }
        View view4 = paymentMethodView;
        if (view4 != null) {
            view4.setOnClickListener(new PaymentMethodClickListener(this,1));
        }
        // Clearing first keeps a recreated view from duplicating options. One option with value
        // "2" is added, labelled '2' followed by the localized days-before text.
        items.clear();
        ArrayList<OptionItem> arrayList = items;
        ArrayList arrayList2 = new ArrayList();

        String str7 = AppUtils2.newBuilderWithChar('2').append(StringResolver.getString(R.string.ML_RecurringBill_lbl_DaysBefore)).toString();
        arrayList2.add(new BankOption("2", str7, null, false, 12));
        arrayList.addAll(arrayList2);
    }


    public static final int initialState = 0;


    /**
     * Each row shows its value when hasText accepts it, and otherwise only sets the Select hint.
     * The payment method row uses securityCode as its value. The phone row formats the digits back
     * through the same mask that ItemTypeSelectListener stripped.
     */
    public final void refreshSummary() {
        PaymentMethod paymentMethod = selectedPaymentMethod;
        if (ViewUtilsKt.hasText(paymentMethod != null ? paymentMethod.securityCode : null)) {
            TextView textView = paymentMethodSubtitle;
            if (textView != null) {
                PaymentMethod paymentMethod2 = selectedPaymentMethod;
                textView.setText(paymentMethod2 != null ? paymentMethod2.securityCode : null);
            }
        } else {
            TextView textView2 = paymentMethodSubtitle;
            if (textView2 != null) {
                textView2.setHint(getLocalizedString(R.string.ML_Select));
            }
        }
        OptionItem optionItem = selectedItem;
        if (ViewUtilsKt.hasText(optionItem != null ? optionItem.getLabel() : null)) {
            TextView textView3 = autoPayDateSubtitle;
            if (textView3 != null) {
                OptionItem optionItem2 = selectedItem;
                textView3.setText(optionItem2 != null ? optionItem2.getLabel() : null);
            }
        } else {
            TextView textView4 = autoPayDateSubtitle;
            if (textView4 != null) {
                textView4.setHint(getLocalizedString(R.string.ML_Select));
            }
        }
        if (ViewUtilsKt.hasText(phoneNumber)) {
            TextView textView5 = contactDetailSubtitle;
            if (textView5 != null) {
                textView5.setText(ThemeColors.companion.formatWithMask(phoneNumber, "(###) ###-####"));
            }
        } else {
            TextView textView6 = contactDetailSubtitle;
            if (textView6 != null) {
                textView6.setHint("(###) ###-####");
            }
        }
    }

    @Override
    public String getTitle() {
        return "Payment Details";
    }


    @Override
    public void clearViews() {
        // Called from onDestroyView, so views from a destroyed hierarchy are not returned after
        // the view is recreated.
        viewCache11.clear();
    }

    /**
     * Returns the cached view, or looks it up under getView and caches it. When there is no view
     * yet or the id is missing, it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int i10) {
        Map<Integer, View> map = this.viewCache11;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View objectView = getView();
            if (objectView == null || (view = objectView.findViewById(i10)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i10), view);
        }
        return view;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same PlaceholderViewModel
        // instance for as long as the fragment's store lives.
        ViewModel viewModel = new ViewModelProvider(this).get(PlaceholderViewModel.class);
        checks.Preconditions.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026PayViewModel::class.java)");
        PlaceholderViewModel placeholderViewModel = (PlaceholderViewModel) viewModel;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return null;
    }
}

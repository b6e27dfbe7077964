/*
 * Base screen for adding or editing a payment method. Subclasses fill in the views, and when a
 * method type is picked the matching bank or card detail fragment is added into fragmentContainer.
 * Each fragment gets the activity's own intent extras as its arguments. Back presses pop added
 * fragments first and close the screen only once the back stack is empty. finishWithResult returns
 * the chosen PaymentMethod to a caller that started this screen for a result.
 */
package app.paymentmethod;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.payment.PaymentMethod;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import strings.StringResolver;
import app.billing.ui.AppUtils;

public abstract class PaymentMethodActivity2 extends BaseActivity implements PaymentMethodTypeFragment.OnPaymentMethodTypeListener {

    /**
     * Called from onCreate right after the content view is set, so subclasses can look up views
     * from activity_payment_method here.
     */
    public abstract void setupViews();

    @Override
    public void setObservers() { }

    public final void showBankDetail() {
        BankDetailFragment fragment = BankDetailFragment.Companion.newInstance(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, "BankDetailFragment");
        // Only the first fragment is added without a back stack entry
        if (!AppUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("BankDetailFragment");
        }
        transaction.commit();
    }

    public final void showCardDetail() {
        CardDetailFragment fragment = CardDetailFragment.newInstance(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, "CardDetailFragment");
        // Only the first fragment is added without a back stack entry
        if (!AppUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("CardDetailFragment");
        }
        transaction.commit();
    }

    /**
     * getCallingActivity is non-null only when the screen was started for a result, so a plain
     * start just finishes without setting one.
     */
    public final void finishWithResult(PaymentMethod paymentMethod) {
        if (getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethod);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        setupViews();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbar(StringResolver.getLabel(R.string.ML_PaymentMethod));
    }

    @Override
    public void initViewModel() { }

    @Override
    public void onPaymentMethodTypeSelected(String paymentMethodType) {
        checks.Preconditions.checkNotNullParameter(paymentMethodType, "paymentMethodType");
        // Switching on the hash and then confirming with equals matches only the exact strings.
        // Only BANK and CARD add a fragment, and any other value returns and leaves the screen
        // unchanged.
        switch (paymentMethodType.hashCode()) {
            case -1741862919:
                paymentMethodType.equals("WALLET");
                return;
            case 2031164:
                if (paymentMethodType.equals("BANK")) {
                    showBankDetail();
                    return;
                }
                return;
            case 2061072:
                if (paymentMethodType.equals("CARD")) {
                    showCardDetail();
                    return;
                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // While the back stack has entries, back removes the top detail fragment instead of
        // closing the screen. The first fragment has no entry, so the next back press finishes
        // with RESULT_CANCELED.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (getCallingActivity() != null) {
                setResult(RESULT_CANCELED, null);
            }
            finish();
        }
    }
}

package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

import app.common.CommonHelper;

import app.listeners.ViewListener;
import app.paymentmethod.ChoosePaymentMethodFragment;
import app.paymentmethod.PaymentMethodActivity2;
import app.paymentmethod.PaymentMethodFragment;

import app.payment.PaymentMethod;

public final class ManagePaymentMethodActivity extends PaymentMethodActivity2 implements ViewListener {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    /**
     * Starts the saved payment methods screen (callers also name it PaymentMethodActivity) and
     * reads the method it returns (PaymentMethodActivity2.finishWithResult).
     */
    public static final class Companion {
        /**
         * The mask marks the arguments left at their defaults: 4 gives sub action 3, 8 visibility
         * 3, 16 module-from 0, 32 no donation.
         */
        public static Bundle createArguments(Companion companion, PaymentMethod paymentMethod, int action, int subAction,
                                             int visibility, int moduleFrom, boolean donation, int mask) {
            return companion.createArguments(paymentMethod, action, (mask & 4) != 0 ? 3 : subAction,
                    (mask & 8) != 0 ? 3 : visibility, (mask & 16) != 0 ? 0 : moduleFrom, (mask & 32) == 0 && donation);
        }

        public final Bundle createArguments(PaymentMethod paymentMethod, int action, int subAction, int visibility,
                                            int moduleFrom, boolean donation) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethod);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", subAction);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", visibility);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", moduleFrom);
            bundle.putBoolean("com.pelnelio.scm.DONATION", donation);
            return bundle;
        }

        public final Intent newIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, ManagePaymentMethodActivity.class);
            intent.putExtras(bundle);
            return intent;
        }

        public final Intent createIntent(Context context, Bundle bundle) {
            return newIntent(context, bundle);
        }

        public final Intent getIntent(Context context, Bundle bundle) {
            return newIntent(context, bundle);
        }

        /** createArguments under the name some callers use (same mask). */
        public static Bundle createConfig(Companion companion, PaymentMethod paymentMethod, int action, int subAction,
                                          int visibility, int moduleFrom, boolean donation, int mask) {
            return createArguments(companion, paymentMethod, action, subAction, visibility, moduleFrom, donation, mask);
        }

        /** The method chosen on the screen, or null when the result carries none. */
        public final PaymentMethod getPaymentMethod(Intent data) {
            return data != null ? (PaymentMethod) data.getParcelableExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
        }
    }

    public ManagePaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // action 2 (a caller choosing a method for a result): the saved methods to choose from (onUpdate)
        Fragment paymentMethodFragment = extras != null && extras.getInt("com.pelnelio.scm.EXTRA_ACTION") == 2
                ? new ChoosePaymentMethodFragment() : new PaymentMethodFragment();
        if (extras != null) {
            paymentMethodFragment.setArguments(extras);
        }
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Flag 48 tells the helper to use its own defaults for the trailing options instead of the
        // two false values passed here.
        CommonHelper.AppHelper.addFragment$default(appHelper, supportFragmentManager, R.id.fragmentContainer, paymentMethodFragment, "ManagePaymentMethodFragment", false, false, 48);
    }

    /** The method chosen in ChoosePaymentMethodFragment goes back to the caller. */
    @Override
    public void onUpdate(PaymentMethod paymentMethod) {
        finishWithResult(paymentMethod);
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onHide() {
    }

    /**
     * "Choose a New Payment Method" opens the new-method screen as the wallet's add row does (action
     * 1, sub-action 3); BaseActivity hands its result to the chooser named, which then reloads.
     */
    @Override
    public void onShow() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
        Intent intent = NewPaymentMethodActivity.Companion.createIntent(this, bundle);
        intent.putExtra("CALLING_FRAGMENT", "ChoosePaymentMethodFragment");
        startActivityForResult(intent, 1002);
    }
}

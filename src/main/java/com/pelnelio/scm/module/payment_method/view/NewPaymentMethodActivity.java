/*
 * Hosts the flow for adding or editing a payment method in one fragment container. setupViews
 * reads the launching intent's extras to pick the first screen: for an existing method the detail
 * screen that fits its paymentType, otherwise the card form, the bank form or the type chooser,
 * depending on METHOD_VISIBILITY. When the chooser reports a type, onPaymentMethodTypeSelected
 * opens the card or bank screen, either by stacking it here or through the base class's
 * showCardDetail and showBankDetail. A finished method comes back through onEvent and is returned
 * to the caller by finishWithResult.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.ui.PlaceholderFragment;

import fragments.FragmentChecks;

import java.util.LinkedHashMap;

import app.common.CommonHelper;

import app.paymentmethod.BankDetailFragment;
import app.paymentmethod.CardDetailFragment;
import app.paymentmethod.PaymentMethodActivity2;
import app.paymentmethod.PaymentMethodTypeFragment;

import app.account.model.UserAccount;

import app.listeners.PaymentMethodActionListener;
import app.listeners.SyncListener;

import app.payment.PaymentMethod;

import navigation.Navigator;

public final class NewPaymentMethodActivity extends PaymentMethodActivity2 implements PaymentMethodTypeFragment.OnPaymentMethodTypeListener, SyncListener, PaymentMethodActionListener {
    public static final Companion Companion = new Companion(null);

    public NewPaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    public static final class Companion {
        public Companion(Navigator marker) {
        }

        /**
         * Mask bits mark arguments left at their defaults: 4 gives sub-action 3, 8 visibility 3,
         * 16 module-from 0, 32 payment type 0, and 64 a null account. The payment method and
         * action are always taken as passed, and the donation flag is always false.
         */
        public static Bundle buildArgumentsFor$default(Companion companion, PaymentMethod paymentMethod, int i, int i2, int i3, int i4, int i5, UserAccount userAccount, int i6) {
            int i7;
            int i8;
            int i9;
            int i10;
            UserAccount account;
            if ((i6 & 4) != 0) {
                i7 = 3;
            } else {
                i7 = i2;
            }
            if ((i6 & 8) != 0) {
                i8 = 3;
            } else {
                i8 = i3;
            }
            if ((i6 & 16) != 0) {
                i9 = 0;
            } else {
                i9 = i4;
            }
            if ((i6 & 32) != 0) {
                i10 = 0;
            } else {
                i10 = i5;
            }
            if ((i6 & 64) != 0) {
                account = null;
            } else {
                account = userAccount;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentMethod);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", i);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", i7);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", i8);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", i9);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", i10);
            bundle.putBoolean("com.pelnelio.scm.DONATION", false);
            bundle.putParcelable("com.pelnelio.scm.KEY_FROM_PRELOGIN_DATA", account);
            return bundle;
        }

        public final Bundle buildArgumentsFor(PaymentMethod paymentMethod) {
            // Mask 120 is 8+16+32+64, so visibility becomes 3, module-from and type 0 and the
            // account null, while bit 4 is clear and sub-action stays 4.
            return buildArgumentsFor$default(this, paymentMethod, 1, 4, 0, 0, 0, null, 120);
        }

        /**
         * The bundle's entries become intent extras, which setupViews reads back through
         * getIntent().getExtras().
         */
        public final Intent createIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, NewPaymentMethodActivity.class);
            intent.putExtras(bundle);
            return intent;
        }
    }

    @Override
    public void onPaymentMethodTypeSelected(String paymentMethodType) {
        // The hash checks only narrow the choice, and each branch confirms the text with equals.
        // Only "CARD" and "BANK" open a screen; any other type leaves the current screen in place.
        int hashCode = paymentMethodType.hashCode();
        if (hashCode != -1741862919) {
            if (hashCode != 2031164) {
                if (hashCode == 2061072 && paymentMethodType.equals("CARD")) {
                    // With PRE_LOGIN_PAYMENT_STRING equal to 2, the card form is built from the
                    // intent extras and added on top of the chooser, with a back-stack entry
                    // unless the manager reports no fragments. Any other value, including the
                    // missing-extra default 0, goes to showCardDetail.
                    if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                        CardDetailFragment newInstance = CardDetailFragment.newInstance(getIntent().getExtras());
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.add(R.id.fragmentContainer, newInstance, "CardDetailFragment");
                        if (!FragmentChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                            transaction.addToBackStack("CardDetailFragment");
                        }
                        transaction.commit();
                        return;
                    }
                    showCardDetail();
                }
            } else if (paymentMethodType.equals("BANK")) {
                // The bank case splits the same way: a value of 2 stacks BankDetailFragment here,
                // and anything else goes to showBankDetail.
                if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                    BankDetailFragment newInstance2 = BankDetailFragment.Companion.newInstance(getIntent().getExtras());
                    FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                    transaction.add(R.id.fragmentContainer, newInstance2, "BankDetailFragment");
                    if (!FragmentChecks.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                        transaction.addToBackStack("BankDetailFragment");
                    }
                    transaction.commit();
                    return;
                }
                showBankDetail();
            }
        } else {
            paymentMethodType.equals("WALLET");
        }
    }

    @Override
    public void onDismiss() {
        onBackPressed();
    }

    @Override
    public void onEvent(PaymentMethod paymentMethod) {
        // A saved or chosen method ends the flow. It goes through
        // PaymentMethodActivity2.finishWithResult, the same exit ManagePaymentMethodActivity uses.
        finishWithResult(paymentMethod);
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        PlaceholderFragment placeholderFragment = null;
        CardDetailFragment cardDetailFragment = null;
        Bundle bundle = null;
        Bundle extras = intent != null ? intent.getExtras() : null;
        // z is true when the extras carry a PaymentMethod, and z2 and z3 when the sub-action is 4
        // or 5, a missing sub-action being read as 3. Any one of the three selects the branch that
        // first looks for an existing method.
        boolean z = (extras != null ? (PaymentMethod) extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null) != null;
        Intent intent2 = getIntent();
        Bundle extras2 = intent2 != null ? intent2.getExtras() : null;
        boolean z2 = extras2 != null && extras2.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 4;
        Intent intent3 = getIntent();
        Bundle extras3 = intent3 != null ? intent3.getExtras() : null;
        boolean z3 = extras3 != null && extras3.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 5;
        getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
        // The card branches keep this default tag, and every other branch sets its own or null.
        String str2 = "CardDetailFragment";
        Fragment fragment;
        if (z || z2 || z3) {
            Intent intent4 = getIntent();
            Bundle extras4 = intent4 != null ? intent4.getExtras() : null;
            PaymentMethod paymentMethod = extras4 != null ? (PaymentMethod) extras4.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
            // Here paymentMethodType picks the screen: CARD opens CardDetailFragment, BANK opens
            // BankDetailFragment and WALLET opens a "Wallet" PlaceholderFragment, each built from
            // the intent extras. Any other type leaves fragment null.
            if (paymentMethod != null) {
                String str3 = paymentMethod.paymentType;
                int hashCode = str3.hashCode();
                if (hashCode != -1741862919) {
                    if (hashCode != 2031164) {
                        if (hashCode != 2061072) {
                            str2 = null;
                            fragment = placeholderFragment;
                        } else if (str3.equals("CARD")) {
                            getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                            cardDetailFragment = CardDetailFragment.newInstance(getIntent().getExtras());
                            fragment = cardDetailFragment;
                        } else {
                            fragment = null;
                            str2 = null;
                        }
                    } else if (str3.equals("BANK")) {
                        getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                        fragment = BankDetailFragment.Companion.newInstance(getIntent().getExtras());
                        str2 = "BankDetailFragment";
                    } else {
                        fragment = null;
                        str2 = null;
                    }
                } else if (str3.equals("WALLET")) {
                    Intent intent5 = getIntent();
                    placeholderFragment = PlaceholderFragment.newInstance("Wallet", intent5 != null ? intent5.getExtras() : bundle);
                    str2 = "PlaceholderFragment";
                    fragment = placeholderFragment;
                } else {
                    fragment = null;
                    str2 = null;
                }
            } else {
                // This branch is for sub-action 4 or 5 with no PaymentMethod, and it falls back to
                // the type chooser; buildArgumentsFor(null) yields sub-action 4 and lands here.
                Bundle extras5 = getIntent().getExtras();
                fragment = new PaymentMethodTypeFragment();
                fragment.setArguments(extras5);
                str2 = "PaymentMethodTypeFragment";
            }
        } else {
            // With no PaymentMethod and sub-action neither 4 nor 5, METHOD_VISIBILITY decides,
            // read as 3 when missing: 1 gives the bank form, 2 the card form, 3 the type chooser,
            // and any other value no fragment. ManagePaymentMethodActivity.onShow sends action 1
            // and sub-action 3 without visibility, so its launch opens the chooser.
            Intent intent4 = getIntent();
            Bundle extras4 = intent4 != null ? intent4.getExtras() : null;
            int i;
            if (extras4 != null) {
                i = extras4.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3);
            } else {
                i = 3;
            }
            if (i == 1) {
                Intent intent5 = getIntent();
                fragment = BankDetailFragment.Companion.newInstance(intent5 != null ? intent5.getExtras() : bundle);
                str2 = "BankDetailFragment";
            } else if (i != 2) {
                if (i == 3) {
                    Intent intent5 = getIntent();
                    Bundle arguments = intent5 != null ? intent5.getExtras() : bundle;
                    fragment = new PaymentMethodTypeFragment();
                    fragment.setArguments(arguments);
                    str2 = "PaymentMethodTypeFragment";
                } else {
                    str2 = null;
                    fragment = cardDetailFragment;
                }
            } else {
                Intent intent5 = getIntent();
                cardDetailFragment = CardDetailFragment.newInstance(intent5 != null ? intent5.getExtras() : bundle);
                fragment = cardDetailFragment;
            }
        }
        // When no branch produced a fragment, nothing is added and the container stays as it was.
        if (fragment != null && str2 != null) {
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            CommonHelper.AppHelper.addFragment$default(appHelper, supportFragmentManager, R.id.fragmentContainer, fragment, str2, false, false, 48);
        }
    }
}

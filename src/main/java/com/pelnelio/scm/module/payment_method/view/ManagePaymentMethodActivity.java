package com.pelnelio.scm.module.payment_method.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

import app.common.CommonHelper;

import app.paymentmethod.PaymentMethodActivity2;
import app.paymentmethod.PaymentMethodFragment;

public final class ManagePaymentMethodActivity extends PaymentMethodActivity2 {
    public ManagePaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        Fragment paymentMethodFragment = new PaymentMethodFragment();
        if (extras != null) {
            paymentMethodFragment.setArguments(extras);
        }
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Flag 48 tells the helper to use its own defaults for the trailing options instead of the
        // two false values passed here.
        CommonHelper.AppHelper.addFragment$default(appHelper, supportFragmentManager, R.id.fragmentContainer, paymentMethodFragment, "ManagePaymentMethodFragment", false, false, 48);
    }
}

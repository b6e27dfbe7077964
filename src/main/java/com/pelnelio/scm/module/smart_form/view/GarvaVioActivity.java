/*
 * Hosts a DynamicFormFragment and decides where back navigation leads. ArgsBuilder.createBundle
 * builds the extras that a caller puts on the launching intent. On first creation only, onCreate
 * gives those extras to the fragment as arguments. onBackPressed reads the IS_PRE_LOGIN flag and
 * the module id from the same extras to choose between restarting at the dashboard and the default
 * back behaviour.
 */
package com.pelnelio.scm.module.smart_form.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.sus.scm_cosd.R;

import app.ui.BaseActivity;

import app.common.CommonHelper;

import dynamicform.DynamicFormFragment;

import checks.Preconditions;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GarvaVioActivity extends BaseActivity {
    /**
     * Shared instance with no state; createBundle is static and never reads its argsBuilder
     * parameter.
     */
    public static final ArgsBuilder factory = new ArgsBuilder(null);

    public static final class ArgsBuilder {

        public ArgsBuilder(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * defaultsMask acts as a bitmap of defaults: bits 4 through 256 each cover one optional
         * argument, while templateId and templateName have no bit and must be non-null. For
         * example, mask 12 (4 + 8) forces isPreLogin to false and savedFormId to "" and keeps the
         * other values as passed; mask 0 keeps everything.
         */
        public static Bundle createBundle(ArgsBuilder argsBuilder, String templateId, String templateName, boolean isPreLogin, String savedFormId, int promotionId, String topicType, int topicId, String subject, boolean isSavedForm, int defaultsMask) {
            // Each set bit in defaultsMask replaces the matching optional argument with its default
            if ((defaultsMask & 4) != 0) {
                isPreLogin = false;
            }
            if ((defaultsMask & 8) != 0) {
                savedFormId = "";
            }
            if ((defaultsMask & 16) != 0) {
                promotionId = 0;
            }
            if ((defaultsMask & 32) != 0) {
                topicType = "";
            }
            if ((defaultsMask & 64) != 0) {
                topicId = 0;
            }
            if ((defaultsMask & 128) != 0) {
                subject = "";
            }
            if ((defaultsMask & 256) != 0) {
                isSavedForm = false;
            }
            // The null checks run after the defaults are applied, so a null savedFormId, topicType
            // or subject passes only when its bit is set.
            Preconditions.checkNotNullParameter(templateId, "templateId");
            Preconditions.checkNotNullParameter(templateName, "templateName");
            Preconditions.checkNotNullParameter(savedFormId, "savedFormId");
            Preconditions.checkNotNullParameter(topicType, "topicType");
            Preconditions.checkNotNullParameter(subject, "subject");
            Bundle bundle = new Bundle();
            // No module id is written, so onBackPressed falls back to DYNAMIC_FORM_CONNECT_ME
            // unless the caller adds KEY_MODULE_ID to the intent.
            bundle.putString("com.pelnelio.scm.TEMPLATE_ID", templateId);
            bundle.putString("com.pelnelio.scm.TEMPLATE_NAME", templateName);
            bundle.putBoolean("com.pelnelio.scm.IS_PRE_LOGIN", isPreLogin);
            bundle.putString("com.pelnelio.scm.SAVED_FORM_ID", savedFormId);
            bundle.putInt("com.pelnelio.scm.PROMOTION_ID", promotionId);
            bundle.putInt("com.pelnelio.scm.TOPIC_ID", topicId);
            bundle.putString("com.pelnelio.scm.TOPIC_TYPE", topicType);
            bundle.putString("com.pelnelio.scm.SUBJECT", subject);
            bundle.putBoolean("com.pelnelio.scm.SAVED_FORM", isSavedForm);
            return bundle;
        }
    }

    public GarvaVioActivity() {
        new LinkedHashMap();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        Bundle moduleExtras = null;
        boolean isPreLogin = false;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            isPreLogin = extras != null ? extras.getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false) : false;
        }
        Intent intent2 = getIntent();
        if (intent2 != null) {
            moduleExtras = intent2.getExtras();
        }
        // The default covers a missing key or a null value, and the null check below covers
        // missing extras, so string is always non-null afterwards.
        String string = moduleExtras != null ? moduleExtras.getString("com.pelnelio.scm.KEY_MODULE_ID", "DYNAMIC_FORM_CONNECT_ME") : null;
        if (string == null) {
            string = "DYNAMIC_FORM_CONNECT_ME";
        }
        // Only a pre-login launch from ABOUT_MY_HOME or ABOUT_MY_BUSINESS restarts at the
        // dashboard's HOME module; for example, a pre-login launch with no module id falls back to
        // DYNAMIC_FORM_CONNECT_ME and takes the normal back path.
        if (isPreLogin && (Preconditions.areEqual(string, "ABOUT_MY_HOME") || Preconditions.areEqual(string, "ABOUT_MY_BUSINESS"))) {
            Intent createIntent = DashboardActivity.Companion.createIntent(this, "HOME", null);
            // These flags are added so the new dashboard task replaces this one;
            // finishAffinity then closes the remaining activities of this task.
            createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(createIntent);
            finishAffinity();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // On recreation the fragment manager restores the form fragment, so no new one is added.
        if (bundle != null) {
            return;
        }
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        DynamicFormFragment garvaVioFragment = new DynamicFormFragment();
        // With no extras the fragment is added without arguments.
        if (extras != null) {
            garvaVioFragment.setArguments(extras);
        }
        CommonHelper.AppHelper.addFragment$default(appHelper, fragmentManager, R.id.fragmentContainer, garvaVioFragment, "GarvaVioFragment", false, false, 48);
    }

    @Override
    public void setObservers() {
    }
}

/*
 * Shows outage weather options, a loop checkbox and a Done button, under a toolbar titled from
 * R.string.ML_OUTAGES. The checkbox starts from the static loopEnabled flag and reports changes to
 * the shared OutageWeatherToggleListener instance. The Done button uses profile.ClickDispatcher
 * with code 5.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;

import app.outage.ui.OutageWeatherToggleListener;

import strings.StringResolver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OutageWeatherActivity extends BaseActivity {
    /**
     * Static, so its value belongs to the process, not to one screen: each new instance of this
     * activity reads it again in onCreate, and it starts as true.
     */
    public static boolean loopEnabled = true;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return toolbarWithTitle(StringResolver.getString(R.string.ML_OUTAGES));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_weather);
        CheckBox checkBox = (SCMCheckBox) findCachedView(R.id.chkLoop);
        if (checkBox != null) {
            checkBox.setChecked(loopEnabled);
        }
        CheckBox checkBox2 = (SCMCheckBox) findCachedView(R.id.chkLoop);
        if (checkBox2 != null) {
            checkBox2.setOnCheckedChangeListener(OutageWeatherToggleListener.INSTANCE);
        }
        Button button = (SCMButton) findCachedView(R.id.btnDone);
        if (button != null) {
            button.setOnClickListener(new profile.ClickDispatcher(this, 5));
        }
    }

    /**
     * Stores each findViewById hit in viewCache under its id. Null results are not stored, so an
     * id absent from the layout is looked up again each time.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cachedView = this.viewCache;
        View view = cachedView.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            view = findViewById;
            cachedView.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

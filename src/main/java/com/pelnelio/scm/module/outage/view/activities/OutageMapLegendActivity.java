/*
 * Shows the outage map legend under a toolbar titled from R.string.ML_OUTAGES, with a Done button
 * tinted in the theme colour whose click goes to a ClickDispatcher built with code 9. Views are
 * found through findCachedView, which keeps each findViewById result in viewCache by id.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;

import app.loginhelp.ClickDispatcher;

import app.common.ThemeColors;

import navigation.Navigator;

import strings.StringResolver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OutageMapLegendActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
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
        setContentView(R.layout.activity_outage_map_legend);
        Button button = (SCMButton) findCachedView(R.id.btnDone);
        if (button != null) {
            button.setBackgroundColor(Color.parseColor(ThemeColors.INSTANCE.getThemeColor()));
        }
        Button button2 = (SCMButton) findCachedView(R.id.btnDone);
        if (button2 != null) {
            button2.setOnClickListener(new ClickDispatcher(this, 9));
        }
    }

    /**
     * findViewById runs only until it first finds the view. A null result is not stored, so an id
     * missing from the layout is searched again on every call. Entries live as long as this
     * activity instance.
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

    public static final class Companion {
        public Companion(Navigator marker) {
        }
    }
}

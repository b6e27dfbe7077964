/*
 * Shows a three-page image tutorial in a ViewPager2 whose tabs are linked to its pages, and offers
 * a button that leads on to the dashboard. onCreate sets up the adapter, the tab mediator, the
 * button's click handler and a page callback that shows the button. onDestroy unregisters that
 * callback and records in SessionManager that the tutorial was shown. Views are looked up through
 * findCachedView, which caches them in viewCache.
 */
package com.pelnelio.scm.module.dashboard.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import app.dashboard2.TutorialAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.mfa.ClickDispatcher;

import session.SessionManager;

import tabs.TabConfigStrategy;

import app.ui.BaseActivity;

import checks.Preconditions;

public final class TutorialActivity extends BaseActivity {
    public static final int defaultPage;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    static {
        defaultPage = 0;
    }

    public TutorialActivity() {
        super();
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);
        // Drawable resource ids, one per tutorial page, in display order.
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.drawable.home));
        arrayList.add(Integer.valueOf(R.drawable.payment_method));
        arrayList.add(Integer.valueOf(R.drawable.direct_debit));
        ((ViewPager2) findCachedView(R.id.pager)).setAdapter(new TutorialAdapter(this, arrayList));
        TabLayout tabLayout;
        ViewPager2 pager;
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout = (TabLayout) findCachedView(R.id.tab_layout),
                pager = (ViewPager2) findCachedView(R.id.pager), TabConfigStrategy.defaultStrategy);
        // Tabs follow page swipes, tab taps move the pager, and adapter changes rebuild the tabs.
        mediator.attach();
        // Moves the tab indicator to the pager's current page so both start in the same position.
        tabLayout.setScrollPosition(pager.getCurrentItem(), 0.0f, true, true);
        ((SCMTextView) findCachedView(R.id.go_to_dashboard)).setOnClickListener(new ClickDispatcher(this, 2));
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                // Any page selection makes the button visible. Nothing in this class hides it
                // again.
                TextView view = (SCMTextView) TutorialActivity.this.findCachedView(R.id.go_to_dashboard);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i1) {
            }
        };
        ViewPager2 pager1 = (ViewPager2) findCachedView(R.id.pager);
        ViewPager2.OnPageChangeCallback callback = this.pageChangeCallback;
        Preconditions.checkNotNull(callback);
        pager1.registerOnPageChangeCallback(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when the pager or the callback is missing.
        if ((ViewPager2) findCachedView(R.id.pager) != null && this.pageChangeCallback != null) {
            ViewPager2 pager = (ViewPager2) findCachedView(R.id.pager);
            ViewPager2.OnPageChangeCallback callback = this.pageChangeCallback;
            Preconditions.checkNotNull(callback);
            pager.unregisterOnPageChangeCallback(callback);
        }
        // The flag is written on every destroy, including one caused by a configuration change,
        // not only after the button is used.
        SessionManager.saveValue("isTutorial_Shown", Boolean.TRUE, null, 4);
    }

    /**
     * Same lazy lookup as the dashboard: only views that are found are cached, and a missing id
     * returns null.
     */
    public View findCachedView(int id) {
        View foundView;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (foundView = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), foundView);
            view = foundView;
        }
        return view;
    }
}

/*
 * Shows an energy usage data form with a Next button and three tappable rows for meter, from date
 * and till date, each holding a title and a subtitle text view. onViewCreated finds the row views
 * through findCachedView and keeps them in fields, which MeterSelectListener and the click
 * listeners later read and update. The from-date row opens a date picker through
 * ControlClickListener type 0, starting at fromDate. The view cache is emptied whenever the view
 * is destroyed, by onDestroyView and clearViews.
 */
package usage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import app.chooser.BankOption;
import app.chooser.OptionItem;
import app.clicks.ClickHandler;
import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.loginhelp.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.contract.ItemSelectContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EnergyUsageDataFragment extends BaseFragment implements ItemSelectContract {
    public static final int DEFAULT_INDEX = 0;
    public View fromDateContainer;
    public TextView fromDateSubtitle;
    public TextView fromDateTitle;
    public ArrayList<OptionItem> meterList;
    public TextView meterSubtitle;
    /**
     * The meter picked by the user, set by MeterSelectListener; meterList holds the options
     * offered.
     */
    public BankOption selectedMeter;
    public View tillDateContainer;
    public TextView tillDateSubtitle;
    public TextView tillDateTitle;
    /**
     * Maps view ids to views already found in the current view hierarchy; only lookups that found
     * a view are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public TextView meterTitle;
    public View meterContainer;
    /**
     * Both dates start at the moment the fragment is created; fromDate is the picker's initial
     * date for the from-date row.
     */
    public Date fromDate = new Date();
    public Date tillDate = new Date();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is looked up by module key, separately from getTitle.
        return BaseFragment.buildToolbarPage$default(this, ModuleIcons.instance.getModuleTitle("USAGE_ENERGY_USAGE_DATA"), null, null, false, 14, null);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.energy_usage_data_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so that lookups after the view is recreated find
        // the new ones.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each row container has children with the same ids lblTitle and tvSubTitle, so the
        // lookups are scoped to the container. A missing container leaves its title and subtitle
        // null, and every later step skips them.
        meterContainer = findCachedView(R.id.clSelectMeter);
        meterTitle = meterContainer != null ? (TextView) meterContainer.findViewById(R.id.lblTitle) : null;
        meterSubtitle = meterContainer != null ? (TextView) meterContainer.findViewById(R.id.tvSubTitle) : null;
        fromDateContainer = findCachedView(R.id.clFromDate);
        fromDateTitle = fromDateContainer != null ? (TextView) fromDateContainer.findViewById(R.id.lblTitle) : null;
        fromDateSubtitle = fromDateContainer != null ? (TextView) fromDateContainer.findViewById(R.id.tvSubTitle) : null;
        tillDateContainer = findCachedView(R.id.clTillDate);
        tillDateTitle = tillDateContainer != null ? (TextView) tillDateContainer.findViewById(R.id.lblTitle) : null;
        tillDateSubtitle = tillDateContainer != null ? (TextView) tillDateContainer.findViewById(R.id.tvSubTitle) : null;
        if (meterContainer != null) {
            ViewUtilsKt.setForegroundStyle(meterContainer);
        }
        if (tillDateContainer != null) {
            ViewUtilsKt.setForegroundStyle(tillDateContainer);
        }
        if (fromDateContainer != null) {
            ViewUtilsKt.setForegroundStyle(fromDateContainer);
        }
        // Placeholder texts are shown until a meter is chosen; MeterSelectListener later
        // overwrites meterSubtitle.
        if (meterTitle != null) {
            meterTitle.setText("Select Meter");
        }
        if (meterSubtitle != null) {
            meterSubtitle.setText("Electric 888-888-8888");
        }

        if (tillDateTitle != null) {
            tillDateTitle.setText("From Date");
        }
        if (tillDateSubtitle != null) {
            tillDateSubtitle.setText("1 May 2019");
        }
        if (fromDateTitle != null) {
            fromDateTitle.setText("Till Date");
        }
        if (fromDateSubtitle != null) {
            fromDateSubtitle.setText("30 Jun 2019");
        }
        ArrayList<OptionItem> arrayList = this.meterList;
        // Replaces a null or empty meter list with a new empty list and reads element 0 only
        // when the list holds one.
        if (arrayList == null || arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            this.meterList = arrayList2;
            if (!arrayList2.isEmpty()) {
                Object obj = arrayList2.get(0);
                this.selectedMeter = (BankOption) obj;
            }
        }
        SCMButton button = (SCMButton) findCachedView(R.id.btnNext);
        if (button != null) {
            // The button label is set from a localization key rather than a literal.
            button.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        // Listeners are attached only to rows that were found, each row with its own listener.
        if (meterContainer != null) {
            meterContainer.setOnClickListener(new ClickDispatcher(this, 22));
        }
        if (tillDateContainer != null) {
            tillDateContainer.setOnClickListener(new ClickHandler(this, 20));
        }
        if (fromDateContainer != null) {
            fromDateContainer.setOnClickListener(new ControlClickListener(this, 0));
        }
    }

    @Override
    public String getTitle() {
        return "Energy Usage Data";
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * This screen uses no view model and no observers.
     */
    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Returns the cached view for the id, or else looks it up under the fragment's root view and
     * caches it. When there is no root view yet or the id is absent, it returns null without
     * caching, so a later call retries the lookup.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();

            view = rootView != null ? rootView.findViewById(i) : null;
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}

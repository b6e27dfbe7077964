/*
 * Runs the budget-bill screen. When the view is created it fills localized month labels and wraps
 * the manual amount field with a required check and a 200-character filter. It then wires the
 * slider, text watcher and set-budget button, shows a loader and asks the view model for budget
 * data. Observers added in setObservers hand the view model's two data streams and its event
 * stream to listener objects. handleEvent either re-requests the data or sends the slider value
 * and notification flag to be saved. buildUsageLegend redraws three colour-keyed legend rows from
 * legendData, and views are found through findCachedView, whose cache is emptied when the view is
 * torn down.
 */
package app.billing.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.material.slider.Slider;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account.model.BillingBudget;
import app.account.model.ColorConfig;
import app.account.model.ExpiryDate;
import app.billing.BudgetBillViewModel;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import filters.MaxLengthFilter;
import app.input.InputResult;
import app.inputs.ValidatedTextInput;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import strings.StringResolver;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import validation2.RequiredValidator;

public final class BudgetMyBillFragment extends BaseFragment {
    /**
     * Keys 1 to 12 map to localized month labels; onViewCreated rewrites the same twelve keys each
     * time, so the map never grows past twelve entries.
     */
    public HashMap<Integer, String> monthNames = new HashMap<>();
    /**
     * Source of the colour configs read by buildUsageLegend; while it is null, every legend colour
     * lookup yields null.
     */
    public BillingBudget legendData;
    public BudgetBillViewModel viewModel;
    public ValidatedTextInput manualSetInput;
    public static final int DEFAULT_INT = 0;
    /**
     * Holds 1 if the notification checkbox was checked when the view was created, otherwise 0; it
     * stays null until onViewCreated runs, and handleEvent requires it to be set.
     */
    public Integer notificationFlag;
    public Slider budgetSlider;
    public SCMCheckBox notificationCheckBox;
    /**
     * View id to view cache filled by findCachedView; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap<>();
    public final ArrayList<ExpiryDate> entries = new ArrayList<>();
    /**
     * Builds the CurrencyValueFormatter bound to this fragment only on first access.
     */
    public final common.value.Lazy lazyAdapter = StringResolver.lazyOf(() -> new CurrencyValueFormatter(this));

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this, StringResolver.getString(R.string.ML_Title_Budget_My_Bill), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each observer is tied to this fragment's lifecycle, and each one is skipped when the
        // view model or its stream is null.
        BudgetBillViewModel budgetBillViewModel = this.viewModel;
        if (budgetBillViewModel != null) {
            LiveData budgetBillData = budgetBillViewModel.budgetBillData;
            if (budgetBillData != null) {
                budgetBillData.observe(this, new app.billing.ui.ObserverDispatcher(this, 5));
            }
        }
        BudgetBillViewModel budgetBillViewModel2 = this.viewModel;
        if (budgetBillViewModel2 != null) {
            LiveData budgetBill = budgetBillViewModel2.budgetBill;
            if (budgetBill != null) {
                budgetBill.observe(this, new app.observers.ObserverDispatcher(this, 6));
            }
        }
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            LiveData events = baseViewModel.events;
            if (events != null) {
                events.observe(this, new app.observers.LiveDataDispatcher(this, 7));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_budget_my_bill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view hierarchy being destroyed; clearing the cache makes
        // later lookups search the next hierarchy instead of returning stale views.
        this.viewCache5.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Writing all twelve keys here means month labels follow the current locale each time the
        // view is rebuilt.
        this.monthNames.put(1, getLocalizedString(R.string.ML_JAN));
        HashMap<Integer, String> febNames = this.monthNames;
        Integer febKey = Integer.valueOf(2);
        febNames.put(febKey, getLocalizedString(R.string.ML_FEB));
        HashMap<Integer, String> marNames = this.monthNames;
        Integer marKey = Integer.valueOf(3);
        marNames.put(marKey, getLocalizedString(R.string.ML_MAR));
        HashMap<Integer, String> aprNames = this.monthNames;
        Integer aprKey = Integer.valueOf(4);
        aprNames.put(aprKey, getLocalizedString(R.string.ML_APR));
        HashMap<Integer, String> mayNames = this.monthNames;
        Integer mayKey = Integer.valueOf(5);
        mayNames.put(mayKey, getLocalizedString(R.string.ML_MAY));
        HashMap<Integer, String> junNames = this.monthNames;
        Integer junKey = Integer.valueOf(6);
        junNames.put(junKey, getLocalizedString(R.string.ML_JUN));
        HashMap<Integer, String> julNames = this.monthNames;
        Integer julKey = Integer.valueOf(7);
        julNames.put(julKey, getLocalizedString(R.string.ML_JUL));
        HashMap<Integer, String> augNames = this.monthNames;
        Integer augKey = Integer.valueOf(8);
        augNames.put(augKey, getLocalizedString(R.string.ML_AUG));
        HashMap<Integer, String> sepNames = this.monthNames;
        Integer sepKey = Integer.valueOf(9);
        sepNames.put(sepKey, getLocalizedString(R.string.ML_SEPT));
        HashMap<Integer, String> octNames = this.monthNames;
        Integer octKey = Integer.valueOf(10);
        octNames.put(octKey, getLocalizedString(R.string.ML_OCT));
        HashMap<Integer, String> novNames = this.monthNames;
        Integer novKey = Integer.valueOf(11);
        novNames.put(novKey, getLocalizedString(R.string.ML_NOV));
        HashMap<Integer, String> decNames = this.monthNames;
        Integer decKey = Integer.valueOf(12);
        decNames.put(decKey, getLocalizedString(R.string.ML_DEC));
        androidx.fragment.app.FragmentActivity context = getActivity();

        // Throws if the fragment has no activity; the validated input below needs it as its
        // context.
        Preconditions.checkNotNull(context);

        ExSCMEditText manualSetEditText = (ExSCMEditText) findCachedView(R.id.manualSet);
        Preconditions.checkNotNullExpressionValue(manualSetEditText, "manualSet");
        ValidatedTextInput validatedTextInput = new ValidatedTextInput(context, manualSetEditText);

        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        // The hint is the localized manual-set label with " ($)" appended, for example "Manual Set
        // ($)".
        String hint = appHelper.getResourceString(R.string.ML_BudgetBill_Lbl_ManualSet) +
                " ($)";

        validatedTextInput.setItemHint(hint);
        InputResult[] validations = new InputResult[1];
        String resourceString = CommonHelper.helper.getResourceString(R.string.ml_budget_amount_error);

        validations[0] = new RequiredValidator(resourceString, true);
        validatedTextInput.addValidations(validations);
        validatedTextInput.setInputType(3, 1);
        // Input is limited to 200 characters (an empty field is caught by the required check).
        validatedTextInput.maxLengthFilter = new MaxLengthFilter(200);
        validatedTextInput.applyFilters();
        this.manualSetInput = validatedTextInput;
        View fragmentView1 = getView();

        // The slider and checkbox are looked up directly on the root view, bypassing the cache;
        // each is null when there is no view or no matching id.
        this.budgetSlider = fragmentView1 != null ? (Slider) fragmentView1.findViewById(R.id.budgetSeekBar) : null;

        View fragmentView = getView();

        this.notificationCheckBox = fragmentView != null ? (SCMCheckBox) fragmentView.findViewById(R.id.budgetNotificationChecked) : null;

        // With this feature off, the whole manual-set input layout is hidden, but the text watcher
        // below is still attached to it.
        if (!appHelper.isFeatureEnabled("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            ValidatedTextInput manualSetInput1 = this.manualSetInput;
            if (manualSetInput1 != null) {
                View validatedLayout = manualSetInput1.inputLayout;
                validatedLayout.setVisibility(View.GONE);
            }
        }
        // The loader is shown before the request, and the request is skipped when initViewModel
        // has not provided a view model.
        showLoading();
        BudgetBillViewModel budgetBillViewModel = this.viewModel;
        if (budgetBillViewModel != null) {
            budgetBillViewModel.requestBudgetBill();
        }

        Slider slider = this.budgetSlider;
        if (slider != null) {
            // The touch listener is created per fragment so it can reach this fragment, while the
            // change listener is one shared instance.
            SliderValueBinder sliderValueBinder = new SliderValueBinder(this);
            slider.addOnSliderTouchListener(sliderValueBinder);
        }

        slider = this.budgetSlider;
        if (slider != null) {
            SliderListener sliderListener = SliderListener.INSTANCE;
            slider.addOnChangeListener(sliderListener);
        }

        ValidatedTextInput validatedTextInput1 = this.manualSetInput;
        if (validatedTextInput1 != null) {
            AmountTextWatcher textWatcher = new AmountTextWatcher(this);
            validatedTextInput1.addTextWatcher(textWatcher);
        }

        CheckBox checkBoxN = this.notificationCheckBox;
        // Throws if the layout lacks the checkbox, because the flag must be derived from it; for
        // example, a checked box gives notificationFlag 1.
        Preconditions.checkNotNull(checkBoxN);
        int bool = 0;
        if (checkBoxN.isChecked()) {
            bool = 1;
        }
        this.notificationFlag = Integer.valueOf(bool);
        // With this feature off, the checkbox is only disabled; the flag still keeps whatever
        // state it had at creation.
        if (!appHelper.isFeatureEnabled("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            SCMCheckBox notificationCheckBox2 = this.notificationCheckBox;
            if (notificationCheckBox2 != null) {
                notificationCheckBox2.setEnabled(false);
            }
        }
        // Hiding the button when the feature is off still leaves the click listener below attached
        // to it.
        if (!appHelper.isFeatureEnabled("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            SCMButton btnSetBudget = (SCMButton) findCachedView(R.id.btnSetBudget);
            Preconditions.checkNotNullExpressionValue(btnSetBudget, "btnSetBudget");
            ViewUtilsKt.hideView(btnSetBudget);
        }
        SCMButton btnSetBudget2 = (SCMButton) findCachedView(R.id.btnSetBudget);
        ActionClickListener actionClickListener = new ActionClickListener(this, 0);
        btnSetBudget2.setOnClickListener(actionClickListener);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance comes back for
        // this owner across configuration changes.
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(this);
        Class cls = BudgetBillViewModel.class;
        this.viewModel = (BudgetBillViewModel) provider.get(cls);
    }

    /**
     * Converts a value in the given TypedValue unit to whole pixels using the system display
     * metrics rather than this context's; unit 1 is dip, so at density 2.0, 12 dp gives 24 px, and
     * any fraction is truncated by the int cast.
     */
    public final int dpToPx(int unit, float value) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Preconditions.checkNotNullExpressionValue(displayMetrics, "getSystem().displayMetrics");
        return (int) TypedValue.applyDimension(unit, value, displayMetrics);
    }

    /**
     * Only the two event names below are handled; any other string, including null, is ignored.
     */
    public final void handleEvent(String str) {
        if (Preconditions.areEqual(str, "GET_BUDGET_MY_BILL_DATA")) {
            showLoading();
            BudgetBillViewModel budgetBillViewModel1 = this.viewModel;
            if (budgetBillViewModel1 != null) {
                budgetBillViewModel1.requestBudgetBill();
            }
        } else if (Preconditions.areEqual(str, "SET_BUDGET_MY_BILL_DATA")) {
            showLoading();
            BudgetBillViewModel budgetBillViewModel2 = this.viewModel;
            if (budgetBillViewModel2 != null) {
                Slider slider = this.budgetSlider;
                // The slider value is sent as its float text, for example a value of 125 becomes
                // "125.0".
                String budgetValue = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
                Integer flag = this.notificationFlag;
                // notificationFlag is assigned in onViewCreated, so this save path depends on that
                // having run first.
                Preconditions.checkNotNull(flag);
                budgetBillViewModel2.setBudgetBill(budgetValue, flag);
            }
        }
    }

    /**
     * Rebuilds the legend from legendData as three rows: a colour swatch followed by a label. It
     * clears the layout first, and every failure is caught and only logged.
     */
    public final void buildUsageLegend() {
        ArrayList<ColorConfig> configs;
        String zipAvgValue = null;

        BillingBudget budgetBill = this.legendData;
        if (budgetBill != null) {
            configs = budgetBill.colorConfigs;
        } else {
            configs = null;
        }
        // All three colours are parsed before any row is built, so a bad or null colour value
        // throws after removeAllViews and leaves the legend with no rows.
        ArrayList<ColorConfig> colorConfigs = configs;
        try {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.usagelegendlayout);

            linearLayout.removeAllViews();
            ArrayList<String> rangeNameList = new ArrayList<String>();
            ArrayList<Integer> rangeColor = new ArrayList<Integer>();

            rangeNameList.add(StringResolver.getString(R.string.ML_Budget_My_Lbl_My_Usage));
            rangeNameList.add(StringResolver.getString(R.string.ML_Budget_My_Lbl_My_Budget));
            rangeNameList.add(StringResolver.getString(R.string.ML_Budget_My_Lbl_Zip_Avg));

            // Legend colours come from configs 0, 2 and 1, in the order of the names above.
            ColorConfig usageConfig;
            String usageValue;
            // colorConfigs.get(0) throws IndexOutOfBoundsException when fewer than one entry
            // exists; the handler below catches it and the legend is left incomplete.
            if (colorConfigs != null && (usageConfig = colorConfigs.get(0)) != null) {
                usageValue = usageConfig.value;
            } else {
                usageValue = null;
            }
            // Color.parseColor throws IllegalArgumentException for an unknown colour string and
            // NullPointerException for null; both are caught below.
            int usageColor = Color.parseColor(usageValue);
            rangeColor.add(usageColor);

            ColorConfig budgetConfig;
            String budgetValue;
            if (colorConfigs != null && (budgetConfig = colorConfigs.get(2)) != null) {
                budgetValue = budgetConfig.value;
            } else {
                budgetValue = null;
            }
            int budgetColor = Color.parseColor(budgetValue);
            rangeColor.add(budgetColor);

            if (colorConfigs != null) {
                ColorConfig colorConfig = colorConfigs.get(1);
                if (colorConfig != null) {
                    zipAvgValue = colorConfig.value;
                }
            }

            int zipAvgColor = Color.parseColor(zipAvgValue);
            rangeColor.add(zipAvgColor);
            // The index walks the name and colour lists in parallel; both always hold three
            // entries by this point.
            for (int i = 0; i < rangeNameList.size(); i++) {
                LinearLayout legendRow = new LinearLayout(getActivity());
                legendRow.setOrientation(LinearLayout.HORIZONTAL);
                legendRow.setGravity(Gravity.CENTER_VERTICAL);
                // -2 is WRAP_CONTENT, and the 10 bottom margin is in raw pixels, not dp.
                LinearLayout.LayoutParams LP_TV_legend = new LinearLayout.LayoutParams(-2, -2);
                LP_TV_legend.gravity = Gravity.CENTER;
                LP_TV_legend.bottomMargin = 10;
                legendRow.setLayoutParams(LP_TV_legend);
                // The swatch is 12 dp wide and 10 dp tall, with a 10 dp left margin set below.
                LinearLayout.LayoutParams LP_iv_legend = new LinearLayout.LayoutParams(dpToPx(1, 12.0f), dpToPx(1, 10.0f));
                Object obj = rangeColor.get(i);
                Preconditions.checkNotNullExpressionValue(obj, "rangeColor[i]");
                int colorValue = ((Number) obj).intValue();
                nc.b drawableBuilder = new nc.b();
                drawableBuilder.a.C = colorValue;
                drawableBuilder.d();
                Drawable Draw = drawableBuilder.b();
                LP_iv_legend.leftMargin = dpToPx(1, 10.0f);
                ImageView iv_rangeColor = new ImageView(getActivity());
                iv_rangeColor.setBackgroundDrawable(Draw);
                iv_rangeColor.setLayoutParams(LP_iv_legend);
                legendRow.addView(iv_rangeColor);
                LinearLayout.LayoutParams LP_tv_rangeName = new LinearLayout.LayoutParams(-2, -2);
                LP_tv_rangeName.leftMargin = dpToPx(1, 3.0f);
                TextView tv_rangeName = new TextView(getActivity());
                tv_rangeName.setLayoutParams(LP_tv_rangeName);

                Context context = getContext();
                Preconditions.checkNotNull(context);
                TypedValue typedValue = new TypedValue();
                // The final true makes resolveAttribute follow attribute references through to the
                // final value.
                context.getTheme().resolveAttribute(R.attr.scmTextColorBlack, typedValue, true);
                int type = typedValue.type;
                // Types 28 to 31 are the colour-int range of TypedValue; when the attribute does
                // not resolve to a colour, the text falls back to -1, which is opaque white in
                // ARGB.
                tv_rangeName.setTextColor(type >= 28 && type <= 31 ? typedValue.data : -1);
                tv_rangeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                tv_rangeName.setText(rangeNameList.get(i));
                legendRow.addView(tv_rangeName);
                ((LinearLayout) findCachedView(R.id.usagelegendlayout)).addView(legendRow);
            }
        } catch (Resources.NotFoundException | IndexOutOfBoundsException | IllegalArgumentException | NullPointerException e) {
            // Catching here keeps a bad colour config or a missing legend view from crashing the
            // screen.
            e.printStackTrace();
        }
    }

    @Override
    public void clearViews() {
        this.viewCache5.clear();
    }

    /**
     * Returns the cached view for an id, or searches the current root view and caches a non-null
     * result. A missing view or absent root returns null without caching, so later calls search
     * again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache5;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }
}

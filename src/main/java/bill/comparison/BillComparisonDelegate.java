/*
 * Renders a bill-comparison card inside a multi-type RecyclerView list. The delegate claims
 * ComparisonModule.ModuleData items, inflates the card layout and, on each bind, copies the item's
 * RoutePoint amounts into three places: a two-bar chart, a summary sentence and, outside the
 * dashboard, a one-row usage list. Binding looks up every child view again and stores it, with the
 * item data, on the holder's ComparisonModule. Only after that does it call bindChart, which reads
 * chart and billData from that same module, so those fields must be set before the chart is drawn.
 * Texts vary with the item's dashboard flag and with whether the current user account is
 * commercial. Every currency amount uses the CurrencyFormat config value, or "$" when it is
 * missing, and ChartValueFormatter applies the same rule to chart labels.
 */
package bill.comparison;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;
import app.usage.ChartComparator;
import app.usage.ChartSeries;
import app.usage.SimpleChartData;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import mi.BarChartDataBuilder;
import mi.ChartDataBuilder;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import checks.Preconditions;
import widget.ClickDispatcher;
import config.AppConfig;
import drawables.DrawableBuilder;
import app.config.ConfigStore;
import app.observers.JsonUtils;
import app.profile2.FragmentTransactionHelper;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import common.value.Lazy;
import app.log.ErrorLogger;
import app.model5.RoutePoint;
import modules.BaseAdapterModule;
import app.task.QueryTask;
import strings.StringResolver;
import session.SessionHelpers;
import text.StringUtils;
import app.common.ThemeColors;
import theme.ColorUtils;
import app.common.CombinedChartBuilder;
import app.common.CommonHelper;
import app.common.Helpers;
import app.common.ViewUtilsKt;
import usage.UsageItemDelegate;
import maintenance.UserAccount;

/**
 * Adapter delegate for the comparison card. The three constructor arguments live in public fields
 * and are read on every bind. moduleLazy supplies the ComparisonModule that each newly created
 * view holder receives.
 */
public final class BillComparisonDelegate extends AdapterDelegate {
    public ComparisonViewModel viewModel;
    public LifecycleOwner owner;
    public ComparisonActions actions;
    /**
     * Wraps a supplier that builds a ComparisonModule; onCreateViewHolder reads it through
     * getValue.
     */
    public final Lazy moduleLazy;

    /**
     * viewModel and owner are not checked here; onBindViewHolder rejects them when null. actions
     * is passed on to listeners without a null check.
     */
    public BillComparisonDelegate(ComparisonViewModel viewModel, LifecycleOwner owner, ComparisonActions actions) {
        this.viewModel = viewModel;
        this.owner = owner;
        this.actions = actions;
        this.moduleLazy = StringResolver.lazyOf(() -> new ComparisonModule());
    }

    @Override
    public boolean isForViewType(Object obj, int i) {
        List items = (List) obj;
        Preconditions.checkNotNullParam(items, "items");
        return items.get(i) instanceof ComparisonModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder holder, List list) {
        List items = (List) obj;
        AppUtils.checkNotNullParams(items, "items", holder, "holder", list, "payloads");
        ComparisonViewHolder viewHolder = (ComparisonViewHolder) holder;
        ComparisonModule.ModuleData data = (ComparisonModule.ModuleData) items.get(i);
        ComparisonViewModel viewModel = this.viewModel;
        LifecycleOwner owner = this.owner;
        ComparisonActions actions = this.actions;
        Preconditions.checkNotNullParam(data, "data");
        Preconditions.checkNotNullParam(viewModel, "viewModel");
        Preconditions.checkNotNullParam(owner, "owner");
        // The module comes from the holder, not from the item. Its view fields are overwritten on
        // every bind, so they point into this holder's itemView.
        ComparisonModule module = viewHolder.module;
        View view = viewHolder.itemView;
        Preconditions.checkNotNullValue(view, "itemView");
        Objects.requireNonNull(module);

        // rootView is set first because each lookup below reads it back. It was just assigned the
        // non-null itemView, so the null guards that follow always take the lookup path.
        module.rootView = view;
        module.lastMonthText = (SCMTextView) view.findViewById(R.id.tvLastMonthComparision);
        View view1 = module.rootView;
        module.infoIcon = view1 != null ? view1.findViewById(R.id.infoIcon) : null;
        View view2 = module.rootView;
        module.comparisonRecycler = view2 != null ? (RecyclerView) view2.findViewById(R.id.rcvComparision) : null;
        View view3 = module.rootView;
        module.chart = view3 != null ? (CombinedChart) view3.findViewById(R.id.billComparisionChart) : null;
        View view4 = module.rootView;
        if (view4 != null) {
            TextView billStats = (TextView) view4.findViewById(R.id.tvBillStats);
        }
        View view5 = module.rootView;
        module.learnLink = view5 != null ? (TextView) view5.findViewById(R.id.tvLearnToLowerUsage) : null;
        View view6 = module.rootView;
        module.contentView = view6 != null ? view6.findViewById(R.id.content) : null;
        View view7 = module.rootView;
        if (view7 != null) {
            view7.findViewById(R.id.loader);
        }
        View view8 = module.rootView;
        module.noDataLayout = view8 != null ? view8.findViewById(R.id.llNoData) : null;
        View view9 = module.rootView;
        module.descriptionLayout = view9 != null ? view9.findViewById(R.id.llComparisionDesc) : null;
        View view10 = module.rootView;
        module.descriptionText = view10 != null ? (TextView) view10.findViewById(R.id.tvComparisionDesc) : null;
        View view11 = module.rootView;
        module.compareUsageLink = view11 != null ? (TextView) view11.findViewById(R.id.tvCompareUsageLink) : null;
        View view12 = module.rootView;
        module.noDataText = view12 != null ? (TextView) view12.findViewById(R.id.tvNoData) : null;
        View view13 = module.rootView;
        module.disclaimerText = view13 != null ? (TextView) view13.findViewById(R.id.tvProjectedBillDisclaimer) : null;

        // A new LinearLayoutManager is built on each bind, and the same instance supplies the
        // orientation for the divider below, so the list and its divider agree.
        Context context = view.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = module.comparisonRecycler;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // learnLink is asserted here rather than null-guarded like the other views. Its current
        // text is wrapped in a SpannableString before the underline helper runs and the result is
        // set back.
        TextView appcompatTextView = module.learnLink;
        Preconditions.assertNotNull(appcompatTextView);
        String text = appcompatTextView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        AppUtils2.applyUnderlineSpan(appcompatTextView, spannableString, new UnderlineSpan(), 0, 0);
        appcompatTextView.setText(spannableString);

        // divider between the comparison rows
        Context context2 = view.getContext();
        DividerItemDecoration divider = new DividerItemDecoration(context2, linearLayoutManager.getOrientation());
        DrawableBuilder drawableBuilder = new DrawableBuilder();
        drawableBuilder.reset();
        // inset is the pixel size of R.dimen.margin_2dp, truncated to int by the cast.
        int inset = (int) AppUtils2.getDimensionPixels(R.dimen.margin_2dp);
        drawableBuilder.config.inset = inset;
        Context context3 = view.getContext();
        TypedValue typedValue = AppUtils.newTypedValueChecked(context3, "itemView.context");
        Resources.Theme theme = context3.getTheme();
        // With resolveRefs set to true, a theme entry that points at another resource is followed
        // down to its final value before the type check.
        theme.resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
        int type = typedValue.type;
        // only color attribute types carry a usable color value
        int color = (type >= 28 && type <= 31) ? typedValue.data : -1;
        // When the attribute is missing or not a plain color, color stays -1, which as an ARGB int
        // is 0xFFFFFFFF, opaque white.
        drawableBuilder.setBackground(new ColorDrawable(color));
        Drawable drawable = drawableBuilder.build();
        divider.setDrawable(drawable);
        RecyclerView recyclerView2 = module.comparisonRecycler;
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(divider);
        }

        // The item's flag, the actions and the RoutePoint are copied into the module before any
        // branch below, because bindChart and the text code read them from the module rather than
        // from data.
        module.isDashboard = data.isDashboard;
        module.actions = actions;
        module.billData = data.comparisionData;
        // A recycled holder may arrive in any state, so the content is shown and both no-data
        // views are hidden up front. Nothing later in this method shows the no-data views again.
        View view14 = module.contentView;
        if (view14 != null) {
            ViewUtilsKt.showView(view14);
        }
        TextView textView = module.noDataText;
        if (textView != null) {
            ViewUtilsKt.hideView(textView);
        }
        View view15 = module.noDataLayout;
        if (view15 != null) {
            ViewUtilsKt.hideView(view15);
        }
        RoutePoint routePoint = module.billData;
        // All three amounts being exactly 0.0 is treated as "no bill yet". The chart is still
        // shown, with two grey placeholder bars. This test runs before hasRoute(), so it
        // takes priority.
        if (routePoint != null && routePoint.originLongitude == 0.0 && routePoint.destLatitude == 0.0
                && routePoint.destLongitude == 0.0) {
            CombinedChart combinedChart = module.chart;
            if (combinedChart != null) {
                ViewUtilsKt.showView(combinedChart);
            }
            module.bindChart(true);
        } else if (routePoint != null && routePoint.hasRoute()) {
            // Real amounts are charted only when hasRoute() is true and the all-zero test above
            // did not match.
            CombinedChart combinedChart2 = module.chart;
            if (combinedChart2 != null) {
                ViewUtilsKt.showView(combinedChart2);
            }
            module.bindChart(false);
        } else {
            // A null RoutePoint, or a false hasRoute(), hides the chart entirely, and bindChart is
            // not called.
            CombinedChart combinedChart3 = module.chart;
            if (combinedChart3 != null) {
                ViewUtilsKt.hideView(combinedChart3);
            }
        }

        // Prefix used for amounts whenever the CurrencyFormat config entry is absent.
        String defaultCurrency = "$";
        // Dashboard mode hides the learn link and the description layout. It builds one sentence
        // by comparing upcomingBill (originLongitude) with lastBill (destLatitude). For example,
        // 150.0 against 120.0 takes the "more" string with amount 30.0, and 90.0 against 120.0
        // takes the "less" string with 30.0.
        if (module.isDashboard) {
            TextView appcompatTextView2 = module.learnLink;
            if (appcompatTextView2 != null) {
                ViewUtilsKt.hideView(appcompatTextView2);
            }
            View view16 = module.descriptionLayout;
            if (view16 != null) {
                ViewUtilsKt.hideView(view16);
            }
            RoutePoint routePoint3 = module.billData;
            String value;
            if (routePoint3 != null) {
                double upcomingBill = routePoint3.originLongitude;
                double lastBill = routePoint3.destLatitude;
                if (upcomingBill > lastBill) {
                    String string = StringResolver.resolve(R.string.ML_Your_upcoming_bill_more);
                    // The absolute difference keeps the amount positive whichever way the bill
                    // moved.
                    double spentChargeValue = Math.abs(routePoint3.originLongitude - routePoint3.destLatitude);
                    NumberFormat numberFormat = JsonUtils.createNumberFormat(2, 2);
                    StringBuilder builder = new StringBuilder();
                    // When AppConfig.configValues is empty, the metric query is submitted to a
                    // one-off single-thread executor and get() waits for it, so its work completes
                    // before CurrencyFormat is read. An interrupt or task failure is only logged,
                    // and the lookup still runs.
                    if (AppConfig.configValues.isEmpty()) {
                        QueryTask metricQuery = QueryTask.metricInstance;
                        Object configs = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future future = newSingleThreadExecutor.submit(metricQuery);
                        newSingleThreadExecutor.shutdown();
                        try {
                            configs = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList configList = (ArrayList) configs;
                    }
                    String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
                    // The token "AMOUNT", quotes included, in the resolved string is replaced by
                    // the currency prefix and the two-decimal amount.
                    value = StringUtils.replace(string, "\"AMOUNT\"", Helpers.appendFormatted(builder,
                            currencyFormat != null ? currencyFormat : defaultCurrency, numberFormat, spentChargeValue), false, 4);
                } else if (upcomingBill < lastBill) {
                    String string2 = StringResolver.resolve(R.string.ML_Your_upcoming_bill_less);
                    // Here lastBill is the larger value, e.g. 120.0 and 90.0 give 30.0.
                    double spentChargeValue2 = Math.abs(routePoint3.destLatitude - routePoint3.originLongitude);
                    NumberFormat numberFormat2 = JsonUtils.createNumberFormat(2, 2);
                    StringBuilder builder2 = new StringBuilder();
                    // Same wait on the metric query as in the branch above, run only while the
                    // config map is empty.
                    if (AppConfig.configValues.isEmpty()) {
                        QueryTask metricQuery2 = QueryTask.metricInstance;
                        Object configs2 = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                        Future future2 = newSingleThreadExecutor2.submit(metricQuery2);
                        newSingleThreadExecutor2.shutdown();
                        try {
                            configs2 = future2.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList configList2 = (ArrayList) configs2;
                    }
                    String currencyFormat2 = AppConfig.configValues.get("CurrencyFormat");
                    value = StringUtils.replace(string2, "\"AMOUNT\"", Helpers.appendFormatted(builder2,
                            currencyFormat2 != null ? currencyFormat2 : defaultCurrency, numberFormat2, spentChargeValue2), false, 4);
                } else if (upcomingBill == lastBill) {
                    String string3 = StringResolver.resolve(R.string.ML_Your_upcoming_bill_equal);
                    // In the equal case the amount shown is lastBill itself, not a difference,
                    // e.g. 75.0 and 75.0 show 75.0.
                    double spentChargeValue3 = Math.abs(routePoint3.destLatitude);
                    NumberFormat numberFormat3 = JsonUtils.createNumberFormat(2, 2);
                    StringBuilder builder3 = new StringBuilder();
                    if (AppConfig.configValues.isEmpty()) {
                        QueryTask metricQuery3 = QueryTask.metricInstance;
                        Object configs3 = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor3 = Executors.newSingleThreadExecutor();
                        Future future3 = newSingleThreadExecutor3.submit(metricQuery3);
                        newSingleThreadExecutor3.shutdown();
                        try {
                            configs3 = future3.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList configList3 = (ArrayList) configs3;
                    }
                    String currencyFormat3 = AppConfig.configValues.get("CurrencyFormat");
                    value = StringUtils.replace(string3, "\"AMOUNT\"", Helpers.appendFormatted(builder3,
                            currencyFormat3 != null ? currencyFormat3 : defaultCurrency, numberFormat3, spentChargeValue3), false, 4);
                } else {
                    // Reached only when one of the amounts is NaN, since every comparison with NaN
                    // is false; the sentence then has no comparison part.
                    value = "";
                }
            } else {
                // With no RoutePoint the comparison part is also empty.
                value = "";
            }
            // The user account is fetched by running QueryTask.userInstance on its own executor
            // and waiting for the result. If waiting is interrupted or the task fails, the error
            // is logged and null reaches Preconditions.assertNotNull.
            QueryTask query = QueryTask.userInstance;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future submit = executorService.submit(query);
            executorService.shutdown();
            Object userResult;
            try {
                userResult = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
                userResult = null;
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
                userResult = null;
            }
            UserAccount userAccount = (UserAccount) userResult;
            Preconditions.assertNotNull(userAccount);
            // Commercial accounts get a fixed English lead-in followed by the view-usage link, and
            // the projected-bill disclaimer is hidden. Other accounts get the comparison sentence
            // followed by the view-bill anchor.
            if (userAccount.isCommercial()) {
                CommonHelper.Helper helper = CommonHelper.helper;
                String rightHandLink = helper.getResourceString(R.string.ML_ViewYourUsage);
                TextView textView2 = module.descriptionText;
                if (textView2 != null) {
                    textView2.setText("Your recent usage " + rightHandLink);
                    // applyClickableSpan receives the full text, the link substring and a listener
                    // that holds this module.
                    helper.applyClickableSpan(textView2, "Your recent usage " + rightHandLink, rightHandLink, new UsageLinkClickListener(module));
                }
                TextView textView3 = module.disclaimerText;
                if (textView3 != null) {
                    ViewUtilsKt.hideView(textView3);
                }
            } else {
                CommonHelper.Helper helper = CommonHelper.helper;
                String rightHandLink2 = helper.getResourceString(R.string.ML_DASHBOARD_Anchor_ViewBill);
                // When value is "", the text starts with a single space before the anchor.
                String fullText2 = value + " " + rightHandLink2;
                TextView textView4 = module.descriptionText;
                if (textView4 != null) {
                    textView4.setText(fullText2);
                    helper.applyClickableSpan(textView4, fullText2, rightHandLink2, new UsageSpanClickListener(module));
                }
            }
        } else {
            // Outside the dashboard the learn link is shown and the description layout stays
            // hidden. When hasRoute() holds, a one-row list describes the change from lastBill
            // (destLatitude) to originLongitude. Without a route, no new adapter is set on the
            // recycler.
            TextView appcompatTextView3 = module.learnLink;
            if (appcompatTextView3 != null) {
                ViewUtilsKt.showView(appcompatTextView3);
            }
            View view17 = module.descriptionLayout;
            if (view17 != null) {
                ViewUtilsKt.hideView(view17);
            }
            RoutePoint routePoint4 = module.billData;
            if (routePoint4 != null && routePoint4.hasRoute()) {
                double lastBill = routePoint4.destLatitude;
                double percentage;
                // The percentage is relative to lastBill and is computed only when lastBill is
                // positive, which avoids dividing by zero; otherwise it is 0. For example,
                // originLongitude 125.0 and lastBill 100.0 give (125 - 100) / 100 * 100 = 25.0.
                if (lastBill > 0.0) {
                    percentage = (routePoint4.originLongitude - lastBill) / lastBill * 100;
                } else {
                    percentage = 0.0;
                }
                double difference = routePoint4.originLongitude - lastBill;
                String upDownUsageString;
                int usageLabelRes;
                // A positive difference picks ML_Bill_UpDown and the up label. A zero or negative
                // difference picks ML_Bill_Down and the down label, so an unchanged bill reads as
                // down with 0 percent. The int cast truncates the percent toward zero, e.g. 12.9
                // becomes "12".
                if (difference > 0.0) {
                    upDownUsageString = StringResolver.resolve(R.string.ML_Bill_UpDown);
                    String replace = StringUtils.replace(upDownUsageString, "[upDownPercent]",
                            String.valueOf((int) Math.abs(percentage)), false, 4);
                    // The amount is the absolute difference, e.g. 125.0 against 100.0 gives 25.0.
                    double spentChargeValue4 = Math.abs(difference);
                    NumberFormat numberFormat4 = JsonUtils.createNumberFormat(2, 2);
                    StringBuilder builder4 = new StringBuilder();
                    if (AppConfig.configValues.isEmpty()) {
                        QueryTask metricQuery4 = QueryTask.metricInstance;
                        Object configs4 = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor4 = Executors.newSingleThreadExecutor();
                        Future future4 = newSingleThreadExecutor4.submit(metricQuery4);
                        newSingleThreadExecutor4.shutdown();
                        try {
                            configs4 = future4.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList configList4 = (ArrayList) configs4;
                    }
                    String currencyFormat4 = AppConfig.configValues.get("CurrencyFormat");
                    // The amount placeholder is replaced in the string that already has its
                    // percent filled in, so both tokens are substituted.
                    upDownUsageString = StringUtils.replace(replace, "[upDownAmount]", Helpers.appendFormatted(builder4,
                            currencyFormat4 != null ? currencyFormat4 : defaultCurrency, numberFormat4, spentChargeValue4), false, 4);
                    usageLabelRes = R.string.scm_usage_up;
                } else {
                    upDownUsageString = StringResolver.resolve(R.string.ML_Bill_Down);
                    String replace4 = StringUtils.replace(upDownUsageString, "[upDownPercent]",
                            String.valueOf((int) Math.abs(percentage)), false, 4);
                    // For a drop such as 80.0 against 100.0, difference is -20.0 and the
                    // percentage is -20.0; both are shown as 20.
                    double spentChargeValue5 = Math.abs(difference);
                    NumberFormat numberFormat5 = JsonUtils.createNumberFormat(2, 2);
                    StringBuilder builder5 = new StringBuilder();
                    if (AppConfig.configValues.isEmpty()) {
                        QueryTask metricQuery5 = QueryTask.metricInstance;
                        Object configs5 = new ArrayList<>();
                        ExecutorService newSingleThreadExecutor5 = Executors.newSingleThreadExecutor();
                        Future future5 = newSingleThreadExecutor5.submit(metricQuery5);
                        newSingleThreadExecutor5.shutdown();
                        try {
                            configs5 = future5.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList configList5 = (ArrayList) configs5;
                    }
                    String currencyFormat5 = AppConfig.configValues.get("CurrencyFormat");
                    upDownUsageString = StringUtils.replace(replace4, "[upDownAmount]", Helpers.appendFormatted(builder5,
                            currencyFormat5 != null ? currencyFormat5 : defaultCurrency, numberFormat5, spentChargeValue5), false, 4);
                    usageLabelRes = R.string.scm_usage_down;
                }
                // A fresh MultiTypeAdapter with a single UsageItemDelegate row replaces any
                // adapter from an earlier bind. The row carries the sentence built above and the
                // up or down label.
                DelegateModule[] rows = new DelegateModule[1];
                String usageLabel = AppUtils.getStringResource(usageLabelRes, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                rows[0] = new UsageItemDelegate.Item.Data(upDownUsageString, usageLabel);
                ArrayList rowList = SessionHelpers.arrayListOf(rows);
                DelegateManager delegateManager = new DelegateManager();
                delegateManager.addDelegate(4, new UsageItemDelegate());
                MultiTypeAdapter adapter = new MultiTypeAdapter(rowList, delegateManager);
                RecyclerView recyclerView3 = module.comparisonRecycler;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(adapter);
                }
            }
        }

        // Runs in both modes: the heading shows the item's data string.
        TextView textView5 = module.lastMonthText;
        if (textView5 != null) {
            textView5.setText(data.data);
        }
        // The learn-link text follows data.isDashboard, the same value copied into
        // module.isDashboard above.
        if (data.isDashboard) {
            TextView appcompatTextView4 = module.learnLink;
            if (appcompatTextView4 != null) {
                appcompatTextView4.setText(StringResolver.resolve(R.string.ML_ViewYourUsage));
            }
        } else {
            TextView appcompatTextView5 = module.learnLink;
            if (appcompatTextView5 != null) {
                appcompatTextView5.setText(StringResolver.resolve(R.string.ML_LearToLowerUsage));
            }
        }
        TextView appcompatTextView6 = module.learnLink;
        if (appcompatTextView6 != null) {
            // The link is underlined whichever text it ended up with.
            appcompatTextView6.setPaintFlags(appcompatTextView6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView appcompatTextView7 = module.learnLink;
        if (appcompatTextView7 != null) {
            // The click handler is replaced on every bind and captures the actions passed in for
            // this bind.
            appcompatTextView7.setOnClickListener(new ClickDispatcher(actions, 26));
        }
        // infoIcon is shown only when infoText has a value. Its listener is given the itemView and
        // the whole item. Otherwise the icon is hidden without clearing an earlier listener.
        if (ViewUtilsKt.hasValue(data.infoText)) {
            View view18 = module.infoIcon;
            if (view18 != null) {
                ViewUtilsKt.showView(view18);
            }
            View view19 = module.infoIcon;
            if (view19 != null) {
                view19.setOnClickListener(new app.ui.click.ClickDispatcher(view, data, 26));
            }
        } else {
            View view20 = module.infoIcon;
            if (view20 != null) {
                ViewUtilsKt.hideView(view20);
            }
        }
        // The compare text is the description string, a space, then the click-here string.
        // clickHere is passed as the span target, with an InfoLinkClickListener built from
        // actions.
        TextView textView6 = module.compareUsageLink;
        if (textView6 != null) {
            CommonHelper.Helper helper = CommonHelper.helper;
            String clickHere = helper.getResourceString(R.string.ML_ClickHere);
            String compareText = helper.getResourceString(R.string.ML_CompareWithNeighboursDesc) + " " + clickHere;
            textView6.setText(compareText);
            helper.applyClickableSpan(textView6, compareText, clickHere, new InfoLinkClickListener(actions));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParam(viewGroup, "parent");
        ComparisonModule module = (ComparisonModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.bill_last_month_comparision_cell_item, viewGroup, false);
        Preconditions.checkNotNullValue(inflate, "layoutInflater.inflate(\n\u2026      false\n            )");
        ComparisonModule sharedModule = (ComparisonModule) this.moduleLazy.getValue();
        return new ComparisonViewHolder(inflate, sharedModule);
    }

    /**
     * Holds the card view together with the module that onBindViewHolder fills; the module must be
     * non-null.
     */
    public static final class ComparisonViewHolder extends BaseViewHolder {
        public final ComparisonModule module;

        public ComparisonViewHolder(View view, ComparisonModule module) {
            super(view);
            Preconditions.checkNotNullParam(module, "module");
            this.module = module;
        }
    }

    /**
     * Mutable state for a bound card. It holds the view references looked up by onBindViewHolder,
     * the item's RoutePoint and dashboard flag, and the actions. bindChart reads chart and
     * billData from here, so it must run after both are assigned.
     */
    public static final class ComparisonModule extends BaseAdapterModule {
        public View rootView;
        public View contentView;
        public SCMTextView lastMonthText;
        public RecyclerView comparisonRecycler;
        public CombinedChart chart;
        public View noDataLayout;
        public View infoIcon;
        public View descriptionLayout;
        public TextView noDataText;
        public TextView learnLink;
        public TextView compareUsageLink;
        public TextView descriptionText;
        public TextView disclaimerText;
        public RoutePoint billData;
        public boolean isDashboard;
        public ComparisonActions actions;
        /**
         * Passed to BarChartDataBuilder on every bindChart call; each module keeps one instance.
         */
        public final ChartComparator markerListener = new ChartDataAccessor();

        /**
         * Builds two bars and applies them to chart. With noData set, both bars are 0.0 in
         * no_data_gray; otherwise the values come from billData and depend on the account type.
         * Both cases use the same labels: commercial accounts get ML_PU_div_CU and ML_lst_Usage,
         * other accounts get ML_LastBill and ML_LastYear.
         */
        public final void bindChart(boolean noData) {
            AccountInfo accountInfo = SessionHelpers.currentAccount();
            // defaultPaymentZero is true when the current account's default payment type starts
            // with "0". It later narrows the visible x range from 3 to 2.
            boolean defaultPaymentZero = StringUtils.startsWith(accountInfo != null ? accountInfo.getDefaultPaymentType() : null, "0", false, 2);
            double lastYearValue = 0.0;
            ArrayList list;
            if (noData) {
                list = new ArrayList<>();
                // The placeholder path reads the user account through QueryTask.userInstance,
                // waiting on a single-thread executor, once for each label.
                QueryTask query = QueryTask.userInstance;
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Future submit = executorService.submit(query);
                executorService.shutdown();
                Object userResult;
                try {
                    userResult = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    userResult = null;
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                    userResult = null;
                }
                UserAccount userAccount = (UserAccount) userResult;
                Preconditions.assertNotNull(userAccount);
                String firstLabel;
                if (userAccount.isCommercial()) {
                    firstLabel = StringResolver.resolve(R.string.ML_PU_div_CU);
                } else {
                    firstLabel = StringResolver.resolve(R.string.ML_LastBill);
                }
                SimpleChartData chartObject = new SimpleChartData(0.0, firstLabel, firstLabel);
                Context context = GlobalAccess.getAppContext();
                // The bar color is stored in the rank field of SimpleChartData.
                chartObject.rank = context.getColor(R.color.no_data_gray);
                QueryTask query2 = QueryTask.userInstance;
                ExecutorService executorService2 = Executors.newSingleThreadExecutor();
                Future submit2 = executorService2.submit(query2);
                executorService2.shutdown();
                Object userResult2;
                try {
                    userResult2 = submit2.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    userResult2 = null;
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                    userResult2 = null;
                }
                UserAccount userAccount2 = (UserAccount) userResult2;
                Preconditions.assertNotNull(userAccount2);
                String secondLabel;
                if (userAccount2.isCommercial()) {
                    secondLabel = StringResolver.resolve(R.string.ML_lst_Usage);
                } else {
                    secondLabel = StringResolver.resolve(R.string.ML_LastYear);
                }
                SimpleChartData chartObject2 = new SimpleChartData(0.0, secondLabel, secondLabel);
                Context context1 = GlobalAccess.getAppContext();
                chartObject2.rank = context1.getColor(R.color.no_data_gray);
                list.add(chartObject);
                list.add(chartObject2);
            } else {
                list = new ArrayList<>();
                // The real-data path reads the account through Preconditions.currentUserAccount
                // instead, asserting it before each use.
                UserAccount currentUserAccount = Preconditions.currentUserAccount();
                Preconditions.assertNotNull(currentUserAccount);
                String firstLabel;
                if (currentUserAccount.isCommercial()) {
                    firstLabel = StringResolver.resolve(R.string.ML_PU_div_CU);
                } else {
                    firstLabel = StringResolver.resolve(R.string.ML_LastBill);
                }
                UserAccount currentUserAccount2 = Preconditions.currentUserAccount();
                Preconditions.assertNotNull(currentUserAccount2);
                double spentChargeValue;
                // Commercial accounts chart originLatitude and then originLongitude. Other
                // accounts chart destLatitude and then destLongitude, using 0.0 when billData is
                // null. For example, a residential RoutePoint with destLatitude 110.0 and
                // destLongitude 95.0 gives bars of 110.0 and 95.0.
                if (currentUserAccount2.isCommercial()) {
                    RoutePoint routePoint5 = this.billData;
                    Double previousUsage = routePoint5 != null ? Double.valueOf(routePoint5.originLatitude) : null;
                    Preconditions.assertNotNull(previousUsage);
                    spentChargeValue = previousUsage;
                } else {
                    RoutePoint routePoint6 = this.billData;
                    spentChargeValue = routePoint6 != null ? routePoint6.destLatitude : 0.0;
                }
                SimpleChartData chartObject2 = new SimpleChartData(spentChargeValue, firstLabel, firstLabel);
                Context context = GlobalAccess.getAppContext();
                chartObject2.rank = context.getColor(R.color.previous_usage);
                UserAccount currentUserAccount3 = Preconditions.currentUserAccount();
                Preconditions.assertNotNull(currentUserAccount3);
                String secondLabel;
                if (currentUserAccount3.isCommercial()) {
                    secondLabel = StringResolver.resolve(R.string.ML_lst_Usage);
                } else {
                    secondLabel = StringResolver.resolve(R.string.ML_LastYear);
                }
                UserAccount currentUserAccount4 = Preconditions.currentUserAccount();
                Preconditions.assertNotNull(currentUserAccount4);
                if (currentUserAccount4.isCommercial()) {
                    RoutePoint routePoint7 = this.billData;
                    Double upcoming = routePoint7 != null ? Double.valueOf(routePoint7.originLongitude) : null;
                    Preconditions.assertNotNull(upcoming);
                    lastYearValue = upcoming;
                } else {
                    RoutePoint routePoint8 = this.billData;
                    if (routePoint8 != null) {
                        lastYearValue = routePoint8.destLongitude;
                    }
                }
                SimpleChartData chartObject3 = new SimpleChartData(lastYearValue, secondLabel, secondLabel);
                chartObject3.rank = GlobalAccess.getAppContext().getColor(R.color.current_usage);
                list.add(chartObject2);
                list.add(chartObject3);
            }
            // ChartSeries keeps the bars in list order. The formatter reads bars by x index, so
            // index 0 is the first label and index 1 the second.
            ChartSeries series = new ChartSeries(list, null);
            CombinedChart offsetChart = this.chart;
            if (offsetChart != null) {
                // The bottom value is 40 converted from dp with applyDimension at the app's
                // display density, e.g. 80 at density 2.0; the other three sides get 0.
                offsetChart.setExtraOffsets(0.0F, 0.0F, 0.0F,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, GlobalAccess.getAppContext().getResources().getDisplayMetrics()));
            }
            BarData profile = new BarData();
            // -1 as an ARGB int is opaque white.
            profile.setValueTextColor(-1);
            // The same formatter serves as the builder's value formatter and, further down, as the
            // x-axis formatter, so bar labels and axis labels share one formatting rule.
            ChartValueFormatter tag = new ChartValueFormatter(series, noData);
            ChartComparator markerListener = this.markerListener;
            ChartDataBuilder dataBuilder = new BarChartDataBuilder(series, markerListener);
            dataBuilder.setValueFormatter(tag);
            dataBuilder.drawValues = false;
            ViewGroup chartGroup = this.chart;
            Preconditions.assertNotNull(chartGroup);
            Context context12 = chartGroup.getContext();
            Preconditions.checkNotNullValue(context12, "billComparisionChart!!.context");
            dataBuilder.valueTextColor = ColorUtils.getTextColor(context12);
            ConfigStore configStore = ConfigStore.INSTANCE;
            configStore.getRegularTypeface();
            dataBuilder.setBarSpacing(0.5F);
            dataBuilder.build(profile);
            CombinedData summary = new CombinedData();
            summary.setData(profile);
            summary.notifyDataChanged();
            float visibleRange;
            // The same value is written to both visibleXRangeMaximum and visibleXRangeMinimum
            // below: 2 when defaultPaymentZero holds, otherwise 3.
            if (defaultPaymentZero) {
                visibleRange = 2.0F;
            } else {
                visibleRange = 3.0F;
            }
            CombinedChart combinedChart4 = this.chart;
            if (combinedChart4 != null) {
                Preconditions.assertNotNull(combinedChart4);
                // Axis, line and grid switches, data, formatter, colors, typefaces and ranges are
                // all set on the builder, and apply() is called last, after animate.
                CombinedChartBuilder primary = new CombinedChartBuilder(combinedChart4, null);
                primary.setAxesEnabled(false, false, false);
                primary.setAxisLinesEnabled(true, false, false);
                primary.setGridLinesEnabled(true, false, false);
                primary.setData(summary);
                primary.setXAxisValueFormatter(tag, true);
                ViewGroup chartGroup2 = this.chart;
                Preconditions.assertNotNull(chartGroup2);
                Context context8 = chartGroup2.getContext();
                Preconditions.checkNotNullValue(context8, "billComparisionChart!!.context");
                primary.xAxisTextColor = ColorUtils.getTextColor(context8);
                primary.xAxisTypeface = configStore.getRegularTypeface();
                ViewGroup chartGroup3 = this.chart;
                Preconditions.assertNotNull(chartGroup3);
                Context context10 = chartGroup3.getContext();
                Preconditions.checkNotNullValue(context10, "billComparisionChart!!.context");
                primary.xAxisGridColor = ColorUtils.getTextColor(context10);
                primary.xAxisValueTypeface = configStore.getBoldTypeface();
                primary.xAxisGranularity = 12.0F;
                primary.visibleXRangeMaximum = visibleRange;
                primary.visibleXRangeMinimum = visibleRange;
                primary.axisLabelCount = 10;
                CombinedChartBuilder.animate(primary, 1500, null, 2);
                primary.apply();
            }
        }

        /**
         * Formats bar values and axis labels for the bars in items. Every amount uses the same
         * rule as the card text: a two-decimal format with CurrencyFormat, or "$" when it is
         * missing.
         */
        public static final class ChartValueFormatter extends mi.ChartValueFormatter {
            public final ChartSeries items;

            public ChartValueFormatter(ChartSeries items, boolean noData) {
                this.items = items;
            }

            @Override
            public String getBarLabel(BarEntry chartEntryCell) {
                double d = chartEntryCell.getY();
                NumberFormat numberFormat = JsonUtils.createNumberFormat(2, 2);
                StringBuilder builder = new StringBuilder();
                // The same wait on the metric query as in the card text, run only while the config
                // map is empty.
                if (AppConfig.configValues.isEmpty()) {
                    QueryTask metricQuery = QueryTask.metricInstance;
                    Object configs = new ArrayList<>();
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future future = newSingleThreadExecutor.submit(metricQuery);
                    newSingleThreadExecutor.shutdown();
                    try {
                        configs = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logError(e);
                    }
                    ArrayList configList = (ArrayList) configs;
                }
                String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
                return Helpers.appendFormatted(builder, currencyFormat == null ? "$" : currencyFormat, numberFormat, d);
            }

            @Override
            public String formatXAxisLabel(int i, XAxis axisLabelFormat) {
                String label;
                if (!(this.items.bars.get(i) instanceof SimpleChartData)
                        || (label = ((SimpleChartData) this.items.bars.get(i)).primaryLabel) == null) {
                    label = "";
                }
                Preconditions.checkNotNullParam("Index:" + i + ", Value: " + label, "msg");
                Preconditions.assertNotNull(GlobalAccess.instance);
                return label;
            }

            @Override
            public String formatAxisLabel(int i, AxisBase chartEntryInfo) {
                double spentChargeValue;
                if (this.items.bars.get(i) instanceof SimpleChartData) {
                    spentChargeValue = (float) ((SimpleChartData) this.items.bars.get(i)).value;
                } else {
                    spentChargeValue = 0.0;
                }
                NumberFormat numberFormat = JsonUtils.createNumberFormat(2, 2);
                StringBuilder builder = new StringBuilder();
                if (AppConfig.configValues.isEmpty()) {
                    QueryTask metricQuery = QueryTask.metricInstance;
                    Object configs = new ArrayList<>();
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future future = newSingleThreadExecutor.submit(metricQuery);
                    newSingleThreadExecutor.shutdown();
                    try {
                        configs = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logError(e);
                    }
                    ArrayList configList = (ArrayList) configs;
                }
                String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
                String result = Helpers.appendFormatted(builder, currencyFormat != null ? currencyFormat : "$", numberFormat, spentChargeValue);
                Preconditions.checkNotNullParam("Index:" + i + ", Value: " + result, "msg");
                Preconditions.assertNotNull(GlobalAccess.instance);
                return result;
            }
        }

        /**
         * List item for this card: heading text, optional info text, dashboard flag and the
         * RoutePoint amounts. equals and hashCode use all four fields, so separate objects with
         * the same values compare equal.
         */
        public static final class ModuleData implements DelegateModule {
            public String data;
            public String infoText;
            public boolean isDashboard;
            public RoutePoint comparisionData;

            public ModuleData(String data, String infoText, boolean isDashboard, RoutePoint comparisionData) {
                this.data = data;
                this.infoText = infoText;
                this.isDashboard = isDashboard;
                this.comparisionData = comparisionData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (!Preconditions.areEqual(this.data, moduleData.data)) {
                    return false;
                }
                if (!Preconditions.areEqual(this.infoText, moduleData.infoText)) {
                    return false;
                }
                if (this.isDashboard != moduleData.isDashboard) {
                    return false;
                }
                if (!Preconditions.areEqual(this.comparisionData, moduleData.comparisionData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                int result = (this.data == null ? 0 : this.data.hashCode()) * 31;
                int combined = FragmentTransactionHelper.hashWithSeed(this.infoText, result, 31);
                int dashboardHash = this.isDashboard ? 1 : 0;
                int i = (combined + dashboardHash) * 31;
                RoutePoint comparisionData = this.comparisionData;
                return i + (comparisionData == null ? 0 : comparisionData.hashCode());
            }

            @Override
            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(this.data).append(", infoText=").append(this.infoText)
                        .append(", isDashboard=").append(this.isDashboard).append(", comparisionData=")
                        .append(this.comparisionData).append(')').toString();
            }
        }
    }

    /**
     * Has no members; the delegate only requires a non-null instance when binding.
     */
    public interface ComparisonViewModel {
    }

    /**
     * Callbacks for the card's links. The delegate hands the instance to ClickDispatcher and
     * InfoLinkClickListener and does not call these methods itself.
     */
    public interface ComparisonActions {
        void onCompareClicked();

        void onLearnMoreClicked();
    }
}

/*
 * Renders the bill breakdown cell in a RecyclerView list built from adapter delegates.
 * BillBreakdownAdapter accepts list items of type BillBreakdownModuleData, inflates
 * bill_breakdown_cell_item, and pairs each view holder with a BillBreakdownModule from
 * moduleProvider, which is built from BillBreakdownModuleFactory. On each bind, bindFrom first
 * looks up the module's views, and then bindView fills them from the UtilityBillingResponse bill
 * map, finding each amount by matching a head id inside a named map entry. bindView also shows or
 * hides the water, solid-waste and PDF rows from feature and access checks, and attaches click
 * listeners that wrap the BillBreakdownCallback given to the adapter.
 */
package app.billing.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.sus.scm_cosd.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.ui.ActionClickListener3;
import app.common.AppHelper;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import app.click2.DispatchClickListener;
import a5.ColorUtils;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import strings.StringResolver;
import modules.BaseAdapterModule;
import checks.Preconditions;

/**
 * Adapter delegate that renders the bill breakdown summary cell.
 */
public final class BillBreakdownAdapter extends AdapterDelegate {
    /**
     * Receives the actions of the view-PDF and payment extension links.
     */
    public interface BillBreakdownCallback {
        void onViewPdfClick();

        void onPaymentExtensionClick();
    }

    /**
     * onBindViewHolder passes this one callback to every bound module, so all rows share it; the
     * constructor rejects null.
     */
    public final BillBreakdownCallback callBack;
    /**
     * Built through StringResolver.lazyOf from BillBreakdownModuleFactory.INSTANCE, whose invoke
     * creates a new BillBreakdownModule; onCreateViewHolder reads it for each holder.
     */
    public final Lazy moduleProvider = StringResolver.lazyOf(BillBreakdownModuleFactory.INSTANCE);

    /**
     * Creates an adapter delegate for bill breakdown rows.
     */
    public BillBreakdownAdapter(BillBreakdownCallback callBack) {
        Preconditions.checkParameterNotNull(callBack, "callBack");
        this.callBack = callBack;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is the delegate's whole list, and position must be a valid index into it; the row
        // matches only when that element is a BillBreakdownModuleData.
        List list = (List) items;
        Preconditions.checkParameterNotNull(list, "items");
        return list.get(position) instanceof BillBreakdownModule.BillBreakdownModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position,
                                 RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        AppUtils.validateNonNull(list, "items", holder, "holder", payloads, "payloads");
        // Both casts hold only for holders made by onCreateViewHolder and for items that
        // isForViewType accepted.
        final BillBreakdownViewHolder billBreakdownViewHolder = (BillBreakdownViewHolder) holder;
        final BillBreakdownModule.BillBreakdownModuleData billBreakdownModuleData = (BillBreakdownModule.BillBreakdownModuleData) list.get(position);
        final BillBreakdownCallback callBack = this.callBack;
        Preconditions.checkParameterNotNull(billBreakdownModuleData, "data");
        Preconditions.checkParameterNotNull(callBack, "callBack");
        // bindFrom must run before bindView. It stores the holder's itemView and looks up the
        // views that bindView writes to, so the module writes into the views of the holder being
        // bound.
        billBreakdownViewHolder.module.bindFrom(billBreakdownViewHolder.itemView);
        billBreakdownViewHolder.module.bindView(billBreakdownModuleData, callBack);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false so that the RecyclerView attaches the row itself, while the layout
        // params still come from the parent.
        View view = inflater.inflate(R.layout.bill_breakdown_cell_item, viewGroup, false);
        // The value from moduleProvider is cast to BillBreakdownModule, and the holder rejects a
        // null module.
        return new BillBreakdownViewHolder(view, (BillBreakdownModule) moduleProvider.getValue());
    }

    /**
     * Keeps the inflated row together with its module; the module reference is checked non-null
     * and is final.
     */
    public static final class BillBreakdownViewHolder extends BaseViewHolder {
        public final BillBreakdownModule module;

        public BillBreakdownViewHolder(View view, BillBreakdownModule billBreakdownModule) {
            super(view);
            Preconditions.checkParameterNotNull(billBreakdownModule, "module");
            this.module = billBreakdownModule;
        }
    }

    /**
     * Module that binds bill data, charge rows, and callbacks in the breakdown cell.
     */
    public static final class BillBreakdownModule extends BaseAdapterModule {
        /**
         * bindFrom assigns these views, and they stay null until it runs or when the layout lacks
         * the id. bindView skips any null view except the two links, which it passes to
         * checkNotNull.
         */
        public SCMTextView tvBillCycle;
        public SCMTextView tvTotalUsageValue;
        public SCMTextView tvPreviousBalanceAmount;
        public SCMTextView tvPaymentReceivedAmount;
        public SCMTextView tvCurrentElectricityChargesAmount;
        public SCMTextView tvCurrentWaterChargesAmount;
        public SCMTextView tvCurrentGasChargesAmount;
        public SCMTextView tvCurrentSolidChargesAmount;
        public SCMTextView tvTotalAmountDueValue;
        public SCMTextView txtViewPDF;
        public SCMTextView txtPaymentExtension;

        public View itemView;
        public View layCurrentWaterCharges;
        public View layCurrentSolidWasteCharges;
        public View waterDivider;

        /**
         * Payload rendered by the bill breakdown cell.
         */
        public static final class BillBreakdownModuleData implements DelegateModule {
            /**
             * bindView supplies getBillingPeriod and getBillMap from this bill and dereferences it
             * without a null check, so it must be set.
             */
            public UtilityBillingResponse billResponse;
            /**
             * equals, hashCode and toString include it, but bindView does not read it.
             */
            public androidx.fragment.app.FragmentManager fragmentManager;

            /**
             * Creates module data for the breakdown cell.
             */
            public BillBreakdownModuleData(UtilityBillingResponse utilityBillingResponse, androidx.fragment.app.FragmentManager supportfragmentManager) {
                this.billResponse = utilityBillingResponse;
                this.fragmentManager = supportfragmentManager;
            }

            @Override
            public boolean equals(Object obj) {
                // Two payloads are equal when both the bill response and the fragment manager
                // compare equal through Preconditions.areEqual.
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof BillBreakdownModuleData)) {
                    return false;
                }
                BillBreakdownModuleData billBreakdownModuleData = (BillBreakdownModuleData) obj;
                return Preconditions.areEqual(this.billResponse, billBreakdownModuleData.billResponse) && Preconditions.areEqual(this.fragmentManager, billBreakdownModuleData.fragmentManager);
            }

            @Override
            public int hashCode() {
                // Computed as 31 * billResponse hash + fragmentManager hash, so hashes 2 and 5
                // give 31 * 2 + 5 = 67; both fields are dereferenced and must be non-null.
                return this.fragmentManager.hashCode() + (this.billResponse.hashCode() * 31);
            }

            @Override
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(currentBillData=");
                builder.append(this.billResponse);
                builder.append(", fragmentManager=");
                builder.append(this.fragmentManager);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Runs on every bind, so the stored fields always point at the current holder's views;
         * header and label views are looked up into locals only.
         */
        public final void bindFrom(View view) {
            Preconditions.checkParameterNotNull(view, "itemView");
            this.itemView = view;
            LinearLayout layMainContainerView = (LinearLayout) view.findViewById(R.id.layMainContainerView);
            SCMTextView tvBillBreakdown = this.itemView.findViewById(R.id.tvBillBreakdown);
            this.tvBillCycle = this.itemView.findViewById(R.id.tvBillCycle);
            View llPreviousBalance = this.itemView.findViewById(R.id.llPreviousBalance);
            SCMTextView tvTotalUsage = this.itemView.findViewById(R.id.tvTotalUsage);
            this.tvTotalUsageValue = this.itemView.findViewById(R.id.tvTotalUsageValue);
            SCMTextView tvPreviousBalance = this.itemView.findViewById(R.id.tvPreviousBalance);
            this.tvPreviousBalanceAmount = this.itemView.findViewById(R.id.tvPreviousBalanceAmount);
            View llPaymentReceived = this.itemView.findViewById(R.id.llPaymentReceived);
            SCMTextView tvPaymentReceived = this.itemView.findViewById(R.id.tvPaymentReceived);
            this.tvPaymentReceivedAmount = this.itemView.findViewById(R.id.tvPaymentReceivedAmount);
            View llCurrentElectricityCharges = this.itemView.findViewById(R.id.llCurrentElectricityCharges);
            View electric_divider = this.itemView.findViewById(R.id.electric_divider);
            SCMTextView tvCurrentElectricityCharges = this.itemView.findViewById(R.id.tvCurrentElectricityCharges);
            this.tvCurrentElectricityChargesAmount = this.itemView.findViewById(R.id.tvCurrentElectricityChargesAmount);
            this.layCurrentSolidWasteCharges = this.itemView.findViewById(R.id.llCurrentSolidWasteCharges);
            SCMTextView tvCurrentSolidWasteCharges = this.itemView.findViewById(R.id.tvCurrentSolidWasteCharges);
            this.tvCurrentSolidChargesAmount = this.itemView.findViewById(R.id.tvCurrentSolidChargesAmount);
            this.layCurrentWaterCharges = this.itemView.findViewById(R.id.llCurrentWaterCharges);
            this.waterDivider = this.itemView.findViewById(R.id.water_divider);
            SCMTextView tvCurrentWaterCharges = this.itemView.findViewById(R.id.tvCurrentWaterCharges);
            this.tvCurrentWaterChargesAmount = this.itemView.findViewById(R.id.tvCurrentWaterChargesAmount);
            View llCurrentGasCharges = this.itemView.findViewById(R.id.llCurrentGasCharges);
            View gas_divider = this.itemView.findViewById(R.id.gas_divider);
            SCMTextView tvCurrentGasCharges = this.itemView.findViewById(R.id.tvCurrentGasCharges);
            this.tvCurrentGasChargesAmount = this.itemView.findViewById(R.id.tvCurrentGasChargesAmount);
            View llTotalAmountDue = this.itemView.findViewById(R.id.llTotalAmountDue);
            SCMTextView tvTotalAmountDue = this.itemView.findViewById(R.id.tvTotalAmountDue);
            this.tvTotalAmountDueValue = this.itemView.findViewById(R.id.tvTotalAmountDueValue);
            this.txtViewPDF = this.itemView.findViewById(R.id.txtViewPDF);
            this.txtPaymentExtension = this.itemView.findViewById(R.id.txtPaymentExtension);
        }

        /**
         * Populates breakdown amounts, utility visibility, and click callbacks.
         */
        public final void bindView(BillBreakdownModuleData billBreakdownModuleData, BillBreakdownCallback callBack) {
            // The billing period is set whether or not the bill map holds any entries.
            if (this.tvBillCycle != null) {
                this.tvBillCycle.setText(billBreakdownModuleData.billResponse.getBillingPeriod());
            }
            AppHelper.Companion companion = AppHelper.Companion;
            SCMTextView viewPdf = this.txtViewPDF;
            // Both links must exist in the layout, and AppHelper.Companion.applyTextStyle gives
            // them the same styling.
            Preconditions.checkNotNull(viewPdf);
            companion.applyTextStyle(viewPdf);
            SCMTextView paymentExtension = this.txtPaymentExtension;
            Preconditions.checkNotNull(paymentExtension);
            companion.applyTextStyle(paymentExtension);
            // Amounts and the water and solid-waste rows are updated only when the bill map is
            // non-null and non-empty. Otherwise those views keep the text and visibility they had,
            // while the PDF link and both click listeners below are still set.
            if (billBreakdownModuleData.billResponse.getBillMap() != null &&
                    (billBreakdownModuleData.billResponse.getBillMap() == null || billBreakdownModuleData.billResponse.getBillMap().size() != 0)) {
                // Each amount walks billMap.get("BillDetails") and its data set list, stopping at
                // the first null, then takes the getValue text of the entry with the matching head
                // id, here "23". When no entry matches, findTextByCode gives the empty string.
                if (this.tvCurrentElectricityChargesAmount != null) {
                    TextView textView = this.tvCurrentElectricityChargesAmount;
                    String electricityCharges = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                electricityCharges = findTextByCode("23", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(String.valueOf(electricityCharges));
                }
                if (this.tvPreviousBalanceAmount != null) {
                    TextView textView = this.tvPreviousBalanceAmount;
                    String previousBalance = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                previousBalance = findTextByCode("20", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(previousBalance);
                }
                if (this.tvPaymentReceivedAmount != null) {
                    TextView textView = this.tvPaymentReceivedAmount;
                    String paymentReceived = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                paymentReceived = findTextByCode("21", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(paymentReceived);
                }
                if (this.tvCurrentGasChargesAmount != null) {
                    TextView textView = this.tvCurrentGasChargesAmount;
                    String gasCharges = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                // Gas charges use head id "19" from the same BillDetails list.
                                gasCharges = findTextByCode("19", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(String.valueOf(gasCharges));
                }
                if (this.tvTotalUsageValue != null) {
                    TextView textView = this.tvTotalUsageValue;
                    String totalUsage = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        // Unlike the other amounts, total usage comes from the "Water" map entry,
                        // head id "8".
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("Water");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                totalUsage = findTextByCode("8", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(totalUsage);
                }
                if (this.tvCurrentWaterChargesAmount != null) {
                    TextView textView = this.tvCurrentWaterChargesAmount;
                    StringBuilder builder = new StringBuilder();
                    String waterCharges = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                waterCharges = findTextByCode("24", utilityBillDataSetList);
                            }
                        }
                    }
                    // A space is appended after the water amount, so "45.00" is shown as "45.00 ".
                    builder.append(waterCharges);
                    builder.append(' ');
                    textView.setText(builder.toString());
                }
                if (this.tvCurrentSolidChargesAmount != null) {
                    TextView textView = this.tvCurrentSolidChargesAmount;
                    String solidWasteCharges = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                    if (billMap != null) {
                        UtilityBillMapDataSet utilityBillMapDataSet = billMap.get("BillDetails");
                        if (utilityBillMapDataSet != null) {
                            ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                            if (utilityBillDataSetList != null) {
                                // Solid-waste charges use head id "25" from BillDetails, separate
                                // from the "SolidWaste" sum below.
                                solidWasteCharges = findTextByCode("25", utilityBillDataSetList);
                            }
                        }
                    }
                    textView.setText(solidWasteCharges);
                }
                // The water row and its divider are shown or removed together, following
                // ColorUtils.isFeatureEnabled for "Water"; GONE also releases their layout space.
                if (ColorUtils.isFeatureEnabled("Water")) {
                    if (this.layCurrentWaterCharges != null) {
                        this.layCurrentWaterCharges.setVisibility(View.VISIBLE);
                    }
                    if (this.waterDivider != null) {
                        this.waterDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.layCurrentWaterCharges != null) {
                        this.layCurrentWaterCharges.setVisibility(View.GONE);
                    }
                    if (this.waterDivider != null) {
                        this.waterDivider.setVisibility(View.GONE);
                    }
                }
                // The solid-waste row follows its own key, "Billing.SolidWasteBill", and has no
                // divider to toggle.
                if (ColorUtils.isFeatureEnabled("Billing.SolidWasteBill")) {
                    View view = this.layCurrentSolidWasteCharges;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    View view2 = this.layCurrentSolidWasteCharges;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                }
                LinkedHashMap<String, UtilityBillMapDataSet> billMap = billBreakdownModuleData.billResponse.getBillMap();
                UtilityBillMapDataSet utilityBillMapDataSet = billMap != null ? billMap.get("SolidWaste") : null;
                // The sum is computed only when a "SolidWaste" entry with a list exists.
                if (utilityBillMapDataSet != null && utilityBillMapDataSet.getUtilityBillDataSetList() != null) {
                    // Sums the solid waste charges; the formatted total is not used.
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap2 = billBreakdownModuleData.billResponse.getBillMap();
                    // Each of the three terms fetches the "SolidWaste" list again and reassigns
                    // utilityBillMapDataSet along the way; the outer check has already found that
                    // list.
                    ArrayList<UtilityBillDataSet> utilityBillDataSetList = billMap2 != null &&
                            (utilityBillMapDataSet = billMap2.get("SolidWaste")) != null ? utilityBillMapDataSet.getUtilityBillDataSetList() : null;
                    Preconditions.checkNotNull(utilityBillDataSetList);
                    // findValueByCode returns "" for a missing code, which counts as zero. Codes
                    // 14, 15 and 16 that are present must have numeric db values, or this bind
                    // throws.
                    double firstCharge = parseChargeOrZero(findValueByCode("14", utilityBillDataSetList));
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap3 = billBreakdownModuleData.billResponse.getBillMap();
                    ArrayList<UtilityBillDataSet> utilityBillDataSetList2 = billMap3 != null &&
                            (utilityBillMapDataSet = billMap3.get("SolidWaste")) != null ? utilityBillMapDataSet.getUtilityBillDataSetList() : null;
                    Preconditions.checkNotNull(utilityBillDataSetList2);
                    // Worked sum: db values "10", "" and "2.5" for codes 14, 15 and 16 give 10 + 0
                    // + 2.5 = 12.5.
                    double partialTotal = parseChargeOrZero(findValueByCode("15", utilityBillDataSetList2)) + firstCharge;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap4 = billBreakdownModuleData.billResponse.getBillMap();
                    ArrayList<UtilityBillDataSet> utilityBillDataSetList3 = billMap4 != null &&
                            (utilityBillMapDataSet = billMap4.get("SolidWaste")) !=
                            null ? utilityBillMapDataSet.getUtilityBillDataSetList() : null;
                    Preconditions.checkNotNull(utilityBillDataSetList3);
                    double solidWasteTotal = parseChargeOrZero(findValueByCode("16", utilityBillDataSetList3)) + partialTotal;
                    // "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 formats
                    // as "12.5".
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    // CEILING rounds up at the second decimal, so 12.501 formats as "12.51".
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat.format(solidWasteTotal);
                }
                if (this.tvTotalAmountDueValue != null) {
                    TextView textView = this.tvTotalAmountDueValue;
                    String totalAmountDue = null;
                    LinkedHashMap<String, UtilityBillMapDataSet> billMap5 = billBreakdownModuleData.billResponse.getBillMap();
                    // The condition assigns the BillDetails entry to utilityBillMapDataSet before
                    // the lookup of head id "12".
                    if (!(billMap5 == null || (utilityBillMapDataSet = billMap5.get("BillDetails")) == null)) {
                        ArrayList<UtilityBillDataSet> utilityBillDataSetList = utilityBillMapDataSet.getUtilityBillDataSetList();
                        if (utilityBillDataSetList != null) {
                            totalAmountDue = findTextByCode("12", utilityBillDataSetList);
                        }
                    }
                    textView.setText(totalAmountDue);
                }
            }
            // The PDF link is visible only when AppHelper grants
            // "Billing.UtilityBill.ViewBill.Access"; the visibility of txtPaymentExtension is not
            // changed here.
            if (companion.hasAccess("Billing.UtilityBill.ViewBill.Access")) {
                TextView textView = this.txtViewPDF;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView textView = this.txtViewPDF;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            TextView pdfView = this.txtViewPDF;
            if (pdfView != null) {
                // Both links wrap the same callBack, each with its own numeric tag, and
                // ActionClickListener3 and DispatchClickListener decide which
                // BillBreakdownCallback method runs. Listeners are set again on every bind.
                pdfView.setOnClickListener(new ActionClickListener3(callBack, 16));
            }
            TextView extensionView = this.txtPaymentExtension;
            if (extensionView != null) {
                extensionView.setOnClickListener(new DispatchClickListener(callBack, 23));
            }
        }

        /**
         * Linear scan that returns the getDbValue of the first entry whose head id equals code, or
         * "" when none matches. With head ids ["14", "16"] and code "16" it returns the second
         * entry's db value, and later duplicates are ignored; code must be non-null because equals
         * is called on it.
         */
        public final String findValueByCode(String code, ArrayList<UtilityBillDataSet> list) {
            int size = list.size();

            for (int index = 0; index < size; ++index) {
                if (code.equals(list.get(index).getHeadId())) {
                    return list.get(index).getDbValue();
                }
            }

            return "";
        }

        /**
         * Same scan as findValueByCode, but it returns getValue, the display text, instead of
         * getDbValue; an unmatched code also yields "".
         */
        public final String findTextByCode(String text, ArrayList<UtilityBillDataSet> list) {
            int size = list.size();

            for (int index = 0; index < size; ++index) {
                if (text.equals(list.get(index).getHeadId())) {
                    return list.get(index).getValue();
                }
            }

            return "";
        }

        /**
         * Maps "" to 0.0 and otherwise uses Double.parseDouble, so "7.25" gives 7.25. A null value
         * throws NullPointerException, and non-numeric text throws NumberFormatException.
         */
        private static double parseChargeOrZero(String value) {
            return value.isEmpty() ? 0.0 : Double.parseDouble(value);
        }
    }
}

/*
 * Binds demand-response event rows in a RecyclerView. onCreateViewHolder inflates the row layout
 * and wraps it in an EventViewHolder that carries a module from moduleLazy and the activity.
 * onBindViewHolder looks up the row's views into that module's fields and fills them from an
 * EventModuleData, choosing what to show by its tab. Upcoming events get an opt-in switch whose
 * checked, clickable, enabled and focusable state follow the event's optStatus and two feature
 * flags through EventModule.isSwitchEnabled, and whose toggles go to an OptInCheckedListener.
 * Active events hide the switch and curtailment text and show the curtailment in the status view
 * instead.
 */
package app.renvevio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.model.EventModel;
import app.model.EventTab;
import modules.BaseAdapterModule;
import text.StringUtils;
import strings.StringResolver;
import checks.Preconditions;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

/**
 * Handles list elements that are EventModuleData. The adapter passes its whole item list as an
 * Object, and each method casts it to List and indexes it with position.
 */
public final class DemandResponseEventDelegate extends AdapterDelegate {
    /**
     * Activity handed to every view holder; the opt-in listener later needs it to host the opt-out
     * confirmation dialog.
     */
    public final Activity activity;

    /**
     * Receives the opt selections from the switch listeners created in onBindViewHolder.
     */
    public final EventClickListener eventClickListener;

    /**
     * Source of the EventModule given to each new view holder. The row's views are looked up into
     * it again on every bind, so during a bind its fields refer to the row being bound.
     */
    public final Lazy moduleLazy;

    public DemandResponseEventDelegate(EventClickListener eventClickListener, Activity activity) {

        this.eventClickListener = eventClickListener;
        this.activity = activity;
        // EventModuleFactory builds a new EventModule each time it is invoked; StringResolver.lazy
        // wraps it so onCreateViewHolder reads the module through getValue.
        this.moduleLazy = StringResolver.lazy(EventModuleFactory.INSTANCE);
    }

    /**
     * Returns true only when the element at position is an EventModuleData; position must be a
     * valid index into items, or get throws.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter((List) items, "items");
        return ((List) items).get(position) instanceof EventModule.EventModuleData;
    }

    /**
     * The whole bind runs inside try so that the checked ParseException from
     * SimpleDateFormat.parse can leave through sneakyThrow unwrapped. The holder must be an
     * EventViewHolder and the element an EventModuleData, or the casts throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        try {
            AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            EventModule.EventModuleData data = (EventModule.EventModuleData) ((List) items).get(position);
            EventClickListener eventClickListener = this.eventClickListener;
            Preconditions.checkNotNullParameter(data, "data");
            Preconditions.checkNotNullParameter(eventClickListener, "eventClickListener");

            EventModule module = eventViewHolder.module;
            View view = eventViewHolder.itemView;
            Preconditions.checkNotNullExpressionValue(view, "itemView");
            Activity activity = eventViewHolder.activity;
            Objects.requireNonNull(module);
            Preconditions.checkNotNullParameter(activity, "activity");
            // Views are looked up on every bind and stored in the module before any is used,
            // because the module is not tied to this row's view. An id missing from the layout
            // leaves its field null, and each later use checks for null.
            module.titleView = (SCMTextView) view.findViewById(R.id.lblTitle);
            module.switchButton = view.findViewById(R.id.switchButton);
            module.dateView = (SCMTextView) view.findViewById(R.id.tvEventDate);
            module.curtailmentView = (SCMTextView) view.findViewById(R.id.tvCurtailment);
            module.timeView = (SCMTextView) view.findViewById(R.id.tvEventTime);
            SCMTextView moreView = (SCMTextView) view.findViewById(R.id.icMore);
            module.statusView = (SCMTextView) view.findViewById(R.id.txtStatus);
            // Only UPCOMING and ACTIVE are bound; for any other tab the row's texts and visibility
            // stay as an earlier bind left them.
            EventTab eventTab = data.selectedTab;
            if (eventTab == EventTab.UPCOMING) {
                EventModel event = data.data;
                TextView textView = module.titleView;
                if (textView != null) {
                    textView.setText(event.programName);
                }
                // eventDate must match the numeric month/day/year pattern, or parse throws
                // ParseException and the bind fails. Locale.US keeps the parse independent of the
                // device locale, and the parsed date is re-rendered with the pattern MMMM dd,
                // yyyy.
                SimpleDateFormat getDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                // Upcoming rows show the switch and curtailment text and hide the status view,
                // which undoes what an ACTIVE bind may have set on a recycled row.
                SCMSwitchButton sCMSwitchButton = module.switchButton;
                if (sCMSwitchButton != null) {
                    sCMSwitchButton.setVisibility(View.VISIBLE);
                }
                TextView textView2 = module.curtailmentView;
                if (textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                }
                TextView textView3 = module.statusView;
                if (textView3 != null) {
                    textView3.setVisibility(View.GONE);
                }
                TextView textView4 = module.dateView;
                if (textView4 != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    Date date = getDate.parse(event.eventDate);
                    Preconditions.checkNotNullExpressionValue(date, "getDate.parse(event.eventDate)");
                    textView4.setText(dateUtils.formatDate(date, "MMMM dd, yyyy"));
                }
                TextView textView5 = module.curtailmentView;
                if (textView5 != null) {
                    textView5.setText(event.curtailment);
                }
                TextView textView6 = module.timeView;
                if (textView6 != null) {
                    textView6.setText(event.eventTime);
                }
                // An optStatus matching "Opt In" starts the switch checked; any other value starts
                // it unchecked.
                if (StringUtils.equals(event.optStatus, "Opt In", true)) {
                    // The old listener is removed before setChecked because setChecked notifies
                    // the current OnCheckedChangeListener. On a recycled row that listener holds
                    // the previous event, and it would report an opt-in or show the opt-out dialog
                    // for that event.
                    CompoundButton compoundButton = module.switchButton;
                    if (compoundButton != null) {
                        compoundButton.setOnCheckedChangeListener(null);
                    }
                    SCMSwitchButton sCMSwitchButton2 = module.switchButton;
                    if (sCMSwitchButton2 != null) {
                        sCMSwitchButton2.setChecked(true);
                    }
                    // Clickable, enabled and focusable all take the same isSwitchEnabled result.
                    // The checked state read here is the true just set, so valueOf cannot be null
                    // inside this guard. For example, with OptOUT disabled an opted-in switch gets
                    // false and cannot be turned off.
                    CompoundButton compoundButton2 = module.switchButton;
                    if (compoundButton2 != null) {
                        CommonHelper.AppHelper appHelper = CommonHelper.helper;
                        boolean isOptInOn = appHelper.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn = appHelper.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak = module.switchButton;
                        Boolean valueOf = mSwitchReduceDuringTOUPeak != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf);
                        compoundButton2.setClickable(module.isSwitchEnabled(isOptInOn, isOptOutOn, valueOf.booleanValue()));
                    }
                    CompoundButton compoundButton4 = module.switchButton;
                    if (compoundButton4 != null) {
                        CommonHelper.AppHelper appHelper2 = CommonHelper.helper;
                        boolean isOptInOn2 = appHelper2.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn2 = appHelper2.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak2 = module.switchButton;
                        Boolean valueOf2 = mSwitchReduceDuringTOUPeak2 != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak2.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf2);
                        compoundButton4.setEnabled(module.isSwitchEnabled(isOptInOn2, isOptOutOn2, valueOf2.booleanValue()));
                    }
                    CompoundButton compoundButton6 = module.switchButton;
                    if (compoundButton6 != null) {
                        CommonHelper.AppHelper appHelper3 = CommonHelper.helper;
                        boolean isOptInOn3 = appHelper3.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn3 = appHelper3.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak3 = module.switchButton;
                        Boolean valueOf3 = mSwitchReduceDuringTOUPeak3 != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak3.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf3);
                        compoundButton6.setFocusable(module.isSwitchEnabled(isOptInOn3, isOptOutOn3, valueOf3.booleanValue()));
                    }
                } else {
                    // Same sequence for rows that are not opted in. The switch is forced
                    // unchecked, so isSwitchEnabled returns the OptIN flag alone.
                    CompoundButton compoundButton7 = module.switchButton;
                    if (compoundButton7 != null) {
                        compoundButton7.setOnCheckedChangeListener(null);
                    }
                    SCMSwitchButton sCMSwitchButton3 = module.switchButton;
                    if (sCMSwitchButton3 != null) {
                        sCMSwitchButton3.setChecked(false);
                    }
                    CompoundButton compoundButton8 = module.switchButton;
                    if (compoundButton8 != null) {
                        CommonHelper.AppHelper appHelper4 = CommonHelper.helper;
                        boolean isOptInOn4 = appHelper4.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn4 = appHelper4.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak4 = module.switchButton;
                        Boolean valueOf4 = mSwitchReduceDuringTOUPeak4 != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak4.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf4);
                        compoundButton8.setClickable(module.isSwitchEnabled(isOptInOn4, isOptOutOn4, valueOf4.booleanValue()));
                    }
                    CompoundButton compoundButton10 = module.switchButton;
                    if (compoundButton10 != null) {
                        CommonHelper.AppHelper appHelper5 = CommonHelper.helper;
                        boolean isOptInOn5 = appHelper5.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn5 = appHelper5.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak5 = module.switchButton;
                        Boolean valueOf5 = mSwitchReduceDuringTOUPeak5 != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak5.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf5);
                        compoundButton10.setEnabled(module.isSwitchEnabled(isOptInOn5, isOptOutOn5, valueOf5.booleanValue()));
                    }
                    CompoundButton compoundButton12 = module.switchButton;
                    if (compoundButton12 != null) {
                        CommonHelper.AppHelper appHelper6 = CommonHelper.helper;
                        boolean isOptInOn6 = appHelper6.isFeatureEnabled("Efficiency.DemandResponse.OptIN");
                        boolean isOptOutOn6 = appHelper6.isFeatureEnabled("Efficiency.DemandResponse.OptOUT");
                        CompoundButton mSwitchReduceDuringTOUPeak6 = module.switchButton;
                        Boolean valueOf6 = mSwitchReduceDuringTOUPeak6 != null ? Boolean.valueOf(mSwitchReduceDuringTOUPeak6.isChecked()) : null;
                        Preconditions.checkNotNull(valueOf6);
                        compoundButton12.setFocusable(module.isSwitchEnabled(isOptInOn6, isOptOutOn6, valueOf6.booleanValue()));
                    }
                }

                // Attached only after the checked state is final, so it fires for user toggles and
                // not for the setChecked calls above. Each bind creates a new listener holding
                // this row's event and the holder's activity.
                CompoundButton compoundButton14 = module.switchButton;
                if (compoundButton14 != null) {
                    compoundButton14.setOnCheckedChangeListener(new OptInCheckedListener(eventClickListener, event, activity));
                }

            } else if (eventTab == EventTab.ACTIVE) {
                // Active rows hide the switch and curtailment view and make the status view
                // visible, then put the curtailment text there.
                EventModel event = data.data;
                TextView textView8 = module.titleView;
                if (textView8 != null) {
                    textView8.setText(event.programName);
                }
                CompoundButton compoundButton14 = module.switchButton;
                if (compoundButton14 != null) {
                    compoundButton14.setVisibility(View.GONE);
                }
                TextView textView8a = module.curtailmentView;
                if (textView8a != null) {
                    textView8a.setVisibility(View.GONE);
                }
                TextView textView9 = module.statusView;
                if (textView9 != null) {
                    textView9.setVisibility(View.VISIBLE);
                }
                TextView textView10 = module.statusView;
                if (textView10 != null) {
                    textView10.setText(event.curtailment);
                }
                // Same date parse and reformat as the upcoming branch, and the same ParseException
                // if eventDate does not match MM/dd/yyyy.
                SimpleDateFormat getDate2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                TextView textView11 = module.dateView;
                if (textView11 != null) {
                    DateUtils dateUtils2 = DateUtils.INSTANCE;
                    Date date2 = getDate2.parse(event.eventDate);
                    Preconditions.checkNotNullExpressionValue(date2, "getDate.parse(event.eventDate)");
                    textView11.setText(dateUtils2.formatDate(date2, "MMMM dd, yyyy"));
                }
                TextView textView12 = module.timeView;
                if (textView12 != null) {
                    textView12.setText(event.eventTime);
                }


            }
        } catch (Throwable throwable) {
            // At this call site T is inferred as a runtime exception, so a checked throwable
            // passes without a throws clause. The throw keyword only satisfies flow analysis,
            // since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Inflates dr_event_item_cell with attachToRoot false, because RecyclerView attaches the row
     * itself. The holder gets the module from moduleLazy plus the delegate's activity.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        EventModule module = (EventModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.dr_event_item_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new EventViewHolder(inflate, (EventModule) moduleLazy.getValue(), activity);
    }

    // Rethrows checked exceptions (such as from SimpleDateFormat.parse) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

    /**
     * Callback for a row's opt actions; OptInCheckedListener calls onOptSelected with "1" and the
     * event when the switch is turned on.
     */
    public interface EventClickListener {
        void onOptSelected(String str, EventModel eventModel);

        void onCancel();
    }


    /**
     * Holds the views of the row being bound. onBindViewHolder reassigns every field, and a field
     * stays null when its id is missing from the layout.
     */
    public static final class EventModule extends BaseAdapterModule {
        public SCMTextView titleView;
        public SCMSwitchButton switchButton;
        public SCMTextView dateView;
        public SCMTextView curtailmentView;
        public SCMTextView timeView;
        public SCMTextView statusView;

        /**
         * Lets the user move the switch only toward a state whose feature flag is on: a checked
         * switch needs optOutEnabled, and an unchecked one needs optInEnabled. Traced, (true,
         * false, false) skips both tests and returns true, while (true, false, true) fails the
         * first test and returns false at the second.
         */
        public final boolean isSwitchEnabled(boolean optInEnabled, boolean optOutEnabled, boolean isChecked) {
            if (isChecked && optOutEnabled) {
                return true;
            }
            if (isChecked || !optInEnabled) {
                return false;
            }
            return true;
        }

        /**
         * One list element: the event plus the tab it is shown under, which picks the bind branch.
         */
        public static final class EventModuleData implements DelegateModule {

            public EventModel data;
            public EventTab selectedTab;

            public EventModuleData(EventModel data, EventTab selectedTab) {
                Preconditions.checkNotNullParameter(data, "data");
                Preconditions.checkNotNullParameter(selectedTab, "selectedTab");
                this.data = data;
                this.selectedTab = selectedTab;
            }

            /**
             * Equal only when both the event, compared with Preconditions.areEqual, and the tab
             * match, which are the same two fields hashCode mixes.
             */
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof EventModuleData)) {
                    return false;
                }
                EventModuleData eventModuleData = (EventModuleData) other;

                if (!Preconditions.areEqual(this.data, eventModuleData.data)) {
                    return false;
                }
                return this.selectedTab == eventModuleData.selectedTab;
            }


            public int hashCode() {

                // Computed as selectedTab's hash plus 31 times the event's hash, so equal
                // instances hash alike. Both fields are dereferenced, which relies on the
                // constructor's non-null checks.
                return this.selectedTab.hashCode() + (this.data.hashCode() * 31);
            }

            /**
             * Produces ModuleData(data=…, selectedTab=…) from both fields' own toString.
             */
            public String toString() {
                StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(", selectedTab=");
                builder.append(this.selectedTab);
                builder.append(')');

                return builder.toString();
            }
        }
    }

    /**
     * Carries the module whose fields onBindViewHolder fills, and the activity that is passed on
     * to each OptInCheckedListener.
     */
    public static final class EventViewHolder extends BaseViewHolder {
        public final Activity activity;
        public final EventModule module;

        public EventViewHolder(View view, EventModule module, Activity activity) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            Preconditions.checkNotNullParameter(activity, "activity");
            this.module = module;
            this.activity = activity;
        }
    }
}

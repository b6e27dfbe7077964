/*
 * Displays past event rows, each a ModuleData around an EventModel. Each row gets an alternating
 * theme background, an underlined program name, the curtailment text and a reformatted end date.
 * onCreateViewHolder inflates dr_event_past_item_cell and gives the holder the module from
 * moduleLazy plus the Activity passed to the constructor. onBindViewHolder refetches the views,
 * colors the row by its adapter position and sets a click listener on the row layout. Any
 * throwable from the bind is rethrown unchanged through sneakyThrow.
 */
package app.renvevio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.ClickDispatcher;
import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.model.EventModel;
import modules.BaseAdapterModule;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class PastEventDelegate extends AdapterDelegate {

    /**
     * Every row's click listener is built with this callback. The bind rejects null; the
     * constructor does not check it.
     */
    public final PastEventClickListener clickListener;

    /**
     * Passed to each holder, whose constructor requires it to be non-null.
     */
    public final Activity activity;

    public final Lazy moduleLazy = StringResolver.lazyOf(PastEventModuleFactory.INSTANCE);

    public PastEventDelegate(PastEventClickListener clickListener, Activity activity) {
        this.clickListener = clickListener;
        this.activity = activity;
    }

    /**
     * Both the module and the Activity are checked non-null here, and both fields are final, so
     * the bind's later activity check always sees the checked value.
     */
    public static final class PastEventViewHolder extends BaseViewHolder {

        public final PastEventModule module;

        public final Activity activity;

        public PastEventViewHolder(View view, PastEventModule module, Activity activity) {
            super(view);
            Preconditions.checkParameter(module, "module");
            Preconditions.checkParameter(activity, "activity");
            this.module = module;
            this.activity = activity;
        }
    }

    /**
     * Matches only this delegate's ModuleData. A null list is rejected, and an out-of-range
     * position throws from List.get.
     */
    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Preconditions.checkParameter(list, "items");
        return list.get(position) instanceof PastEventModule.ModuleData;
    }

    public static final class PastEventModule extends BaseAdapterModule {
        public SCMTextView programNameView;
        public SCMTextView curtailmentView;
        public SCMTextView endDateView;
        public LinearLayout rowItemLayout;

        /**
         * Equality and hash follow the wrapped EventModel, which the constructor requires to be
         * non-null.
         */
        public static final class ModuleData implements DelegateModule {

            public EventModel data;

            public ModuleData(EventModel data) {
                Preconditions.checkParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                Boolean bool;
                if (this == obj) {
                    bool = Boolean.TRUE;
                } else {
                    if (!(obj instanceof ModuleData)) {
                        return false;
                    }
                    ModuleData moduleData = (ModuleData) obj;
                    bool = Boolean.valueOf(Preconditions.areEqual(data, moduleData.data));
                }
                return bool.booleanValue();
            }

            public int hashCode() {
                return data.hashCode();
            }

            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(data=").append(data).append(')').toString();
            }
        }
    }

    /**
     * Stripes the row by getAdapterPosition rather than by the position argument, then fills the
     * three text views and sets the row click listener.
     */
    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The whole bind is wrapped so a checked exception can leave a method that does not
        // declare it.
        try {
            List items = (List) obj;
            AppUtils.checkParameters(items, "items", holder, "holder", payloads, "payloads");
            PastEventViewHolder pastEventViewHolder = (PastEventViewHolder) holder;
            PastEventModule.ModuleData moduleData = (PastEventModule.ModuleData) items.get(position);
            PastEventClickListener pastEventClickListener = this.clickListener;
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the holder
            // has no adapter position. In Java, -1 % 2 is -1, so such a row takes the odd color.
            int adapterPosition = pastEventViewHolder.getAdapterPosition();
            Preconditions.checkParameter(moduleData, "data");
            Preconditions.checkParameter(pastEventClickListener, "eventClickListener");
            PastEventModule pastEventModule = pastEventViewHolder.module;
            View view = pastEventViewHolder.itemView;
            Preconditions.checkValue(view, "itemView");
            Activity activity = pastEventViewHolder.activity;
            Objects.requireNonNull(pastEventModule);
            Preconditions.checkParameter(activity, "activity");
            pastEventModule.programNameView = (SCMTextView) view.findViewById(R.id.programName);
            pastEventModule.curtailmentView = (SCMTextView) view.findViewById(R.id.curtailment);
            pastEventModule.endDateView = (SCMTextView) view.findViewById(R.id.endDate);
            pastEventModule.rowItemLayout = (LinearLayout) view.findViewById(R.id.rowItem);
            // The item view's own background style is applied first; the stripe color below goes
            // on the rowItem layout.
            ViewUtilsKt.setBackgroundStyle(view);
            // Even positions use the theme's uiBackgroundColor and odd ones scmOutageListColor:
            // position 0 takes the first, 1 the second, 2 the first again.
            if (adapterPosition % 2 == 0) {
                LinearLayout rowItemLayout = pastEventModule.rowItemLayout;
                Context context = rowItemLayout != null ? rowItemLayout.getContext() : null;
                if (context != null) {
                    LinearLayout rowItemLayout2 = pastEventModule.rowItemLayout;
                    if (rowItemLayout2 != null) {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
                        // Types 28 to 31 are TypedValue's color-int range, from
                        // TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT. An attribute that is
                        // missing or resolves to anything else gives -1, which is opaque white as
                        // a color int.
                        rowItemLayout2.setBackgroundColor((typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data);
                    }
                }
            } else {
                LinearLayout rowItemLayout3 = pastEventModule.rowItemLayout;
                Context context2 = rowItemLayout3 != null ? rowItemLayout3.getContext() : null;
                if (context2 != null) {
                    LinearLayout rowItemLayout4 = pastEventModule.rowItemLayout;
                    if (rowItemLayout4 != null) {
                        TypedValue typedValue2 = new TypedValue();
                        context2.getTheme().resolveAttribute(R.attr.scmOutageListColor, typedValue2, true);
                        rowItemLayout4.setBackgroundColor((typedValue2.type < 28 || typedValue2.type > 31) ? -1 : typedValue2.data);
                    }
                }
            }
            // Input pattern for endDate is a two-digit month, two-digit day and four-digit year in
            // the US locale. SimpleDateFormat is lenient by default, so an out-of-range month or
            // day rolls over into a later date instead of failing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            TextView textView = pastEventModule.programNameView;
            if (textView != null) {
                // OR-ing the underline flag in keeps the other paint flags.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            TextView textView2 = pastEventModule.endDateView;
            if (textView2 != null) {
                DateUtils dateUtils = DateUtils.INSTANCE;
                // An endDate that is missing or does not match leaves the date blank.
                String endDate = moduleData.data.endDate;
                Date parse = null;
                if (endDate != null) {
                    try {
                        parse = simpleDateFormat.parse(endDate);
                    } catch (ParseException e) {
                        parse = null;
                    }
                }
                if (parse != null) {
                    Preconditions.checkValue(parse, "getDate.parse( data.data.endDate)");
                    // The parsed date is written back out with the full month name first, then a
                    // two-digit day and the year.
                    textView2.setText(dateUtils.formatDate(parse, "MMMM dd, yyyy"));
                } else {
                    textView2.setText("");
                }
            }
            TextView textView3 = pastEventModule.programNameView;
            if (textView3 != null) {
                textView3.setText(moduleData.data.programName);
            }
            TextView textView4 = pastEventModule.curtailmentView;
            if (textView4 != null) {
                textView4.setText(moduleData.data.curtailment);
            }
            LinearLayout linearLayout = pastEventModule.rowItemLayout;
            if (linearLayout != null) {
                // The whole row layout is clickable. Its listener carries the callback, this
                // ModuleData and a fixed code, and is replaced on every bind.
                linearLayout.setOnClickListener(new ClickDispatcher(pastEventClickListener, moduleData, 12));
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // path ends. Unchecked throwables pass through the same way.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inflates dr_event_past_item_cell unattached and builds the holder with the module from
     * moduleLazy and this delegate's Activity, so a null Activity fails here rather than at bind
     * time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkParameter(viewGroup, "parent");
        PastEventModule value = (PastEventModule) this.moduleLazy.getValue();
        LayoutInflater invoke = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkValue(invoke, "from(parent.context)");
        Objects.requireNonNull(value);
        View inflate = invoke.inflate(R.layout.dr_event_past_item_cell, viewGroup, false);
        Preconditions.checkValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new PastEventViewHolder(inflate, (PastEventModule) this.moduleLazy.getValue(), this.activity);
    }

    // Rethrows a checked exception unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates. At the call site, T is inferred as RuntimeException, so no throws
        // clause is needed.
        throw (T) thrown;
    }

    /**
     * Takes the EventModel of the past event row whose listener was built with it.
     */
    public interface PastEventClickListener {

        void onDetailClick(EventModel data);
    }
}

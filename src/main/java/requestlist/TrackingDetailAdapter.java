/*
 * Renders the heading/value rows of a tracking detail list in a delegate-based RecyclerView.
 * onCreateViewHolder inflates track_detail_response_row and stores the parent's context in the
 * holder. onBindViewHolder fills the holder's module with the row's views, then styles them from
 * the TrackingDetailData flags. isLayoutBackGround and isTextBackGround choose the value and row
 * backgrounds, isStatus adds a status pill and dark text, and isClickable enables the row and
 * attaches an ActionClickListener4. Drawables and colours come partly from that stored context and
 * partly from GlobalAccess.
 */
package requestlist;

import modules.BaseAdapterModule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.profile2.FragmentTransactionHelper;
import app.ui.ActionClickListener4;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

import strings.StringResolver;

import checks.Preconditions;

public final class TrackingDetailAdapter extends AdapterDelegate<Object> {
    /**
     * Supplies the TrackingDetailModule given to each new view holder.
     */
    public final common.value.Lazy moduleLazy = StringResolver.lazy(TrackingDetailModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        // obj must be the adapter's item List and position a valid index into it.
        List list = (List) obj;
        Preconditions.checkNotNullParameter(list, "items");
        return list.get(position) instanceof TrackingDetailModule.TrackingDetailData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        Object holder = (Object) viewHolder;
        Object payloads = (Object) list;
        Preconditions.checkNotNullParameter(items, "items");
        Preconditions.checkNotNullParameter(holder, "holder");
        Preconditions.checkNotNullParameter(payloads, "payloads");
        TrackingDetailViewHolder trackingDetailViewHolder = (TrackingDetailViewHolder) holder;
        TrackingDetailModule.TrackingDetailData data = (TrackingDetailModule.TrackingDetailData) items.get(position);
        Preconditions.checkNotNullParameter(data, "data");
        TrackingDetailModule trackingDetailModule = trackingDetailViewHolder.module;
        View view = trackingDetailViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        // This is the parent's context captured when the holder was created; it resolves theme
        // attributes and the status pill drawable.
        Context context = trackingDetailViewHolder.context;
        Objects.requireNonNull(trackingDetailModule);
        Preconditions.checkNotNullParameter(context, "context");
        // The module's view fields are reassigned from this itemView first, so every later step
        // works on the row being bound.
        trackingDetailModule.headingView = (TextView) view.findViewById(R.id.trackingDetailHeading);
        trackingDetailModule.valueView = (TextView) view.findViewById(R.id.trackingDetailValue);
        trackingDetailModule.valueContainer = view.findViewById(R.id.llTrackingValue);
        trackingDetailModule.rowLayout = (LinearLayout) view.findViewById(R.id.row);
        TextView textView = trackingDetailModule.headingView;
        if (textView != null) {
            textView.setText(data.heading);
        }
        TextView textView2 = trackingDetailModule.valueView;
        if (textView2 != null) {
            textView2.setText(data.value);
        }
        // There are three background cases. Both flags set gives a light green value and a row
        // colour from the application. Layout-only gives a white value, a theme green row, and
        // black heading and value text. Neither flag gives a white value and the same row colour
        // as the first case.
        if (data.isLayoutBackGround) {
            if (data.isTextBackGround) {
                TextView textView3 = trackingDetailModule.valueView;
                if (textView3 != null) {
                    Application application = GlobalAccess.application;
                    // With no application, the value background is set to null and the row colour
                    // to 0.
                    textView3.setBackground(application != null ? application.getDrawable(R.drawable.background_light_green) : null);
                }
                LinearLayout linearLayout = trackingDetailModule.rowLayout;
                if (linearLayout != null) {
                    Application application2 = GlobalAccess.application;
                    linearLayout.setBackgroundColor(application2 != null ? application2.getColor(17170445) : 0);
                }
            } else {
                TextView textView4 = trackingDetailModule.valueView;
                if (textView4 != null) {
                    Application application3 = GlobalAccess.application;
                    textView4.setBackground(application3 != null ? application3.getDrawable(R.drawable.background_solid_white) : null);
                }
                LinearLayout linearLayout2 = trackingDetailModule.rowLayout;
                if (linearLayout2 != null) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmBackgroundGreenColor, typedValue, true);
                    // Only colour-int types (28..31) carry a usable colour value.
                    int i = typedValue.type;
                    // If scmBackgroundGreenColor does not resolve to a colour int, the row gets -1
                    // instead.
                    linearLayout2.setBackgroundColor((i < 28 || i > 31) ? -1 : typedValue.data);
                }
                // Text colours are set only in this branch and in the status step below; the other
                // branches leave whatever colour the views already carry.
                TextView textView5 = trackingDetailModule.headingView;
                if (textView5 != null) {
                    Context b2 = GlobalAccess.getContext();
                    textView5.setTextColor(b2.getColor(R.color.textColorBlack2));
                }
                TextView textView6 = trackingDetailModule.valueView;
                if (textView6 != null) {
                    Context b3 = GlobalAccess.getContext();
                    textView6.setTextColor(b3.getColor(R.color.textColorBlack2));
                }
            }
        } else {
            TextView textView7 = trackingDetailModule.valueView;
            if (textView7 != null) {
                Application application4 = GlobalAccess.application;
                textView7.setBackground(application4 != null ? application4.getDrawable(R.drawable.background_solid_white) : null);
            }
            LinearLayout linearLayout3 = trackingDetailModule.rowLayout;
            if (linearLayout3 != null) {
                Application application5 = GlobalAccess.application;
                linearLayout3.setBackgroundColor(application5 != null ? application5.getColor(17170445) : 0);
            }
        }
        // Status rows get the active pill only when the value text is non-empty, so an empty
        // status shows no badge; the pill is cleared first, so a recycled row does not keep it.
        View valueContainer = trackingDetailModule.valueContainer;
        if (valueContainer != null) {
            valueContainer.setBackground(null);
        }
        // Status rows always get textColorBlack2 on the value, whether or not the pill is shown.
        if (data.isStatus) {
            TextView textView8 = trackingDetailModule.valueView;
            if (!Preconditions.areEqual(textView8 != null ? textView8.getText() : null, "")) {
                View view2 = trackingDetailModule.valueContainer;
                if (view2 != null) {
                    view2.setBackground(context.getDrawable(R.drawable.status_active_background));
                }
            }
            TextView textView9 = trackingDetailModule.valueView;
            if (textView9 != null) {
                Context b4 = GlobalAccess.getContext();
                textView9.setTextColor(b4.getColor(R.color.textColorBlack2));
            }
        }
        // Clickable rows are enabled and get an ActionClickListener4 holding the data, the
        // context, the module and the item view; the returns end the bind there.
        if (data.isClickable) {
            LinearLayout linearLayout4 = trackingDetailModule.rowLayout;
            if (linearLayout4 != null) {
                linearLayout4.setEnabled(true);
            }
            LinearLayout linearLayout5 = trackingDetailModule.rowLayout;
            if (linearLayout5 != null) {
                linearLayout5.setOnClickListener(new ActionClickListener4(data, context, trackingDetailModule, view));
                return;
            }
            return;
        }
        // Rows that are not clickable are disabled; this method attaches no listener to them.
        LinearLayout linearLayout6 = trackingDetailModule.rowLayout;
        if (linearLayout6 != null) {
            linearLayout6.setEnabled(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        TrackingDetailModule trackingDetailModule = (TrackingDetailModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(trackingDetailModule);
        View inflate = from.inflate(R.layout.track_detail_response_row, viewGroup, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026ponse_row, parent, false)");
        TrackingDetailModule trackingDetailModule2 = (TrackingDetailModule) this.moduleLazy.getValue();
        Context context = viewGroup.getContext();
        Preconditions.checkNotNullExpressionValue(context, "parent.context");
        return new TrackingDetailViewHolder(inflate, trackingDetailModule2, context);
    }

    /**
     * Carries the module that binding fills and the context taken from the parent at creation.
     */
    public static final class TrackingDetailViewHolder extends BaseViewHolder {
        public final TrackingDetailModule module;
        public final Context context;

        public TrackingDetailViewHolder(View view, TrackingDetailModule trackingDetailModule, Context context) {
            super(view);
            Preconditions.checkNotNullParameter(trackingDetailModule, "module");
            this.module = trackingDetailModule;
            this.context = context;
        }
    }

    /**
     * Holds one row's views. Each field is null until the first bind, or when the layout lacks
     * that id.
     */
    public static final class TrackingDetailModule extends BaseAdapterModule {
        public TextView headingView;
        public TextView valueView;
        public View valueContainer;
        public LinearLayout rowLayout;

        /**
         * One row's content and styling flags; activity is only compared, hashed and printed here.
         */
        public static final class TrackingDetailData implements DelegateModule {
            public String heading;
            public String value;
            public boolean isLayoutBackGround;
            public boolean isClickable;
            public boolean isTextBackGround;
            public boolean isStatus;
            public Activity activity;

            public TrackingDetailData(String str, String str2, boolean z, boolean z2, boolean z3, boolean z4, Activity activity, int i) {
                // Bits 4, 8, 16 and 32 of i force isLayoutBackGround, isClickable,
                // isTextBackGround and isStatus to false, whatever the argument was. For example,
                // i = 12 clears the first two and keeps z3 and z4. No other bit is read.
                boolean z5 = (i & 4) != 0 ? false : z;
                boolean z6 = (i & 8) != 0 ? false : z2;
                boolean z7 = (i & 16) != 0 ? false : z3;
                boolean z8 = (i & 32) != 0 ? false : z4;
                Preconditions.checkNotNullParameter(str, "heading");
                Preconditions.checkNotNullParameter(str2, "value");
                this.heading = str;
                this.value = str2;
                this.isLayoutBackGround = z5;
                this.isClickable = z6;
                this.isTextBackGround = z7;
                this.isStatus = z8;
                this.activity = activity;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TrackingDetailData)) {
                    return false;
                }
                TrackingDetailData trackingDetailData = (TrackingDetailData) obj;
                if (!Preconditions.areEqual(this.heading, trackingDetailData.heading) || !Preconditions.areEqual(this.value, trackingDetailData.value) || this.isLayoutBackGround != trackingDetailData.isLayoutBackGround || this.isClickable != trackingDetailData.isClickable || this.isTextBackGround != trackingDetailData.isTextBackGround || this.isStatus != trackingDetailData.isStatus || !Preconditions.areEqual(this.activity, trackingDetailData.activity)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The hash of heading and value is combined first, then each flag adds 1 or 0
                // before another multiply by 31, and the activity hash or 0 is added at the end.
                // With every flag false and activity null, the result is a2 times 31 to the fourth
                // power, with int overflow wrapping.
                int a2 = FragmentTransactionHelper.combineHash(this.value, this.heading.hashCode() * 31, 31);
                int i4 = (a2 + (this.isLayoutBackGround ? 1 : 0)) * 31;
                int i7 = (i4 + (this.isClickable ? 1 : 0)) * 31;
                int i10 = (i7 + (this.isTextBackGround ? 1 : 0)) * 31;
                int i11 = (i10 + (this.isStatus ? 1 : 0)) * 31;
                return (this.activity != null ? this.activity.hashCode() : 0) + i11;
            }

            @Override
            public String toString() {
                return "ModuleData(heading=" + this.heading + ", value=" + this.value + ", isLayoutBackGround=" + this.isLayoutBackGround + ", isClickable=" + this.isClickable + ", isTextBackGround=" + this.isTextBackGround + ", isStatus=" + this.isStatus + ", activity=" + this.activity + ')';
            }
        }
    }
}

/*
 * Shows a dynamic-form field as a horizontal line whose height comes from the field. isForViewType
 * claims the LineData items. onCreateViewHolder inflates a row and pairs it with a module from
 * moduleProvider. onBindViewHolder finds the line view, stores it on the module, and sets its
 * height from the FormField's lineHeight or from a default margin.
 */
package dynamicform2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.form.FormField;
import app.form.FormField2;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import com.sus.scm_cosd.R;

import java.util.List;

public final class LineCellAdapter extends AdapterDelegate {

    /**
     * Source of the LineModule handed to each new view holder; its values come from
     * LineModuleFactory.
     */
    public final Lazy moduleProvider = StringResolver.lazy(LineModuleFactory.INSTANCE);

    /**
     * Claims only the positions holding a LineData; a position outside the list throws from
     * List.get.
     */
    @Override public boolean isForViewType(Object items, int position) {
        List itemsType = (List)items;
        Preconditions.checkNotNullParameter(itemsType, "items");
        return itemsType.get(position) instanceof LineModule.LineData;
    }

    @Override public void onBindViewHolder(
        Object items,
        int position,
        RecyclerView.ViewHolder holder,
        List payloads
    ) {
        AppUtils.validateNonNull(items, "items", holder, "holder", payloads, "payloads");
        List itemListType = (List)items;
        LineViewHolder lineViewHolder = (LineViewHolder)holder;
        LineModule.LineData data = (LineModule.LineData)itemListType.get(position);
        LineModule module = lineViewHolder.module;
        Preconditions.checkNotNullParameter(data, "data");
        View view = lineViewHolder.itemView;
        Preconditions.checkNotNullExpressionValue(view, "itemView");
        // Looked up again on each bind; when the inflated row has no view with the line id,
        // lineView is null and the height step below is skipped.
        module.lineView = view.findViewById(R.id.line);
        // The wrapped FormField2 must be present, but its FormField may be missing, which counts
        // the same as a height of 0.
        FormField field = data.data.field;
        int lineHeight;
        if (field != null) {
            lineHeight = field.lineHeight;
        } else {
            lineHeight = 0;
        }
        // Without a configured height the line falls back to the default margin.
        if (lineHeight == 0) {
            lineHeight = (int)AppUtils2.getDimensionPixels(R.dimen.margin_10dp);
        }
        View lineView = module.lineView;
        if (lineView != null) {
            // The width -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the line spans the row, and
            // the height is in pixels: lineHeight 4 gives a 4-pixel line, while 0 gives the
            // margin_10dp dimension in pixels.
            lineView.setLayoutParams(new ViewGroup.LayoutParams(-1, lineHeight));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        Preconditions.checkNotNullParameter(parent, "parent");
        LineModule moduler = (LineModule)moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View item = layoutInflater.inflate(R.layout.cell_dynamic_form_hyperlink, parent, false);
        Preconditions.checkNotNullExpressionValue(item, "layoutInflater.inflate(R\u2026hyperlink, parent, false)");
        LineModule modulerd = (LineModule)moduleProvider.getValue();
        return new LineViewHolder(item, modulerd);
    }

    /**
     * Holds the line view of the row last bound through it; the field stays null until
     * onBindViewHolder sets it.
     */
    public static final class LineModule extends BaseAdapterModule {
        public View lineView;

        /**
         * List item wrapping one FormField2; equality and hash depend only on the wrapped field.
         */
        public static final class LineData implements DelegateModule {

            public FormField2 data;

            public LineData(FormField2 data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                FormField2 other;
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LineData)) {
                    return false;
                }
                other = ((LineData)obj).data;
                if (!Preconditions.areEqual(data, other)) {
                    return false;
                }
                return true;
            }

            @Override public int hashCode() {
                // Uses the wrapped field's hash directly, matching equals, which compares only
                // data.
                return data.hashCode();
            }

            @Override
            public java.lang.String toString() {
                StringBuilder data = AutoPayUtils.newStringBuilder("ModuleData(data=");
                data.append(this.data);
                data.append(')');
                return data.toString();
            }
        }
    }

    /**
     * Pairs the inflated row with its module; the module is checked for null on construction.
     */
    public static final class LineViewHolder extends BaseViewHolder {

        public final LineModule module;

        public LineViewHolder(View view, LineModule module) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}

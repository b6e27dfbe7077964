/*
 * Supplies a RecyclerView delegate that claims DirectDebitModuleData entries and shows a two-line
 * prompt whose wording is fixed by the isDirectDebit flag given at construction.
 * onCreateViewHolder inflates the row and pairs it with the module held by moduleLazy. A Lazy
 * keeps returning the value it first produced, so every holder from one adapter shares one module.
 * onBindViewHolder points that module's rootView at the row being bound and fills both texts. It
 * then underlines the second text and attaches a DirectDebitClickListener that reports the flag to
 * the callback.
 */
package app.billing.ui2;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import modules.BaseAdapterModule;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class DirectDebitAdapter extends AdapterDelegate {
    /**
     * Chooses which pair of string resources binding shows and is also the value each tap reports,
     * so all rows of one adapter show and report the same thing.
     */
    public final boolean isDirectDebit;
    /**
     * Receives onToggle with isDirectDebit when the tv_ebill text is tapped.
     */
    public final DirectDebitCallback callBack;
    public final Lazy<DirectDebitModule> moduleLazy;


    public DirectDebitAdapter(boolean isDirectDebit, DirectDebitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callBack");
        this.isDirectDebit = isDirectDebit;
        this.callBack = callback;
        // The module is not built here; DirectDebitModuleFactory.invoke runs on the first
        // getValue, and later calls return that same module.
        this.moduleLazy = StringResolver.lazy(DirectDebitModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Claims a position only for a DirectDebitModuleData item; a position outside the list
        // makes List.get throw.
        return list.get(position) instanceof DirectDebitModule.DirectDebitModuleData;
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        DirectDebitViewHolder directDebitViewHolder = (DirectDebitViewHolder) holder;
        boolean isDirectDebit = this.isDirectDebit;
        DirectDebitCallback callBack = this.callBack;
        Intrinsics.checkNotNullParameter(callBack, "callBack");

        DirectDebitModule directDebitModule = directDebitViewHolder.module;
        View view = directDebitViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");

        // rootView is overwritten on every bind, so with a shared module it refers to the row
        // bound most recently.
        Objects.requireNonNull(directDebitModule);
        directDebitModule.rootView = view;
        // Looked up on the row directly, while tv_ebill goes through rootView; both start from the
        // same view because of the assignment above.
        TextView textView = (TextView) view.findViewById(R.id.tv_disclaimer);

        View findViewById = directDebitModule.rootView;
        TextView textView2 = findViewById != null ? (TextView) findViewById.findViewById(R.id.tv_ebill) : null;


        // true selects the ML_DD_Step2 pair of strings and false the ML_EBill_Step2 pair; a text
        // view missing from the layout is simply skipped here.
        if (isDirectDebit) {
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_DD_Step2_SwitchToEbilling));
            }
            if (textView2 != null) {
                textView2.setText(StringResolver.getString(R.string.ML_DD_Step2_RegisterForEbilling));
            }
        } else {
            if (textView != null) {
                textView.setText(StringResolver.getString(R.string.ML_EBill_Step2_Wanttosavetime));
            }
            if (textView2 != null) {
                textView2.setText(StringResolver.getString(R.string.ML_EBill_Step2_Setupdirectdebit));
            }
        }

        // Unlike the checks above, this throws when the layout has no tv_ebill, so the row layout
        // must contain that view.
        Intrinsics.checkNotNull(textView2);
        // The span is built from the text just set, so this must run after the branch above;
        // setting the spannable back makes any span applied by AppUtils2 show.
        SpannableString spannableString = new SpannableString(textView2.getText().toString());
        AppUtils2.applyUnderlineSpan(textView2, spannableString, new UnderlineSpan(), 0, 0);
        textView2.setText(spannableString);
        // A fresh listener on each bind replaces the one left by an earlier bind of a recycled
        // row.
        textView2.setOnClickListener(new DirectDebitClickListener(callBack, isDirectDebit));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder baseViewHolder;
        // Fetched only for the null check below; the holder gets the module through a second
        // getValue.
        DirectDebitModule value = this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View inflate = from.inflate(R.layout.adapter_prelogion_direct_debit, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…ect_debit, parent, false)");
        baseViewHolder = new DirectDebitViewHolder(inflate, this.moduleLazy.getValue());
        return baseViewHolder;
    }


    /**
     * Implemented by the screen hosting the list; the boolean it gets is the adapter's
     * isDirectDebit.
     */
    public interface DirectDebitCallback {
        void onToggle(boolean enabled);
    }


    /**
     * Holds the row view last bound through it; no other state.
     */
    public static final class DirectDebitModule extends BaseAdapterModule {
        public View rootView;

        public DirectDebitModule() {
        }

        /**
         * List entry that selects this delegate; equality depends only on value.
         */
        public static final class DirectDebitModuleData implements DelegateModule {
            public final String value;

            public DirectDebitModuleData(String value) {
                this.value = value;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DirectDebitAdapter.DirectDebitModule.DirectDebitModuleData)) {
                    return false;
                }
                DirectDebitModule.DirectDebitModuleData that = (DirectDebitModule.DirectDebitModuleData) other;
                return Intrinsics.areEqual(this.value, that.value);
            }

            @Override
            public int hashCode() {
                // Dereferences value, so it expects a non-null value, while equals compares
                // through areEqual.
                return value.hashCode();
            }

            @NonNull
            @Override
            public String toString() {
                return AppUtils.appendChar(AppUtils2.checkReplaceChar("ModuleData(value="), this.value, ')');
            }
        }
    }

    /**
     * Keeps the module handed over by onCreateViewHolder so bind can reach it from the holder.
     */
    public static final class DirectDebitViewHolder extends BaseViewHolder {
        public final DirectDebitModule module;

        public DirectDebitViewHolder(@NonNull View itemView, DirectDebitModule directDebitModule) {
            super(itemView);
            Intrinsics.checkNotNullParameter(directDebitModule, "module");
            this.module = directDebitModule;
        }
    }
}

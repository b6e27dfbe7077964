/*
 * Supplies the menu row that holds the legal link, the sign-out link and the app version, as one
 * delegate of a delegate-based RecyclerView adapter. isForViewType claims positions whose item is
 * a LegalModuleData. createViewHolder inflates the row and pairs it with the module from
 * moduleLazy. bindViewHolder hands the item and the listener to LegalViewHolder.bind, which looks
 * up the three text views, restyles the two links, fills in the version and routes clicks to
 * OnLegalListener.
 */
package app.menu.legal;

import app.billing.ui.AppUtils;

import app.billing.ui.AutoPayUtils;

import modules.BaseAdapterModule;

import android.content.pm.PackageInfo;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import strings.StringResolver;

import checks.Preconditions;

import common.value.Lazy;

import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;


public final class LegalMenuAdapter extends AdapterDelegate {

    /**
     * The module holding the row's view references is produced through LegalModuleFactory, which
     * creates a new LegalModule; createViewHolder reads it for each holder it makes.
     */
    public final Lazy moduleLazy = StringResolver.lazy(LegalModuleFactory.INSTANCE);
    /**
     * Passed unchanged into every bind call; the constructor does not check it, but bind hands it
     * to checkNotNullParameter.
     */
    public final OnLegalListener listener;

    public LegalMenuAdapter(OnLegalListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter(items, "items");
        // items must be a List and position indexes it directly, so a position outside the list
        // makes List.get throw.
        return ((List<?>) items).get(position) instanceof LegalModule.LegalModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The holder is cast to LegalViewHolder and the item to LegalModuleData without checks,
        // which relies on isForViewType having picked this delegate for the same position.
        AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
        ((LegalViewHolder) holder).bind((LegalModule.LegalModuleData) ((List<?>) items).get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // This first read of the module only feeds requireNonNull; the holder receives the value
        // read again from moduleLazy below.
        LegalModule module = (LegalModule) moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed so
        // its layout params apply to the inflated row.
        View view = inflater.inflate(R.layout.menu_legal_list_cell, parent, false);
        Preconditions.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…list_cell, parent, false)");
        return new LegalViewHolder(
                view,
                (LegalModule) moduleLazy.getValue()
        );
    }

    public interface OnLegalListener {

        void onLegalClick();

        void onSignOutClick();
    }

    public static final class LegalViewHolder extends BaseViewHolder {

        public final LegalModule module;

        public LegalViewHolder(View itemView, LegalModule module) {
            super(itemView);
            Preconditions.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * The module's view fields are overwritten on every bind, so they refer to the views of
         * the row bound most recently through that module.
         */
        public final void bind(LegalModule.LegalModuleData data, final OnLegalListener onLegalListener) {
            Preconditions.checkNotNullParameter(data, "data");
            Preconditions.checkNotNullParameter(onLegalListener, "onLegalListener");
            LegalModule module = this.module;
            View itemView = this.itemView;
            Preconditions.checkNotNullExpressionValue(itemView, "itemView");
            Objects.requireNonNull(module);
            module.legalText = (TextView) itemView.findViewById(R.id.txtLegal);
            module.signOutText = (TextView) itemView.findViewById(R.id.txtSignOut);
            module.versionText = (TextView) itemView.findViewById(R.id.txtVersion);
            if (module.signOutText != null) {
                TextView textView = module.signOutText;
                if (textView != null) {
                    // The current text is copied into a SpannableString so a span can be attached,
                    // handed with an UnderlineSpan to AppUtils.underlineText, then set back on the
                    // same view.
                    SpannableString text = new SpannableString(textView.getText().toString());
                    AppUtils.underlineText(textView, text, new UnderlineSpan(), 0, 0);
                    textView.setText(text);
                }
            }
            if (module.legalText != null) {
                TextView textView2 = module.legalText;
                if (textView2 != null) {
                    // Same treatment as the sign-out text, applied to the legal link.
                    SpannableString text = new SpannableString(textView2.getText().toString());
                    AppUtils.underlineText(textView2, text, new UnderlineSpan(), 0, 0);
                    textView2.setText(text);
                }
            }
            if (module.versionText != null) {
                TextView textView3 = module.versionText;
                if (textView3 != null) {
                    String format;
                    try {
                        // Flag 0 asks PackageManager for basic package info only; the label from
                        // R.string.version is joined to versionName by one space, so a label of
                        // "Version" and versionName "2.3" give "Version 2.3".
                        PackageInfo packageInfo = GlobalAccess.getAppContext().getPackageManager().getPackageInfo(GlobalAccess.getAppContext().getPackageName(), 0);
                        String label = GlobalAccess.getAppContext().getResources().getString(R.string.version);
                        Preconditions.checkNotNullExpressionValue(label, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        format = label + " " + packageInfo.versionName;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        format = "Version 1.0.1";
                    }
                    textView3.setText(format);
                }
            }

            if (module.legalText != null) {
                TextView textView4 = module.legalText;
                if (textView4 != null) {
                    // Each bind installs a new dispatcher holding the listener, replacing the
                    // previous one, so a recycled row never keeps an earlier listener.
                    textView4.setOnClickListener(new app.loginhelp.ClickDispatcher(onLegalListener, 2));
                }
            }

            if (module.signOutText != null) {
                TextView textView5 = module.signOutText;
                if (textView5 != null) {
                    textView5.setOnClickListener(new app.dashboard2.ClickDispatcher(onLegalListener, 27));
                }
            }
        }
    }

    /**
     * Holds the three text views of a legal row; they stay null until bind runs, or when the
     * layout has no view with that id.
     */
    public static final class LegalModule extends BaseAdapterModule {
        public TextView legalText;
        public TextView signOutText;
        public TextView versionText;

        /**
         * Marks a list position as the legal row; bind never reads data, which only feeds equals,
         * hashCode and toString.
         */
        public static final class LegalModuleData implements DelegateModule {
            public String data;

            public LegalModuleData(String data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof LegalModuleData)) return false;

                LegalModuleData that = (LegalModuleData) other;
                if (!Preconditions.areEqual(data, that.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // data must be non-null whenever the item is hashed, for example when it is used
                // in a set or as a map key.
                return data.hashCode();
            }

            @Override
            public String toString() {
                // The text starts with the prefix ModuleData(data= and ends with ')', with data
                // placed between by AppUtils.appendChar.
                return AppUtils.appendChar(AutoPayUtils.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }
}

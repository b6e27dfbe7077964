/*
 * Builds the contact-and-support screen. It underlines the dial and support texts, then fills a
 * list with FAQ and contact options according to which modules are enabled and, for logged-in
 * users, their access rights. Finally it wires click handlers and sets the contact-us description.
 * A view cache shared by findCachedView avoids repeated lookups and is emptied whenever the view
 * is destroyed or clearViews is called. Row taps are handled by ContactMenuListener, which reads
 * the item ids assigned here.
 */
package faq;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AutoPayUtils;
import app.common.CommonHelper;
import app.common.ModuleIcons;
import app.common.SessionManager;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;
import app.forms.SimpleListItem;
import strings.StringResolver;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;
import colors.ColorUtils;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import review.ContactAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContactSupportFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Maps view ids to views found in the current hierarchy. It must be emptied when that
     * hierarchy goes away, or stale views would be returned.
     */
    public Map<Integer, View> viewCache90 = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        viewCache90.clear();
    }

    /**
     * Left empty, so no loading indicator is ever shown or hidden.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbarPage(this, ModuleIcons.instance.getModuleTitle("CONTACT_SUPPORT"),
                null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container here, since the fragment framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.contact_and_support_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so that a recreated view does not reuse widgets from the destroyed one.
        viewCache90.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // findCachedView returns null when the id is absent, so this check throws early instead of
        // failing later.
        SCMTextView tvNumberDial = (SCMTextView) findCachedView(R.id.tvNumberDial);
        Intrinsics.checkNotNullExpressionValue(tvNumberDial, "tvNumberDial");
        // The current text is copied into a SpannableString so an underline span can be applied.
        // Setting the text again afterwards is what makes the span show.
        SpannableString numberText = new SpannableString(tvNumberDial.getText().toString());
        AutoPayUtils.setUnderlineText(tvNumberDial, numberText, new UnderlineSpan(), 0, 0);
        tvNumberDial.setText(numberText);
        SCMTextView tvSupport = (SCMTextView) findCachedView(R.id.tvSupport);
        Intrinsics.checkNotNullExpressionValue(tvSupport, "tvSupport");
        SpannableString supportText = new SpannableString(tvSupport.getText().toString());
        AutoPayUtils.setUnderlineText(tvSupport, supportText, new UnderlineSpan(), 0, 0);
        tvSupport.setText(supportText);
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvContactSupportList)).setNestedScrollingEnabled(false);
        // After the first lookup, repeated calls for the list are served from the cache.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
        if (recyclerView != null) {
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
            Intrinsics.checkNotNull(recyclerView2);
            Context context = recyclerView2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rcvContactSupportList!!.context");
            recyclerView.addItemDecoration(new DividerDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // Row order is FAQ (id 1) first, then ids 2, 7 and 8. These ids drive the switch in
        // ContactMenuListener.
        ArrayList<DelegateModule> supportOptions = new ArrayList<>();
        if (ColorUtils.isModuleEnabled("FAQ")) {
            supportOptions.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(
                    new SimpleListItem(1, StringResolver.getString(R.string.ML_Login_Lbl_Faq))));
        }
        // Logged-in users need the "ConnectMe.Access" right to see the contact rows, while users
        // without login data get them without any check.
        if (ColorUtils.isModuleEnabled("ConnectMe")) {
            SessionManager sessionManager = SessionManager.INSTANCE;
            if (SessionManager.hasLoginData()) {
                if (CommonHelper.helper.hasAccess("ConnectMe.Access")) {
                    addSupportOptions(supportOptions);
                }
            } else {
                addSupportOptions(supportOptions);
            }
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvContactSupportList);
        DelegateManager delegateManager = new DelegateManager();
        // A single delegate registered under key 1 renders every row, and each row tap reaches
        // ContactMenuListener with this fragment.
        delegateManager.addDelegate(1, new ContactAdapter(new ContactMenuListener(this)));
        recyclerView3.setAdapter(new MultiTypeAdapter(supportOptions, delegateManager));
        SCMTextView tvNumberDial2 = (SCMTextView) findCachedView(R.id.tvNumberDial);
        if (tvNumberDial2 != null) {
            // This is the app.mfa ClickDispatcher, not the one in this package.
            tvNumberDial2.setOnClickListener(new app.mfa.ClickDispatcher(this, 1));
        }
        SCMTextView tvSupport2 = (SCMTextView) findCachedView(R.id.tvSupport);
        if (tvSupport2 != null) {
            tvSupport2.setOnClickListener(new ActionClickListener3(this, 29));
        }
        SCMTextView txtContactUsDec = (SCMTextView) findCachedView(R.id.txtContactUsDec);
        String contactUsText = getLocalizedString(R.string.ML_Contact_Us_form);
        // Swaps "ServicePortal" in the localized text for a fixed organization name. For example,
        // "Write to ServicePortal" becomes "Write to " followed by that name.
        txtContactUsDec.setText(StringUtils.replace(contactUsText, "ServicePortal", "Northfield Regional Service Board", false, 4));
    }

    /**
     * Appends three rows in a fixed order, ids 2, 7 and 8, with localized labels. Both ConnectMe
     * branches call it, so guests and permitted users see the same rows, and calling it twice
     * would add duplicates.
     */
    public final void addSupportOptions(ArrayList<DelegateModule> supportOptions) {
        supportOptions.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(
                new SimpleListItem(2, getLocalizedString(R.string.ML_CONTACT_US))));
        supportOptions.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(
                new SimpleListItem(7, getLocalizedString(R.string.ML_Submitted_forms_Header))));
        supportOptions.add(new ContactAdapter.SimpleListModule.SimpleListModuleData(
                new SimpleListItem(8, getLocalizedString(R.string.ML_Saved_Forms))));
    }

    /**
     * Returns a cached view if there is one. Otherwise it searches the current root view and
     * caches only non-null results, so a missing id is searched again on the next call. It returns
     * null when there is no root or no match.
     */
    public View findCachedView(int viewId) {
        View v = viewCache90.get(viewId);
        if (v == null) {
            View view = getView();
            if (view != null) {
                v = view.findViewById(viewId);
                if (v != null) {
                    viewCache90.put(viewId, v);
                    return v;
                }
            }
            v = null;
        }
        return v;
    }
}

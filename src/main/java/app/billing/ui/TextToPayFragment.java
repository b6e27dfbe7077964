/*
 * Shows the text-to-pay screen. It has an unenrolled panel with an icon, title, description and
 * enrol button, plus enrolled detail panels for mobile number, payment mode and next payment date.
 * onViewCreated resolves the child views through a cached lookup, fills their text and wires the
 * enrol and unenrol clicks. It then shows the progress bar and posts a ViewRunnable to it two
 * seconds later. Each view access in onViewCreated is null-checked, so a missing id just skips
 * that step.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.EmptyViewModelStub;
import app.click2.ClickDispatcher;
import app.common.ViewUtilsKt;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import strings.StringResolver;
import checks.Preconditions;

public final class TextToPayFragment extends BaseFragment {

    /**
     * Child views resolved in onViewCreated; each stays null when its container or id is not
     * found.
     */
    public IconTextView legalIcon;
    public TextView titleText;
    public TextView descriptionText;
    public Button enrollButton;
    public View paymentModeView;
    public TextView paymentModeTitle;
    public TextView paymentModeSubtitle;
    public View mobileDetailView;
    public TextView mobileTitle;
    public TextView mobileSubtitle;
    public TextView nextPaymentTitle;
    public TextView nextPaymentSubtitle;
    public View nextPaymentView;

    /**
     * Views by resource id for findCachedView; cleared on view destruction so lookups after the
     * view is recreated reach the new layout.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    public static final int ZERO = 0;

    @Override
    public void showLoading() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A toolbar config is built only when the fragment has no parent fragment; when hosted
        // inside one, null is returned.
        return getParentFragment() == null ? buildToolbarPage(this, StringResolver.getString(R.string.ML_BILLING_TextToPay), null, null, false, 14, null) : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, "inflater");
        // Inflated without attaching to the container, which the fragment framework does itself.
        return layoutInflater.inflate(R.layout.fragment_text_to_pay, viewGroup, false);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        viewCache3.clear();

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // These four lookups are scoped to clUnEnrolled; if that layout is missing, all four
        // fields stay null.
        ConstraintLayout unEnrolledLayout = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.legalIcon = unEnrolledLayout != null ? (IconTextView) unEnrolledLayout.findViewById(R.id.icIcon) : null;
        ConstraintLayout unEnrolledLayout2 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.titleText = unEnrolledLayout2 != null ? (TextView) unEnrolledLayout2.findViewById(R.id.tvTitle) : null;
        ConstraintLayout unEnrolledLayout3 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.descriptionText = unEnrolledLayout3 != null ? (TextView) unEnrolledLayout3.findViewById(R.id.tvTitleDesc) : null;
        ConstraintLayout unEnrolledLayout4 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.enrollButton = unEnrolledLayout4 != null ? (Button) unEnrolledLayout4.findViewById(R.id.btnEnroll) : null;
        IconTextView iconTextView = this.legalIcon;
        if (iconTextView != null) {
            // The icon text is read from string resources through the global application context
            // rather than this fragment's context.
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_legal);
            Preconditions.checkExpressionNotNull(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            iconTextView.setText(string);
        }
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText(StringResolver.getString(R.string.ML_BILLING_TextToPay));
        }
        TextView textView2 = this.descriptionText;
        if (textView2 != null) {
            textView2.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas quis justo neque. Integer quis lacinia quam, a ullamcorper quis justo neq urna.");
        }
        // The three detail panels share the child ids lblTitle and tvSubTitle, so each title and
        // subtitle is found inside its own panel instead of from the root view.
        View view2 = findCachedView(R.id.clEnrolledMobileDetail);
        this.mobileDetailView = view2;
        this.mobileTitle = view2 == null ? null : (TextView) view2.findViewById(R.id.lblTitle);
        View view3 = this.mobileDetailView;
        this.mobileSubtitle = view3 == null ? null : (TextView) view3.findViewById(R.id.tvSubTitle);
        View view4 = findCachedView(R.id.clNextPaymentDetail);
        this.nextPaymentView = view4;
        this.nextPaymentTitle = view4 == null ? null : (TextView) view4.findViewById(R.id.lblTitle);
        View view5 = this.nextPaymentView;
        this.nextPaymentSubtitle = view5 == null ? null : (TextView) view5.findViewById(R.id.tvSubTitle);
        View view6 = findCachedView(R.id.clPaymentModeDetail);
        this.paymentModeView = view6;
        this.paymentModeTitle = view6 == null ? null : (TextView) view6.findViewById(R.id.lblTitle);
        View view7 = this.paymentModeView;
        this.paymentModeSubtitle = view7 == null ? null : (TextView) view7.findViewById(R.id.tvSubTitle);
        TextView textView3 = this.mobileTitle;
        if (textView3 != null) {
            textView3.setText("Mobile Phone Number");
        }
        TextView textView4 = this.mobileSubtitle;
        if (textView4 != null) {
            textView4.setText("Primary - (888) 888-8888");
        }
        TextView textView5 = this.paymentModeTitle;
        if (textView5 != null) {
            textView5.setText("Bank Account");
        }
        TextView textView6 = this.paymentModeSubtitle;
        if (textView6 != null) {
            textView6.setText("B of A ************8888");
        }
        TextView textView7 = this.nextPaymentTitle;
        if (textView7 != null) {
            textView7.setText("Next Payment Date");
        }
        TextView textView8 = this.nextPaymentSubtitle;
        if (textView8 != null) {
            textView8.setText("Feb 1, 2019");
        }
        View view8 = findCachedView(R.id.clPaymentModeDetail);
        // The foreground style goes on the payment mode panel and the unenrol text, each only if
        // it was found.
        if (view8 != null) {
            ViewUtilsKt.setForegroundStyle(view8);
        }
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (sCMTextView != null) {
            ViewUtilsKt.setForegroundStyle(sCMTextView);
        }
        Button button = this.enrollButton;
        if (button != null) {
            button.setOnClickListener(new ClickDispatcher(this, 23));
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (sCMTextView2 != null) {
            sCMTextView2.setOnClickListener(new ActionClickListener3(this, 15));
        }
        SCMProgressBar sCMProgressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (sCMProgressBar != null) {
            // The bar is shown now, and the ViewRunnable posted on it runs on the main thread
            // about 2000 ms later.
            ViewUtilsKt.showView(sCMProgressBar);
        }
        SCMProgressBar sCMProgressBar2 = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (sCMProgressBar2 != null) {
            sCMProgressBar2.postDelayed(new ViewRunnable(this, 0), 2000L);
        }
    }

    @Override
    public void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ViewModel viewModelBase = viewModelProvider.get(EmptyViewModelStub.class);
        Preconditions.checkExpressionNotNull(viewModelBase, "ViewModelProvider(this).\u2026PayViewModel::class.java)");
        EmptyViewModelStub basePayViewModel = (EmptyViewModelStub) viewModelBase;
    }

    @Override
    public void clearViews() {
        // Empties the view cache; onDestroyView does the same after the superclass call.
        viewCache3.clear();
    }

    /**
     * Checks the cache first, then the root view, storing only views that were found. Returns null
     * before the view exists or for an unknown id.
     */
    public View findCachedView(int i10) {
        View viewFindViewById;
        Map<Integer, View> map = this.viewCache3;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (viewFindViewById = view2.findViewById(i10)) != null) {
                map.put(Integer.valueOf(i10), viewFindViewById);
                view = viewFindViewById;
            }
        }
        return view;
    }

}

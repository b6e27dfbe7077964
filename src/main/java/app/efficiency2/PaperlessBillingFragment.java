/*
 * Shows the paperless-billing screen: an un-enrolled card with an enroll button, plus email,
 * mobile and next-payment rows filled with fixed text. onViewCreated caches the child views in
 * fields, sets labels from StringResolver, styles the rows and wires two click dispatchers. It
 * then shows the progress bar and posts ProgressHideTask, which two seconds later hides the bar
 * and reveals the un-enrolled card. Top-level lookups go through findViewCached, a lazy id-to-view
 * map that is cleared when the view is destroyed.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard2.ClickDispatcher;
import app.efficiency3.NoOpEnergyEfficiencyViewModel;
import strings.StringResolver;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.common.ViewUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperlessBillingFragment extends BaseFragment {
    /**
     * These view references are set in onViewCreated. Each stays null if its container or child id
     * is missing.
     */
    public TextView emailTitleView;
    public TextView emailValueView;
    public TextView nextPaymentTitleView;
    public TextView nextPaymentValueView;
    public TextView mobileTitleView;
    public TextView mobileValueView;
    public IconTextView icon;
    public TextView titleView;
    public TextView descriptionView;
    public Button enrollButton;
    public View emailDetailView;
    public View nextPaymentView;
    public View mobileDetailView;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Lazy cache for findViewCached, cleared in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewsById = new LinkedHashMap<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        Fragment parentFragment = this.getParentFragment();
        // Returns null when hosted inside a parent fragment, so only a top-level instance builds
        // its own titled toolbar.
        return parentFragment == null ? BaseFragment.buildToolbarPage$default(this, StringResolver.getLabel(R.string.ML_SETTING_Lbl_Paperless_Bill), null, null, false, 14, null) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paperless_billing, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views once the hierarchy is gone. The field references set in
        // onViewCreated are not cleared here.
        this.viewsById.clear();
    }

    @Override
    public void onViewCreated(View view,   Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup unEnrolledLayout = (ConstraintLayout) this.findViewCached(R.id.clUnEnrolled);
        // Lookups are scoped to the card container. If the card is missing, all four fields become
        // null and the later setText calls are skipped.
        this.icon = unEnrolledLayout != null ? (IconTextView) unEnrolledLayout.findViewById(R.id.icIcon) : null;
        this.titleView = unEnrolledLayout != null ? (TextView) unEnrolledLayout.findViewById(R.id.tvTitle) : null;
        this.descriptionView = unEnrolledLayout != null ? (TextView) unEnrolledLayout.findViewById(R.id.tvTitleDesc) : null;
        this.enrollButton = unEnrolledLayout != null ? (Button) unEnrolledLayout.findViewById(R.id.btnEnroll) : null;
        TextView iconView = this.icon;
        if (iconView != null) {
            // The icon text comes from app resources through the global application context, not
            // this fragment's context.
            String history = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_history);
            iconView.setText(history);
        }
        TextView title = this.titleView;
        if (title != null) {
            title.setText(StringResolver.getLabel(R.string.ML_SETTING_Lbl_Paperless_Bill));
        }
        TextView description = this.descriptionView;
        if (description != null) {
            description.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam.");
        }
        View emailDetail = this.findViewCached(R.id.clEmailDetail);
        this.emailDetailView = emailDetail;
        // The three detail rows reuse the same lblTitle and tvSubTitle ids, so each pair must be
        // searched inside its own row rather than through findViewCached.
        this.emailTitleView = emailDetail != null ? (TextView) emailDetail.findViewById(R.id.lblTitle) : null;
        this.emailValueView = this.emailDetailView != null ? (TextView) this.emailDetailView.findViewById(R.id.tvSubTitle) : null;
        View nextPaymentDetail = this.findViewCached(R.id.clNextPaymentDetail);
        this.nextPaymentView = nextPaymentDetail;
        this.nextPaymentTitleView = nextPaymentDetail != null ? (TextView) nextPaymentDetail.findViewById(R.id.lblTitle) : null;
        this.nextPaymentValueView = this.nextPaymentView != null ? (TextView) this.nextPaymentView.findViewById(R.id.tvSubTitle) : null;
        View mobileDetail = this.findViewCached(R.id.clMobileDetail);
        this.mobileDetailView = mobileDetail;
        this.mobileTitleView = mobileDetail != null ? (TextView) mobileDetail.findViewById(R.id.lblTitle) : null;
        this.mobileValueView = this.mobileDetailView != null ? (TextView) this.mobileDetailView.findViewById(R.id.tvSubTitle) : null;
        if (this.emailTitleView != null) {
            this.emailTitleView.setText(StringResolver.getLabel(R.string.ML_SETTING_Lbl_Email));
        }
        if (this.emailValueView != null) {
            this.emailValueView.setText("sample.user@mail.example");
        }
        if (this.mobileTitleView != null) {
            this.mobileTitleView.setText(StringResolver.getLabel(R.string.ML_LinkedMobileNumber));
        }
        if (this.mobileValueView != null) {
            this.mobileValueView.setText("0123456789");
        }
        if (this.nextPaymentTitleView != null) {
            this.nextPaymentTitleView.setText(StringResolver.getLabel(R.string.ML_BillHistory_BillDate));
        }
        if (this.nextPaymentValueView != null) {
            this.nextPaymentValueView.setText("August 1, 2019");
        }
        // The cached row comes back here, so the styling applies to the same views filled above.
        View emailDetailForStyle = this.findViewCached(R.id.clEmailDetail);
        if (emailDetailForStyle != null) {
            ViewUtilsKt.setForegroundStyle(emailDetailForStyle);
        }
        View mobileDetailForStyle = this.findViewCached(R.id.clMobileDetail);
        if (mobileDetailForStyle != null) {
            ViewUtilsKt.setForegroundStyle(mobileDetailForStyle);
        }
        SCMTextView unEnrollView = (SCMTextView) this.findViewCached(R.id.tvUnEnroll);
        if (unEnrollView != null) {
            ViewUtilsKt.setForegroundStyle(unEnrollView);
        }
        Button button = this.enrollButton;
        if (button != null) {
            // Enroll and un-enroll use two different ClickDispatcher classes, each built with this
            // fragment and a fixed int code.
            button.setOnClickListener(new ClickDispatcher(this, 12));
        }

        SCMTextView unEnrollButton = (SCMTextView) this.findViewCached(R.id.tvUnEnroll);
        if (unEnrollButton != null) {
            unEnrollButton.setOnClickListener(new widget.ClickDispatcher(this, 17));
        }
        SCMProgressBar progressBar = (SCMProgressBar) this.findViewCached(R.id.progressBar);
        if (progressBar != null) {
            // The loading indicator is shown first, and the delayed task below hides it again.
            ViewUtilsKt.showView(progressBar);
        }
        ProgressBar delayedBar = (SCMProgressBar) this.findViewCached(R.id.progressBar);
        if (delayedBar != null) {
            // After 2000 ms, ProgressHideTask hides the bar and shows clUnEnrolled. If the
            // fragment has no view by then, findViewCached returns null and both steps are
            // skipped.
            delayedBar.postDelayed(new ProgressHideTask(this), 2000L);
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment's ViewModelStore, so the same instance comes back across
        // configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        NoOpEnergyEfficiencyViewModel viewModel = viewModelProvider.get(NoOpEnergyEfficiencyViewModel.class);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void clearViews() {
        // Same view-cache reset as onDestroyView.
        this.viewsById.clear();
    }

    /**
     * Cached lookup by id. Returns null if there is no root view or no match, and stores only
     * hits, so misses are retried on the next call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> views = this.viewsById;
        View cached = views.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            if (cached == null) {
                return null;
            }

            views.put(id, cached);
        }

        return cached;
    }
}

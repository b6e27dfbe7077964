/*
 * Shows a full-screen maintenance notice that back press and outside touches cannot close, with
 * the message taken from a MaintenanceInfo passed in the arguments. The retry button, and
 * NoConnectionDialog through MaintenanceDismissListener, call onRetryClicked. That method fetches
 * account details on a worker thread, waits for them and asks the AccountViewModel for site status
 * keyed by the account's time offset. The view model's maintenanceInfo and events are observed
 * with the view lifecycle, and findCachedView keeps looked-up views in viewCache until the view is
 * destroyed.
 */
package maintenance2;

import app.account3.AccountDetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.efficiency2.CallbackDispatcher;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import compat.ColorResources;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.log.ErrorLogger;

import app.account.AccountViewModel;

import maintenance.MaintenanceInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ixneren.DispatchingObserver;

import drawables.DrawableBuilder;

import app.task.AccountFetchTask;

import app.ui.StatusBarDialogFragment;

import checks.Preconditions;

public final class MaintenanceDialog extends StatusBarDialogFragment {

    /**
     * Set in onViewCreated from the arguments; null when there is no activity, no arguments or no
     * parcel under the key.
     */
    public MaintenanceInfo maintenanceData;
    /**
     * Assigned in onViewCreated; onRetryClicked throws if it runs before that.
     */
    public AccountViewModel loginViewModel;
    public OnDismissListener dismissListener;
    /**
     * Maps view ids to views found by findCachedView. It is cleared with the view, so views of a
     * destroyed layout are never handed out.
     */
    public Map<Integer, View> viewCache;
    public static final int THEME = 0;

    public interface OnDismissListener {
        void onDismiss();
    }

    public final void onRetryClicked() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Preconditions.hideAppProgress(activity);
        }
        String statusKey = null;
        // Each retry creates a new single-thread executor and shuts it down right after submit.
        // This lets the task run but ends the thread once it finishes.
        ExecutorService es = Executors.newSingleThreadExecutor();
        Future future = es.submit(new AccountFetchTask(0));
        es.shutdown();
        Object obj = null;
        AccountDetails ad = null;
        try {
            // get blocks the calling thread until the task finishes. On interruption or a task
            // failure the error is only logged, obj stays null and no status is requested.
            obj = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // The task must yield an AccountDetails or null, or this cast throws ClassCastException.
        ad = (AccountDetails) obj;
        if (ad != null) {
            statusKey = ad.getTimeOffset();
            // Site status is requested only when the account has a time offset, which becomes the
            // status key.
            if (statusKey != null) {
                final AccountViewModel loginViewModel = this.loginViewModel;
                if (loginViewModel == null) {
                    Preconditions.throwUninitialized("loginViewModel");
                    throw null;
                }
                loginViewModel.requestSiteStatus(statusKey);
            }
        }
    }

    public MaintenanceDialog(DefaultConstructorMarker marker) {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.AppTheme);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_maintenance_dialog, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, which makes the window full screen.
            window.setLayout(-1, -1);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle args;
        MaintenanceInfo maintenanceInfo;
        if (getActivity() != null && (args = getArguments()) != null) {
            // The argument key must match the caller's key exactly, spelling included.
            maintenanceInfo = (MaintenanceInfo) args.getParcelable("MAINTAINANCE_DATA");
        } else {
            maintenanceInfo = null;
        }
        this.maintenanceData = maintenanceInfo;
        final DrawableBuilder shapeBuilder = new DrawableBuilder();
        shapeBuilder.state.shape = 1;
        Context context = GlobalAccess.getAppContext();
        Object lock = ColorResources.LOCK;
        shapeBuilder.state.solidColor = context.getColor(R.color.maintenance);
        final Drawable drawable = shapeBuilder.build();
        TextView iconTextView = (IconTextView) findCachedView(R.id.icStatus);
        if (iconTextView != null) {
            iconTextView.setBackground(drawable);
        }
        // Unlike the icon, this view is used without a null check, so the layout must contain
        // tvMessage.
        TextView messageView = (SCMTextView) findCachedView(R.id.tvMessage);
        final MaintenanceInfo maintenanceData = this.maintenanceData;
        messageView.setText(maintenanceData != null ? maintenanceData.detail : null);
        final Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            button.setOnClickListener(new RetryClickListener(this, 0));
        }
        // A provider on this fragment scopes the view model to the fragment, so it is kept across
        // configuration changes.
        final ViewModel viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        Preconditions.checkExpression(viewModel, "ViewModelProvider(this).\u2026ginViewModel::class.java)");
        this.loginViewModel = (AccountViewModel) viewModel;
        final int n = 7;
        // Both observers use the view lifecycle owner, so they stop when the view is destroyed,
        // and the next onViewCreated adds a new pair.
        this.loginViewModel.maintenanceInfo.observe(getViewLifecycleOwner(), new CallbackDispatcher(this, n));
        final AccountViewModel loginViewModel2 = this.loginViewModel;
        if (loginViewModel2 != null) {
            loginViewModel2.events.observe(getViewLifecycleOwner(), new DispatchingObserver(this, 7));
        } else {
            Preconditions.throwUninitialized("loginViewModel");
            throw null;
        }
    }

    @Override
    public void unbindViews() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached view when present; otherwise it looks the id up in the root view and caches
     * only a found view. It returns null when there is no root view or no such id. Misses are not
     * cached, so a later call tries again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(i);
        if (cachedView == null) {
            final View view = getView();
            if (view != null) {
                cachedView = view.findViewById(i);
                if (cachedView != null) {
                    map.put(i, cachedView);
                }
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }
}

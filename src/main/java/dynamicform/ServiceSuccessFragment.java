/*
 * Full-screen, non-cancellable dialog fragment that shows the outcome of a service request. It
 * displays a coloured status icon, a status label, the request id with a copy button, a message
 * and one action button. Its fields start from defaults and are overwritten in onViewCreated from
 * the argument bundle, so arguments must be set before the view is created. Views are looked up
 * through a per-id cache that is emptied whenever the view hierarchy goes away.
 */
package dynamicform;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.ui.StatusBarDialogFragment;
import app.forms.ValidationCallback;
import checks.Preconditions;
import app.common.Helpers;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import drawables.DrawableBuilder;
import drawables.DrawableParams;
import profile.ClickDispatcher;
import strings.StringResolver;
import app.billing.ui.AppUtils2;

public final class ServiceSuccessFragment extends StatusBarDialogFragment {

    /**
     * Defaults used when the arguments omit a value: green status colour, check icon, empty texts
     * and a Done label.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String transactionStatus = "";
    public String transactionId = "";
    public String transactionMessage = "";
    public String actionLabel = StringResolver.getString(R.string.ML_Common_Done);

    public ValidationCallback dismissListener;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps view ids to views already found in the current hierarchy. It must be cleared when the
     * hierarchy is destroyed, or views of the old layout would be handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ServiceSuccessFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined here with the app theme.
        int style = 0;
        int theme = R.style.AppTheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater,"inflater");
        return inflater.inflate(R.layout.fragment_service_success, container, false);
    }

    /**
     * Called after the fragment's view hierarchy has been destroyed.
     * Clears the cached views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Called when the dialog becomes visible.
     * Configures full-screen dialog behavior without cancellation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches and back presses no longer dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to MATCH_PARENT in both directions, giving a
                // full-screen layout.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Called immediately after onCreateView() has returned.
     * Initializes views, binds data from arguments, and sets up click listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view,"view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {

            // Colour and icon change only when their keys are present, otherwise the defaults
            // stay. A missing text key gives an empty string, and a missing action label keeps its
            // default.
            if (args.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor =  args.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (args.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                statusIconCode = args.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
            }

            transactionStatus = args.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            transactionId = args.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            transactionMessage = args.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            actionLabel = args.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
        }

        // The status background is a drawable of shape type 1 filled with the resolved status
        // colour, so it is built only after the arguments are read.
        DrawableBuilder builder = new DrawableBuilder();
        DrawableParams params = builder.params;
        params.shapeType = 1;
        params.color = statusColor;

        Drawable drawable = builder.build();

        IconTextView ivStatusView = (IconTextView) getCachedView(R.id.icStatus);
        if (ivStatusView != null) {
            ivStatusView.setBackground(drawable);
        }
        IconTextView ivStatusView_ = (IconTextView) getCachedView(R.id.icStatus);
        if (ivStatusView_ != null) {
            ivStatusView_.setText(statusIconCode);
        }
        SCMTextView tvStatusView = (SCMTextView) getCachedView(R.id.tvStatus);
        if (tvStatusView != null) {
            tvStatusView.setText(transactionStatus);
        }
        SCMTextView tvTransactionIDView = (SCMTextView) getCachedView(R.id.tvTransactionID);
        if (tvTransactionIDView != null) {
            // The id line is the localized request-id prefix written by Helpers.appendPrefixedVoid
            // with the ": " separator, followed by transactionId. An empty id leaves just the
            // prefix.
            StringBuilder text = new StringBuilder();
            Helpers.appendPrefixedVoid(R.string.ML_Service_Request_ID,text,": ");
            tvTransactionIDView.setText(text.append(transactionId).toString());
        }
        SCMTextView tvMessageView = (SCMTextView) getCachedView(R.id.tvMessage);
        if (tvMessageView != null) {
            tvMessageView.setText(transactionMessage);
        }
        SCMButton btnDoneView = (SCMButton) getCachedView(R.id.btnDone);
        if (btnDoneView != null) {
            btnDoneView.setText(actionLabel);
        }
        SCMButton btnDoneView_ = (SCMButton) getCachedView(R.id.btnDone);
        if (btnDoneView_ != null) {
            // Click handling for Done and for the copy button is delegated to dispatchers
            // constructed with this fragment.
            btnDoneView_.setOnClickListener(new ClickDispatcher(this, 18));
        }
        IconTextView ivCopyTransactionIDView = (IconTextView) getCachedView(R.id.btnCopyRequestId);
        if (ivCopyTransactionIDView != null) {
            ivCopyTransactionIDView.setOnClickListener(new app.loginhelp.ClickDispatcher(this, 15));
        }
    }

    /**
     * Clears the cached views.
     */
    @Override
    public void unbindViews() {
        viewCache.clear();
    }

    // Finds a view in the fragment's root by id and caches it.
    public View getCachedView(int id) {
        // Returns a cached view when present, otherwise searches the fragment's root view. Only
        // non-null results are cached, so a missing id is searched again on each call. Null is
        // returned before the view exists or after it is destroyed.
        Map<Integer, View> cache = viewCache;
        View result = cache.get(id);
        if (result == null) {
            View root = getView();
            if (root != null) {
                result = root.findViewById(id);
                if (result != null) {
                    cache.put(id, result);
                }
            } else {
                result = null;
            }
        }
        return result;
    }

}

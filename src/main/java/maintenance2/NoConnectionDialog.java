/*
 * Shows a full-screen no-connection screen that back press and outside touches cannot close, with
 * a coloured status icon and a retry button. Button clicks go to a ClickDispatcher given the root
 * view and this dialog. RetryListener is the callback type for retries; MaintenanceDismissListener
 * implements it by calling MaintenanceDialog.onRetryClicked.
 */
package maintenance2;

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

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.sus.scm_cosd.R;

import app.common.ClickDispatcher;

import compat.ColorResources;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import drawables.DrawableBuilder;

import app.ui.StatusBarDialogFragment;

import checks.Preconditions;

public final class NoConnectionDialog extends StatusBarDialogFragment {
    public RetryListener dismissListener;
    /**
     * Caches views by id for the icon lookup in onViewCreated. onDestroyView and unbindViews clear
     * it, so views of a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache;
    public static final int THEME = 0;

    public interface RetryListener {
        void onRetry();
    }

    public NoConnectionDialog(DefaultConstructorMarker marker) {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the app theme shapes the dialog.
        setStyle(0, R.style.AppTheme);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_no_connection_dialog, viewGroup, false);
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
            // Both dimensions are -1, MATCH_PARENT, so the window fills the screen.
            window.setLayout(-1, -1);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        final DrawableBuilder shapeBuilder = new DrawableBuilder();
        shapeBuilder.state.shape = 1;
        Context context = GlobalAccess.getAppContext();
        Object lock = ColorResources.LOCK;
        shapeBuilder.state.solidColor = context.getColor(R.color.maintenance);
        final Drawable drawable = shapeBuilder.build();
        // Does the same lookup as MaintenanceDialog.findCachedView, inline. A cached view is
        // reused and a found one is cached. A missing root view or id leaves null, which skips the
        // background.
        Map<Integer, View> map = this.viewCache;
        View viewById = map.get(R.id.icStatus);
        if (viewById == null) {
            final View rootView = getView();
            if (rootView != null) {
                viewById = rootView.findViewById(R.id.icStatus);
                if (viewById != null) {
                    map.put(R.id.icStatus, viewById);
                } else {
                    viewById = null;
                }
            } else {
                viewById = null;
            }
        }
        TextView iconTextView = (IconTextView) viewById;
        if (iconTextView != null) {
            iconTextView.setBackground(drawable);
        }
        // The button is looked up directly on the passed root, not through the cache; a layout
        // without btnRetry gets no click handling.
        final Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            button.setOnClickListener(new ClickDispatcher(view, this, 24));
        }
    }

    @Override
    public void unbindViews() {
        this.viewCache.clear();
    }
}

/*
 * Beside its window handling, it runs loading through a single progress dialog held in the static
 * Preconditions.progressDialog field. Showing and dismissing therefore act on that shared dialog,
 * not on one owned by this fragment. showDialog opens it, and hideLoading, hideLoader and
 * dismissDialog all close it the same way. The AppDialogTheme style is set in onCreate, before the
 * dialog exists.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import common.StringBuilders;
import checks.Preconditions;

/**
 * Full-screen dialog fragment that picks the status bar icon style from the status bar colour.
 */
public class StatusBarDialogFragment extends DialogFragment {
    /**
     * Views keyed by id; valid only while the current layout exists.
     */
    private Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public StatusBarDialogFragment() {
    }

    public void dismissDialog() {
        // The dialog comes from a static shared field, so this closes whichever progress dialog is
        // currently stored there.
        Dialog dialog = Preconditions.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared in every case, including when no dialog was showing.
        Preconditions.progressDialog = null;
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void hideLoader() {
        dismissDialog();
    }

    public void showDialog() {
        FragmentActivity activity = getActivity();
        // Without an attached activity, no dialog is shown.
        if (activity != null) {
            Preconditions.showProgressDialog(activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is STYLE_NORMAL. The style must be set in onCreate, before the dialog is built, for
        // the theme to take effect.
        setStyle(0, R.style.AppDialogTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        Preconditions.checkNotNullParameter(
                StringBuilders.startWith('(').append(getClass().getSimpleName()).append(".kt:0)").toString(),
                "msg");
        Preconditions.checkNotNull(GlobalAccess.instance);
    }

    // Called from onDestroyView: drops the views cached for the destroyed layout.
    public void unbindViews() {
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window windows = dialog.getWindow();
            if (windows != null) {
                // The dialog window exists once super.onStart has run, so it can be stretched to
                // the full screen here.
                windows.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        Integer color = null;
        if (getDialog() != null) {
            Window windows = getDialog().getWindow();
            color = windows != null ? windows.getStatusBarColor() : null;
        }
        if (color == null) {
            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                View view = window != null ? window.getDecorView() : null;
                if (view != null) {
                    view.setSystemUiVisibility(0);
                }
            }
        } else {
            Integer color2 = null;
            if (getDialog() != null) {
                Window windows = getDialog().getWindow();
                color2 = windows != null ? windows.getStatusBarColor() : null;
            }
            Preconditions.checkNotNull(color2);
            int colorValue = color2;
            // darkness is one minus the perceived luminance, weighting R, G and B by 0.299, 0.587
            // and 0.114 over 255. White gives 0 and black gives 1. Pure red gives 0.701, below
            // 0.8, so it counts as light; pure blue gives 0.886, so it counts as dark.
            double darkness = (1 - (0.299 * Color.red(colorValue) + 0.587 * Color.green(colorValue) + 0.114 * Color.blue(colorValue)) / 255);
            if (darkness < 0.8) { // Light enough for dark status bar icons.
                if (getDialog() != null) {
                    Window windows = getDialog().getWindow();
                    View view = windows != null ? windows.getDecorView() : null;
                    if (view != null) {
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, and setting it
                        // replaces every other system UI flag on the decor view.
                        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            } else { // It's a dark color.
                if (getDialog() != null) {
                    Window windows = getDialog().getWindow();
                    View view = windows != null ? windows.getDecorView() : null;
                    if (view != null) {
                        // Clearing all flags gives light icons on the dark bar.
                        view.setSystemUiVisibility(0);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbindViews();
    }
}

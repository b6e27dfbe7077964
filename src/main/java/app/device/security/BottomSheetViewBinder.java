package app.device.security;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.sus.scm_cosd.R;

public final class BottomSheetViewBinder {

    /**
     * These fields are typed Object because the update constructor stores the context and the
     * update manager in them, while the view constructor stores the behavior, the context and the
     * views.
     */
    public Object sheetBehavior;
    public Object context;

    public Object outageCountView;
    public Object footPrintCountView;
    public Object footPrintLocationView;
    public Object locationTypeView;

    // Play Core's in-app update component: the update manager comes from its public factory.
    public BottomSheetViewBinder(Context context) {
        this.context = context;
        this.locationTypeView = AppUpdateManagerFactory.create(context);
    }

    public BottomSheetViewBinder(Context context, View bottomLayoutView, BottomSheetBehavior<View> bottomSheetBehavior) {
        this.sheetBehavior = bottomSheetBehavior;
        this.context = context;
        bindViews(bottomLayoutView);
    }

    /**
     * A null view sets all four fields to null. An id with no matching view also leaves its field
     * null.
     */
    public void bindViews(View view) {
        outageCountView = view == null ? null : view.findViewById(R.id.llOutageCount);
        footPrintCountView = view == null ? null : (TextView) view.findViewById(R.id.tvFootPrintCount);
        footPrintLocationView = view == null ? null : view.findViewById(R.id.llFootPrintLocationType);
        locationTypeView = view == null ? null : (TextView) view.findViewById(R.id.tvLocationType);
    }
}

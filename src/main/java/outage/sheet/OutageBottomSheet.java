/*
 * Binds the views of an outage summary bottom sheet and wires its clicks. The constructor finds
 * the buttons and count views, shows the manage button only when login data exists, forces the
 * count row visible and attaches click listeners. The map legend and manage button go to
 * SheetClickListener, and the weather row and report button go to dispatchers built with this
 * sheet. The four listener fields are read at click time, so callers can set them after
 * construction.
 */
package outage.sheet;

import profile.ClickDispatcher;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.module.outage.model.OutageData;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.SessionManager;

public final class OutageBottomSheet {

    public interface OnRefreshListener {
        void onRefresh();
    }
    public interface OnManageListener {
        void onManage();
    }
    public interface OnReportListener {
        void onReport();
    }
    public interface OnDismissListener {
        void onDismiss();
    }


    /**
     * Each view is null when the inflated layout lacks its id, which is why every use below is
     * null-checked.
     */
    public View outageCountLayout;
    public TextView outagesCountView;
    public TextView customersAffectedView;
    public TextView lastUpdateView;
    public TextView customersServedView;
    public View mapLegendView;

    public View weatherLayout;
    public View reportButton;
    public View manageButton;


    /**
     * Callbacks start null; SheetClickListener checks for null before calling them.
     */
    public OnReportListener reportListener;
    public OnDismissListener dismissListener;
    public OnRefreshListener refreshListener;
    public OnManageListener manageListener;




    public OutageBottomSheet(Context context, View view, BottomSheetBehavior<View> bottomSheetBehavior, ArrayList<OutageData> outageList) {
        new ArrayList<>();
        this.reportButton = view.findViewById(R.id.btnReportOutage);
        this.manageButton = view.findViewById(R.id.btnManageOutage);

        TextView tvManageNotifications = view.findViewById(R.id.tvManageNotifications);
        // Manage is VISIBLE with login data and GONE otherwise, so a logged-out sheet leaves no
        // gap for it.
        if(SessionManager.INSTANCE.hasLoginData()) {
            if (this.manageButton != null) {
                manageButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.manageButton != null) {
                manageButton.setVisibility(View.GONE);
            }
        }


        TextView tvOutageStatus = view.findViewById(R.id.tvOutageStatus);
        this.outageCountLayout = view.findViewById(R.id.llOutageCount);
        this.outagesCountView = view.findViewById(R.id.tvOutagesCount);
        this.customersAffectedView = view.findViewById(R.id.tvCustomersAffectedCount);
        this.lastUpdateView = view.findViewById(R.id.tvLastUpdateDate);
        this.customersServedView = view.findViewById(R.id.tvCustomersServedCount);
        this.mapLegendView = view.findViewById(R.id.layMapLegend);
        this.weatherLayout = view.findViewById(R.id.layWeather);
        SCMSwitchButton swtButtonWeather = view.findViewById(R.id.swtButtonWeather);

        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        // The count row is made visible unconditionally, whatever its layout default.
        if(outageCountLayout != null){
            outageCountLayout.setVisibility(View.VISIBLE);
        }

        if (mapLegendView != null) {

            // Kind 0 styles the legend and then calls reportListener.
            mapLegendView.setOnClickListener(new SheetClickListener(this,0));
        }

        if (weatherLayout != null) {

            weatherLayout.setOnClickListener(new ClickDispatcher(this,2));
        }

        if (reportButton != null) {

            reportButton.setOnClickListener(new app.loginhelp.ClickDispatcher(this,5));
        }

        if (manageButton != null) {

            // Any non-zero kind calls manageListener, so kind 1 here reaches the manage branch.
            manageButton.setOnClickListener(new SheetClickListener(this,1));
        }



    }





}

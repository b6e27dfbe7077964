/*
 * Binds a second variant of the outage summary sheet, one that declares only manage and refresh
 * listener types. The constructor finds the report and manage buttons and the count views, shows
 * manage only with login data, hands the weather switch a shared toggle listener and forces the
 * count row visible. Report and manage clicks go to dispatchers built with this sheet and kinds 3
 * and 6. The listener and outageSheet fields start null for callers to assign.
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

public final class OutageSummarySheet {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnManageListener {
        void onManage();
    }

    public View outageCountLayout;
    public TextView outagesCountView;
    public TextView customersAffectedView;
    public TextView lastUpdateView;
    public TextView customersServedView;

    public View reportButton;
    public View manageButton;


    public OutageSummarySheet.OnManageListener listener;
    public OnRefreshListener outageSheet;



    public OutageSummarySheet(Context context, View view, BottomSheetBehavior<View> bottomSheetBehavior, ArrayList<OutageData> outageList) {
        new ArrayList<>();
        this.reportButton = view.findViewById(R.id.btnReportOutage);
        this.manageButton = view.findViewById(R.id.btnManageOutage);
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
        // The legend view is looked up into a local only; the weather row's switch sets the
        // weather loop.
        View mapLegendView = view.findViewById(R.id.layMapLegend);
        View weatherLayout = view.findViewById(R.id.layWeather);
        SCMSwitchButton swtButtonWeather = view.findViewById(R.id.swtButtonWeather);
        // The toggle listener is one shared INSTANCE, so every sheet's weather switch reports to
        // the same object.
        if (swtButtonWeather != null) {
            swtButtonWeather.setOnCheckedChangeListener(app.outage.ui.OutageWeatherToggleListener.INSTANCE);
        }

        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        // The count row is made visible unconditionally, whatever its layout default.
        if(outageCountLayout != null){
            outageCountLayout.setVisibility(View.VISIBLE);
        }

        if (reportButton != null) {

            // Each dispatcher receives this sheet and tells its action apart by the kind number
            // passed with it.
            reportButton.setOnClickListener(new ClickDispatcher(this,3));
        }

        if (manageButton != null) {

            manageButton.setOnClickListener(new app.loginhelp.ClickDispatcher(this,6));
        }



    }


}

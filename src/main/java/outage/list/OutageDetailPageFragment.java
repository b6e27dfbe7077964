/*
 * Shows one outage inside the detail screen's pager: its expected restoration date, affected
 * customer count and outage start. The outage comes from the static currentOutage, which the pager
 * adapter sets just before creating this page. It is read once, when the view is created; with no
 * outage, the fields keep their inflated text.
 */
package outage.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import checks.Preconditions;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OutageDetailPageFragment extends BaseFragment {
    /**
     * Static and shared by every page, so it holds whichever outage was assigned last.
     */
    public static OutageData currentOutage;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    public TextView outageStartView;
    public TextView customerView;
    public TextView expectedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.outage_detail_page_item, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View itemView, Bundle bundle) {
        Preconditions.checkParameter(itemView, "itemView");
        super.onViewCreated(itemView, bundle);
        TextView txtNumberOutage = (TextView) itemView.findViewById(R.id.txtNumberOutage);
        TextView txtOutageStartHeader = (TextView) itemView.findViewById(R.id.txtOutageStartHeader);
        this.expectedView = (TextView) itemView.findViewById(R.id.txtExpected);
        this.customerView = (TextView) itemView.findViewById(R.id.txtCustomerSingle);
        this.outageStartView = (TextView) itemView.findViewById(R.id.txtOutageStartSingle);
        LinearLayout layExpectedRes = (LinearLayout) itemView.findViewById(R.id.layExpectedRes);
        LinearLayout outageStartLayout = (LinearLayout) itemView.findViewById(R.id.llOutageStart);
        LinearLayout llCustomerCount = (LinearLayout) itemView.findViewById(R.id.llCustomerCount);
        // All three values come from this outage; a null outage leaves every view untouched.
        OutageData outageData = currentOutage;
        if (outageData != null) {
            TextView expected = this.expectedView;
            if (expected != null) {
                expected.setText(outageData.getRestorationdate());
            }
            TextView customers = this.customerView;
            if (customers != null) {
                OutageData outage = currentOutage;
                // The outage is non-null at this point, so the text is the count itself.
                customers.setText(String.valueOf(outage != null ? Integer.valueOf(outage.getNumberOfCustomerAffected()) : null));
            }
            TextView outageStart = this.outageStartView;
            if (outageStart != null) {
                OutageData outage = currentOutage;
                outageStart.setText(outage != null ? outage.getOutagedate() : null);
            }
        }
    }

    @Override
    public void clearViews() {
        this._$_findViewCache.clear();
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Returns null, so the page supplies no toolbar configuration of its own.
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

/*
 * run acts only in mode 4, and the target must then be a LoginActivity. It filters
 * PRE_LOGIN_MODULES through CommonHelper's feature switches and wraps each kept id in a NavItem.
 * It then builds a new ModuleListAdapter from that list, the grid's width and a
 * LoginActionListener, and sets it on the grid.
 */
package runnables;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.common.CommonHelper;
import app.help.ui.LoginActionListener;
import app.help.ui.ModuleListAdapter;
import app.menu.NavItem;

/**
 * Work posted to a view so it runs once the view is laid out. Mode 4 fills the login screen's
 * bottom grid (rcvBottomList) with the modules a user can open without logging in, each shown only
 * while its feature is switched on; a click goes to LoginActionListener.onModuleClick.
 */
public final class PostRunnable implements Runnable {
    /** Pre-login module ids (those with a pre-login icon in ModuleIcons) and the feature each needs ("" = always). */
    static final String[][] PRE_LOGIN_MODULES = {
            {"PAY_BILL_PRELOGIN", "Billing.PayBill"},
            {"BILLING_PAYMENT_LOCATION", "Billing.PaymentLocation"},
            {"OUTAGE", "Outages"},
            {"DEMAND_RESPONSE_PRELOGIN", "DemandResponse"},
            {"E_BILL", "Billing"},
            {"Direct_Debit", "Billing.RecurringBill"},
            {"CONNECT_ME", "ConnectMe"},
            {"FAQ", ""},
            {"REGISTRATION", ""}};

    public final Object target;
    public final int mode;

    public PostRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Every other mode falls through and does nothing.
        if (mode == 4) {
            LoginActivity activity = (LoginActivity) target;
            RecyclerView list = (RecyclerView) activity.findCachedView(R.id.rcvBottomList);
            // A layout without the grid leaves run with nothing done.
            if (list == null) {
                return;
            }
            ArrayList<NavItem> modules = new ArrayList<>();
            for (String[] module : PRE_LOGIN_MODULES) {
                // The table's order is kept, and an empty feature key skips the check. With the
                // Outages feature off, OUTAGE is left out while FAQ and REGISTRATION still show.
                if (module[1].isEmpty() || CommonHelper.helper.isFeatureEnabled(module[1])) {
                    modules.add(new NavItem(module[0]));
                }
            }
            // The grid's measured width goes to the adapter; if read before layout, getWidth would
            // return 0.
            ModuleListAdapter adapter = new ModuleListAdapter(activity, modules, list.getWidth());
            // Each adapter gets its own listener bound to this activity, set before the adapter is
            // attached to the grid.
            adapter.listener = new LoginActionListener(activity);
            list.setAdapter(adapter);
        }
    }
}

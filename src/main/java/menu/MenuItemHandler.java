/*
 * Turns a tap on a menu entry into a request to open the module named by the entry's id. Most
 * entries are forwarded with a null bundle. CONNECT_ME, ABOUT_MY_HOME and ABOUT_MY_BUSINESS first
 * get a bundle built for their target screen.
 */
package menu;

import android.os.Bundle;

import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import analytics.AnalyticsTracker;

import app.common.UserSession;

import app.listitem.ListItem;

import app.menu.legal.MenuItemAdapter;

import maintenance.UserAccount;

import java.util.Objects;

public final class MenuItemHandler implements MenuItemAdapter.OnItemClickListener {
    public final MenuFragment fragment;

    public MenuItemHandler(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ListItem item) {
        MenuFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        String itemId = item.itemId;
        Bundle bundle = null;
        // Each hash case also checks the exact string with equals, because different strings can
        // share a hash; an id with no matching case keeps a null bundle.
        switch (itemId.hashCode()) {
            case -290538195:
                if (!itemId.equals("CONNECT_ME")) {
                    break;
                } else {
                    bundle = ServiceActivity.createCallForBundle(2);
                    break;
                }

            case 537052961:
                if (!itemId.equals("ABOUT_MY_BUSINESS")) {
                    break;
                } else {
                    GarvaVioActivity.ArgsBuilder argsBuilder = GarvaVioActivity.factory;
                    UserSession loginDataStore = UserSession.INSTANCE;
                    UserAccount data = UserSession.getLoginData();
                    String str;
                    // When there is no login data, or its template id is null, an empty string is
                    // passed as the template id.
                    if (data == null || (str = data.templateTypeIdHomeBusiness) == null) {
                        str = "";
                    }
                    // Both about entries build the same form bundle from the shared template id
                    // and differ only in the title taken from the tapped item.
                    bundle = GarvaVioActivity.ArgsBuilder.createBundle(argsBuilder, str, item.title, false, null, 0, null, 0, null, false, 508);
                    break;
                }
            case 1401347264:
                if (!itemId.equals("ABOUT_MY_HOME")) {
                    break;
                } else {
                    GarvaVioActivity.ArgsBuilder argsBuilder2 = GarvaVioActivity.factory;
                    UserSession loginDataStore2 = UserSession.INSTANCE;
                    UserAccount data2 = UserSession.getLoginData();
                    String str2;
                    if (data2 == null || (str2 = data2.templateTypeIdHomeBusiness) == null) {
                        str2 = "";
                    }
                    bundle = GarvaVioActivity.ArgsBuilder.createBundle(argsBuilder2, str2, item.title, false, null, 0, null, 0, null, false, 508);
                    break;
                }
        }
        // Without a communication listener the tap is ignored and the built bundle is discarded.
        AnalyticsTracker tracker = fragment.getFragmentCommListener();
        if (tracker != null) {
            tracker.openModule(item.itemId, bundle);
        }
    }
}

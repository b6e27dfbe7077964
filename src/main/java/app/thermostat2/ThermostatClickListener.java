/*
 * One click handler shared by several screens: kind chooses how target and payload are cast and
 * which fragment method receives the click. Kinds 0 and 1 and the default case pass a
 * ResultEvent's tag on, while kind 2 passes three AccountData fields to fetchAccountSetting.
 */
package app.thermostat2;

import android.view.View;

import app.ui.BaseFragment;
import app.response2.ResultEvent;
import app.mailingaddress.ServiceAccountDetailFragment;
import app.mailingaddress.ServiceAccountFragment;
import model.AccountData;

public final class ThermostatClickListener implements View.OnClickListener {
    /**
     * Must agree with the objects given to the constructor; a kind paired with the wrong fragment
     * or payload type fails with ClassCastException inside onClick, not at construction.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ThermostatClickListener(BaseFragment baseFragment, Object obj, int kind) {
        this.kind = kind;
        this.target = baseFragment;
        this.payload = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SmartHomeFragment fragment = (SmartHomeFragment) this.target;
                ResultEvent event = (ResultEvent) this.payload;
                fragment.onDeviceEvent(event.tag);
                return;
            }
            case 1: {
                ServiceAccountDetailFragment fragment = (ServiceAccountDetailFragment) this.target;
                ResultEvent event = (ResultEvent) this.payload;
                int defaultValue = ServiceAccountDetailFragment.DEFAULT_INDEX;
                fragment.handleAction(event.tag);
                return;
            }
            case 2: {
                ServiceAccountDetailFragment fragment = (ServiceAccountDetailFragment) this.target;
                AccountData accountData = (AccountData) this.payload;
                int defaultValue = ServiceAccountDetailFragment.DEFAULT_INDEX;
                fragment.fetchAccountSetting(accountData.userId, accountData.utilityAccountNumber, accountData.accountNumber);
                return;
            }
            // Any kind other than 0, 1 or 2, negative values included, lands here and expects a
            // ServiceAccountFragment target with a ResultEvent payload.
            default: {
                ServiceAccountFragment fragment = (ServiceAccountFragment) this.target;
                ResultEvent event = (ResultEvent) this.payload;
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.Companion;
                fragment.handleRequestTag(event.tag);
                return;
            }
        }
    }
}

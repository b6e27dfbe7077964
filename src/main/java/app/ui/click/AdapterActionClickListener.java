/*
 * Dispatches a row tap by type, with listener and adapter typed as Object and cast only in the
 * branch that uses them. Type 3 looks up the promotion at position in the ways-to-save list and
 * passes it to onShareClick. Type 6 passes adapter as a Device, with position, to the thermostat
 * adapter's own listener. Any other type does nothing.
 */
package app.ui.click;

import android.view.View;

import app.efficiency2.WaysToSaveAdapter;
import app.model.PromotionDetail;

/**
 * Row action click of an adapter: type selects the action, listener gets the item at position.
 */
public final class AdapterActionClickListener implements View.OnClickListener {
    /**
     * A value of the wrong class for its type shows up as a ClassCastException at tap time, not at
     * construction.
     */
    public final Object listener;
    public final Object adapter;
    public final int position;
    public final int type;

    public AdapterActionClickListener(Object listener, Object adapter, int position, int type) {
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3: {
                // Share button of a ways-to-save row; a null listener makes the tap a no-op.
                WaysToSaveAdapter.ActionListener actionListener = (WaysToSaveAdapter.ActionListener) listener;
                if (actionListener != null) {
                    PromotionDetail item = ((WaysToSaveAdapter) adapter).waysToSaveList.get(position);
                    actionListener.onShareClick(item);
                }
                break;
            }
            case 6: {
                // Thermostat row: listener holds the adapter, adapter the row's device.
                ((smart.devices.ThermostatAdapter) listener).listener.onItemSelected((app.device.Device) adapter, position);
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Plain holder for one thermostat row, reached through itemView by the adapter.
 */
package smart.devices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThermostatViewHolder extends RecyclerView.ViewHolder {

    public ThermostatViewHolder(View view) {
        super(view);
    }
}

/*
 * Plain holder for one inflated row; the adapter looks up child views through itemView.
 */
package smart.devices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceTypeViewHolder extends RecyclerView.ViewHolder {

    public DeviceTypeViewHolder(View view) {
        super(view);
    }
}

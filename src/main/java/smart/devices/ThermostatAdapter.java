/*
 * Lists Device entries as rows showing a fixed product image and the device name. Each bind loads
 * the drawable through SCMImageView.loadImage, sets the name, and attaches an
 * AdapterActionClickListener built from the adapter, the device, the bound position and code 6.
 * The listener passed in is stored in listener and may be null, since only the list is checked.
 */
package smart.devices;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.device.Device;
import app.ui.click.AdapterActionClickListener;
import checks.Preconditions;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

public final class ThermostatAdapter extends RecyclerView.Adapter {

    public ArrayList<Device> thermostatTypes;
    public ThermostatSelectListener listener;

    public ThermostatAdapter(ArrayList<Device> thermostatTypes, ThermostatSelectListener listener) {
        Preconditions.checkNotNullParameter(thermostatTypes, "thermostateTypes");
        this.thermostatTypes = thermostatTypes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return thermostatTypes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ThermostatViewHolder holder = (ThermostatViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");
        // The item comes from the holder's adapter position, while the click listener below
        // receives the position argument.
        Object item = this.thermostatTypes.get(holder.getAdapterPosition());
        Preconditions.checkNotNullExpressionValue(item, "thermostateTypes[holder.adapterPosition]");
        Device thermostat = (Device) item;
        Drawable drawable = holder.itemView.getContext().getDrawable(R.drawable.honeywell);
        // getDrawable can return null, in which case no image is loaded.
        if (drawable != null) {
            SCMImageView view = (SCMImageView) holder.itemView.findViewById(R.id.imgDeviceAdded);
            Preconditions.checkNotNullExpressionValue(view, "holder.itemView.imgDeviceAdded");
            SCMImageView.loadImage(view, drawable, 0, 0, null, null, 30, null);
        }
        ((SCMTextView) holder.itemView.findViewById(R.id.productName)).setText(thermostat.deviceName);
        ((LinearLayout) holder.itemView.findViewById(R.id.thermostatItemLayout)).setOnClickListener(new AdapterActionClickListener(this, thermostat, position, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNull(inflater);
        // Inflated without a parent, so the next line gives it full width and content height as
        // RecyclerView params.
        View inflate = inflater.inflate(R.layout.smart_home_added_device, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ThermostatViewHolder(inflate);
    }

    /**
     * Callback type for the listener field, taking a device and its position.
     */
    public interface ThermostatSelectListener {
        void onItemSelected(Device device, int position);
    }
}

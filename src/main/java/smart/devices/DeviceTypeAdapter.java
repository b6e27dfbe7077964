/*
 * Shows a list of Device entries as rows, each with a title and a radio button, and styles every
 * row from the device's isActive and isSelected flags. Active rows are disabled and get a grey
 * background; inactive selected rows are blue with white text; all other rows get a bordered
 * background. Row and radio clicks are handed to ClickAction and ClickHandler objects built from
 * this adapter and the holder. The list is kept by reference rather than copied.
 */
package smart.devices;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.AppUtils;
import app.device.Device;
import app.paymentmethod.ClickAction;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;
import outage.list.ClickHandler;

import java.util.ArrayList;

public final class DeviceTypeAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by getItemCount and indexed in onBindViewHolder; outside changes to it
     * show up only after the adapter is notified.
     */
    public ArrayList<Device> deviceTypes;

    public DeviceTypeAdapter(ArrayList<Device> deviceTypeList) {
        Preconditions.checkNotNullParameter(deviceTypeList, "deviceTypeList");
        this.deviceTypes = deviceTypeList;
    }

    @Override
    public int getItemCount() {
        return deviceTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceTypeViewHolder holder = (DeviceTypeViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, "holder");

        // Indexes by the holder's adapter position rather than by the position argument.
        Object item = deviceTypes.get(holder.getAdapterPosition());
        Preconditions.checkNotNullExpressionValue(item, "deviceTypeList.get(holder.adapterPosition)");
        // Below, the radio's change listener is cleared before setChecked, so restoring a recycled
        // row's state triggers no listener left from an earlier bind.
        Device deviceType = (Device) item;

        ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setText(deviceType.deviceName);

        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnCheckedChangeListener(null);
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setEnabled(!deviceType.isActive);

        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setEnabled(!deviceType.isActive);

        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setChecked(deviceType.isSelected);

        // Active rows take their title color from the theme and sit on a grey background; the
        // radio and the row were disabled just above.
        if (deviceType.isActive) {
            ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext().getDrawable(R.drawable.grey_solid_rounded));
            TextView titleView = (SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle);
            Context rowContext = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
            TypedValue value = AppUtils.newTypedValue(rowContext, "holder.itemView.row_add.context");
            // Passing true resolves references, so an attribute pointing at a color resource
            // yields the color itself in data.
            rowContext.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
            int type = value.type;
            // Only color value types (28..31) are used; anything else falls back to -1 (white)
            titleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
        } else {
            // Inactive and selected rows use a fixed white title on the blue background.
            if (deviceType.isSelected) {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext().getDrawable(R.drawable.solid_blue_color_rectangle));
                ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setTextColor(GlobalAccess.getInstance().getColor(R.color.white));
            } else {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext().getDrawable(R.drawable.border_rectangle_black_white));
                // Inactive, unselected rows use the same theme color as active rows, but on a
                // bordered background.
                TextView titleView = (SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle);
                Context rowContext = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
                TypedValue value = AppUtils.newTypedValue(rowContext, "holder.itemView.row_add.context");
                rowContext.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
                int type = value.type;
                // Only color value types (28..31) are used; anything else falls back to -1 (white)
                titleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }
        }

        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setOnClickListener(new ClickAction(this, holder, 10));
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnClickListener(new ClickHandler(this, holder, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Preconditions.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Preconditions.checkNotNull(inflater);
        // Inflated without a parent, so the layout's root params are dropped; the next line sets
        // full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
        View inflate = inflater.inflate(R.layout.smart_item_added, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new DeviceTypeViewHolder(inflate);
    }
}

/*
 * Binds each device to the platform's single-choice list row, a CheckedTextView whose check mark
 * mirrors the device's isSelected flag. A tap rewrites the flags on the shared list and redraws
 * every row.
 */
package app.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.device.Device;

/**
 * Lists devices by name; a tap selects that one device (single choice, kept in isSelected).
 */
public final class SelctionAddItemAdapter extends RecyclerView.Adapter<SelctionAddItemAdapter.Holder> {
    public final ArrayList<Device> items;

    public SelctionAddItemAdapter(ArrayList<Device> items) {
        // The list is kept by reference, so flag changes are visible to whoever passed it in.
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Device device = items.get(position);
        holder.text.setText(device.deviceName);
        // The checked state is set from the model on every bind, because recycled rows still hold
        // the state of the device they showed before.
        holder.text.setChecked(device.isSelected);
        holder.itemView.setOnClickListener(v -> {
            for (Device item : items) {
                // Identity comparison: exactly the tapped device ends up true and every other one
                // false. With three devices and the second tapped, the flags become false, true,
                // false.
                item.isSelected = item == device;
            }
            // Full refresh, so the row that lost its check is redrawn as well.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View view) {
            super(view);
            text = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }
}

/*
 * A dialog whose list is a SelctionAddItemAdapter over this same devices list, so taps set
 * isSelected directly on the caller's Device objects, where the Done handler can find the chosen
 * one. Views are looked up once through a per-view cache that onDestroyView empties.
 */
package app.thermostat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.clicks.ClickHandler;
import app.device.Device;
import app.loginhelp.ClickDispatcher;
import app.smarthome.adapter.SelctionAddItemAdapter;

/**
 * Lists the devices to choose from (recyclerViewFolderList); Done hands the chosen one to the
 * listener, Cancel closes the dialog.
 */
public final class DeviceTypeDialogFragment extends DialogFragment {
    public final ArrayList<Device> devices;
    public final ThermostatDataCallback listener;
    private final Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * No-argument constructor for the framework, which recreates fragments without arguments; an
     * instance built this way has an empty list and no listener.
     */
    public DeviceTypeDialogFragment() {
        this(new ArrayList<>(), null);
    }

    public DeviceTypeDialogFragment(ArrayList<Device> devices, ThermostatDataCallback listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_device_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned the root, so getView is set and the
        // cache lookup can find the list.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerViewFolderList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new SelctionAddItemAdapter(devices));
        }
        ((SCMButton) findCachedViewById(R.id.btnDone)).setOnClickListener(new ClickHandler(this, 13));
        ((SCMButton) findCachedViewById(R.id.btnCancel)).setOnClickListener(new ClickDispatcher(this, 17));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view is not given the old view's children from the cache.
        viewCache.clear();
    }

    public View findCachedViewById(int id) {
        // Boxed Integer key; a miss falls through to findViewById on the root.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed there is nothing to search.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // Only views that were found are cached, so a missing id is looked up again on the
            // next call.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}

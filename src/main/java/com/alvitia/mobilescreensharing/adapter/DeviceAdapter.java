/*
 * Lists Wi-Fi Direct peers with their name, device address and a status text from
 * DeviceStatus.statusToText. Each row's position is stored as the item view's tag during bind. A
 * single click listener, attached when the view is created, reads that tag, so a recycled view
 * reports the position of the device it currently shows.
 */
package com.alvitia.mobilescreensharing.adapter;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvitia.mobilescreensharing.R;
import com.alvitia.mobilescreensharing.ScreenScaler;
import com.alvitia.mobilescreensharing.base.DeviceStatus;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    Context context;
    /**
     * Held by reference, so changes the owner makes to the list appear once the adapter is
     * notified.
     */
    private final List<WifiP2pDevice> devices;
    private OnDeviceClickListener clickListener;

    public interface OnDeviceClickListener {
        void onDeviceClick(int position);
    }

    public DeviceAdapter(Context c, List<WifiP2pDevice> devices) {
        this.context = c;
        this.devices = devices;
    }
    public void setClickListener(OnDeviceClickListener listener) {
        this.clickListener = listener;
    }
    /**
     * Clicks with no listener set are ignored; the tag is the Integer boxed from the bound
     * position.
     */
    private void dispatchClick(View v) {
        if (clickListener != null) {
            clickListener.onDeviceClick((Integer) v.getTag());
        }
    }
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView addressText;
        private final TextView detailsText;
        LinearLayout infoBox;
        DeviceViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_deviceName);
            addressText = v.findViewById(R.id.tv_deviceAddress);
            detailsText = v.findViewById(R.id.tv_deviceDetails);
            infoBox=v.findViewById(R.id.deviceinfo_box);
        }
    }
    @Override
    public int getItemCount() {
        return devices.size();
    }
    @Override
    public void onBindViewHolder(DeviceViewHolder holder, final int i) {
        holder.nameText.setText(devices.get(i).deviceName);
        holder.addressText.setText(devices.get(i).deviceAddress);
        holder.detailsText.setText(DeviceStatus.statusToText(devices.get(i).status));
        // Must be updated on every bind, because dispatchClick reads this tag rather than a
        // captured position.
        holder.itemView.setTag(i);
        ScreenScaler.initScreenSize(context);

        ScreenScaler.setSizeScaled(holder.infoBox,980, 200);
    }
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device, parent, false);
        // Attached once per view instead of once per bind; the position comes from the tag.
        v.setOnClickListener(view -> dispatchClick(view));
        return new DeviceViewHolder(v);
    }
}

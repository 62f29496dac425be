/*
 * Shows a list of devices, each with a display name and an online or offline label. setDeviceList
 * stores the list and fills two count maps before asking the view to redraw, and getView reads
 * those maps for devices without a name. An unnamed device shows its terminal type, plus a 1-based
 * number when its type occurs more than once.
 */
package com.huawei.ott.module.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAdapter extends BaseAdapter
{
    private Context context;
    
    private List<Device> deviceList;
    
    private int selectedItem = 0;
    
    /**
     * Keyed by terminal type. Each later device of a type overwrites the earlier entry, so the
     * value ends up as that type's occurrence count minus one; zero means the type appears once.
     */
    private Map<String, Integer> repeatMap = new HashMap<String, Integer>();
    
    /**
     * Keyed by device id; holds how many earlier devices in the list share that device's terminal
     * type.
     */
    private Map<String, Integer> useMap = new HashMap<String, Integer>();
    
    public DeviceAdapter(Context context)
    {
        this.context = context;
    }
    
    public void setDeviceList(List<Device> deviceList)
    {
        this.deviceList = deviceList;
        // Must run before notifyDataSetChanged, because getView reads both maps for every unnamed
        // device.
        setNameByTerminalType();
        notifyDataSetChanged();
    }
    
    /**
     * Counts, for each device, how many earlier devices share its terminal type.
     */
    public void setNameByTerminalType()
    {
        // Requires deviceList to be set; a null list throws here. For types [A, B, A], the loop
        // gives useMap 0, 0, 1 and leaves repeatMap at A=1, B=0.
        int sizeNum = deviceList.size();
        for (int i=0;i<sizeNum;i++)
        {
            int tempNum = 0;
            // Scans only earlier positions, so the count is this device's rank among devices of
            // the same type.
            for(int j=i-1;j>=0;j--)
            {
                if (deviceList.get(i).getTerminalType().equals(deviceList.get(j).getTerminalType()))
                {
                    tempNum = tempNum+1;
                }
            }
            useMap.put(deviceList.get(i).getDeviceId(), tempNum);
            repeatMap.put(deviceList.get(i).getTerminalType(), tempNum);
        }
    }
    
    @Override
    public int getCount()
    {
        return deviceList != null ? deviceList.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered; a reused row gets its holder back
        // from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.device_list_item, parent, false);
            
            holder.deviceNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.device_name);
            holder.isOnLineTextView = (TextViewExt) convertView
                    .findViewById(R.id.is_online);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (deviceList != null && !deviceList.isEmpty())
        {
            Device device = deviceList.get(position);
            
            if (null != device)
            {
                if (TextUtils.isEmpty(device.getDeviceName()))
                {
                    // Using the [A, B, A] example, the first A has useMap 0 but repeatMap[A] 1, so
                    // it still gets a number. B has 0 in both maps and shows the bare type.
                    if (useMap.get(device.getDeviceId()) <= 0
                            && repeatMap.get(device.getTerminalType()) <= 0)
                    {
                        holder.deviceNameTextView.setText(device
                                .getTerminalType());
                    }
                    else
                    {
                        // The number is useMap + 1, so the two A devices show "A 1" and "A 2".
                        holder.deviceNameTextView.setText(device
                                .getTerminalType()
                                + " "
                                + (useMap.get(device.getDeviceId()) + 1));
                    }
                }
                else
                {
                    holder.deviceNameTextView.setText(device.getDeviceName());
                }
                
                // Only an isOnline value of 1 counts as online; any other value shows the offline
                // text.
                holder.isOnLineTextView.setText(device.getIsOnline() == 1 ? Strings
                        .getInstance().getString(R.string.menu_device_online)
                        : Strings.getInstance().getString(
                                R.string.menu_device_offline));
                
                // On a pad the status text also gets color C8; other devices keep the layout's
                // color.
                if (DeviceInfo.isPad())
                {
                    holder.isOnLineTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
                }
            }
        }
        return convertView;
    }
    
    class ViewHolder
    {
        TextViewExt deviceNameTextView;
        
        TextViewExt isOnLineTextView;
    }
}

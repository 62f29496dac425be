/*
 * Fills the settings menu from an array of string resource IDs, one row per ID, showing each label
 * and, for two known IDs, a current value. The device-name row shows a name taken from the
 * session, the Bluetooth adapter or the terminal type, and guest users see it greyed out with no
 * arrow. The language row shows the display name of the language stored by SettingLanguageUtil,
 * looked up in the session's custom config. The session is fetched on the first getView and reused
 * after that.
 */
package com.huawei.ott.module.setting.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.vpe.cache.SettingLanguageUtil;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.Language;

import java.util.List;

public class SettingsItemAdapter extends BaseAdapter
{
    private static final String TAG = "SettingsItemAdapter";
    
    //设备名称最大限制
    private static final int DEVICE_NAME_MAX_LENGTH = 20;
    
    /**
     * Holds the last value computed by getDeviceName and is overwritten on every call.
     */
    private String deviceName;
    
    /**
     * String resource IDs, one per row. The array's length is the row count, and each ID is also
     * the item that getItem returns.
     */
    private int[] names;
    
    private Activity context;
    
    private LayoutInflater inflater;
    
    private Session session;
    
    /**
     * item view holder
     * 
     */
    public class ViewHolder
    {
        /**
         * item name
         */
        TextViewExt itemName;
        
        /**
         * item content
         */
        TextViewExt itemContent;
        
        /**
         * 向右箭头
         */
        ImageViewExt imgArrow;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            
            inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.item_settings, null);
            
            holder.itemName = (TextViewExt) view.findViewById(R.id.item_name);
            holder.itemContent = (TextViewExt) view.findViewById(R.id.item_content);
            holder.imgArrow = (ImageViewExt) view.findViewById(R.id.item_detail);
            
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        
        // Cached after the first row. getDeviceName reads this field, so it must run only after
        // getView has set it.
        if (null == session)
        {
            session = SessionService.getInstance().getSession();
        }
        
        holder.itemName.setText(Strings.getInstance()
                .getString(names[position]));
        
        // Rows are matched by resource ID rather than position, so the menu order can change
        // freely; other IDs leave the content text untouched.
        if (R.string.device_name == names[position])
        {
            holder.itemContent.setText(getDeviceName());
            
            if (session.isGuest())
            {
                holder.itemContent.setTextColor(Colors.getInstance()
                        .getColor(context.getResources(), R.color.C6));
                holder.imgArrow.setVisibility(View.GONE);
            }
        }
        else if (R.string.menu_setting_language == names[position])
        {
            //目前语言
            holder.itemContent.setText(getLanguageName());
        }
        
        return view;
        
    }
    
    /**
     * Tries the session name, then the default Bluetooth adapter's name, then the terminal type,
     * skipping null or empty values. A 25-character result is cut to its first 20 characters, and
     * an empty result is returned as is.
     */
    public String getDeviceName()
    {
        deviceName = session.getDeviceName();
        
        // 如果 deviceName 为空,取 Bluetooth 设备名称
        if (TextUtils.isEmpty(deviceName))
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            
            // getDefaultAdapter returns null on devices without Bluetooth, so that lookup is
            // skipped there.
            if (null != bluetoothAdapter)
            {
                deviceName = bluetoothAdapter.getName();
            }
        }
        
        // 如果 deviceName 为空,取终端类型
        if (TextUtils.isEmpty(deviceName))
        {
            deviceName = session.getTerminalType();
        }
        
        if (!TextUtils.isEmpty(deviceName)
                && deviceName.length() > DEVICE_NAME_MAX_LENGTH)
        {
            deviceName = deviceName.substring(0, DEVICE_NAME_MAX_LENGTH);
        }
        
        return deviceName;
    }
    
    /**
     * 设置菜单适配器
     * 
     * @param context
     *            界面上下文
     * @param names
     *            菜单名称资源ID列表
     */
    public SettingsItemAdapter(Activity context, int[] names)
    {
        super();
        this.context = context;
        this.names = names;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public Object getItem(int position)
    {
        return names[position];
    }
    
    @Override
    public int getCount()
    {
        return names.length;
    }
    /**
     * 获取当前语言
     */
    private String getLanguageName()
    {
        // Uses its own session lookup, independent of the cached field.
        Session session = SessionService.getInstance().getSession();

        CustomConfig cusConfig = session.getCustomConfig();
        List<ISOCode> isoCodeList = cusConfig.getISOCodeList();
        List<Language> list = cusConfig.getLanguageList();
        
        String languageName = "";
        String language = SettingLanguageUtil.getLanguage();
        // Finds the configured language whose name equals the stored setting, then the first ISO
        // entry with that code. The outer break stops after the first matching language, and the
        // result stays empty if either search fails.
        for(Language languageObj : list)
        {
        	if(!language.equals(languageObj.getName()))
        	{
        		continue;
        	}
        	for(ISOCode iSSCode:isoCodeList)
        	{
        		if(iSSCode.getCode().equals(languageObj.getName()))
        		{
        			languageName = iSSCode.getName();
        			break;
        		}
        	}
        	break;
        }
        
        return languageName;
    }
}

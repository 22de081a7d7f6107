/*
 * Shows a fixed-size popup listing devices or services to link, with up to two tab headers to
 * switch between them. The constructor decides which tabs exist and calls show(). show() inflates
 * the layout, attaches RelationListAdapter to the shared entries list, opens the window and lets
 * updateTabs() pick the starting tab. loadTab() refills entries in place for a tab number; the two
 * tab click listeners call it. ItemClickListener reports the picked entry through the callback and
 * then dismisses the popup.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

// 关联设备或场景
public class DeviceRelationPopup
{
    private final String tag = "DeviceRelationListPopWin";
    
    /**
     * Package-visible because ItemClickListener reads it to map a clicked position back to its
     * RelationEntry; it is null until show() runs.
     */
    RelationListAdapter adapter;
    
    private PopupWindow popupWindow;
    
    private View contentView;
    
    private ListView listView;
    
    /**
     * Device tab header; together with secondBrandView it is looked up in show(), so both are null
     * before that.
     */
    View firstBrandView;
    
    View secondBrandView;
    
    private DeviceRelationCallback callback;
    
    Context context;
    
    /**
     * The adapter is given this very list object, so loadTab must mutate it rather than assign a
     * new list, or the adapter would keep showing the old rows.
     */
    private List<RelationEntry> entries = new ArrayList<RelationEntry>();
    
    private List<DumbDev> devices;
    
    private List<BaseService> services;
    
    /**
     * Tab number under which devices are listed; loadTab compares its argument against this and
     * serviceTab.
     */
    private int deviceTab = 1;
    
    private int serviceTab = 2;
    
    private boolean hasDevices = false;
    
    private boolean hasServices = false;
    
    private AdapterView.OnItemClickListener itemClickListener = 
            new ItemClickListener(this);
    
    /**
     * 构造函数
     */
    public DeviceRelationPopup(Context context, List<DumbDev> devices, int deviceTab, 
            List<BaseService> services, int serviceTab, DeviceRelationCallback callback)
    {
        this.context = context;
        this.callback = callback;
        this.devices = devices;
        this.deviceTab = deviceTab;
        this.services = services;
        this.serviceTab = serviceTab;
        
        // The device tab exists only for a non-null list with deviceTab equal to 1; an empty but
        // non-null list still counts as having devices.
        if(this.devices != null && deviceTab == 1)
        {
            this.hasDevices = true;
            AppLogger.debug(tag, "DeviceRelationListPopWin() 显示设备tab");
        }
        else
        {
            this.hasDevices = false;
        }
        
        // Services likewise need a non-null list and serviceTab equal to 2.
        if(this.services != null && serviceTab == 2)
        {
            this.hasServices = true;
            AppLogger.debug(tag, "DeviceRelationListPopWin() 显示服务tab");
        }
        else
        {
            this.hasServices = false;
        }
        
        // Building the object displays the popup at once, so the Context must be able to host a
        // window at construction time.
        show();
    }

    /**
     * Rebuilds entries for tab number setting: devices are added when setting equals deviceTab,
     * services when it equals serviceTab. If both equal it, both are added, devices first.
     * Example: with deviceTab 1 and serviceTab 2, loadTab(2) lists only services.
     */
    void loadTab(int setting)
    {
        // 更新联动项列表
        entries.clear();
        if (deviceTab == setting && devices != null)
        {
            for (DumbDev dev : devices)
            {
                RelationEntry entry = new RelationEntry(this);
                entry.device = dev;
                entry.isDevice = true;
                entries.add(entry);
            }
        }
        if (serviceTab == setting && this.services != null)
        {
            for (BaseService service : this.services)
            {
                RelationEntry  entry = new RelationEntry(this);
                entry.service = service;
                entry.isDevice = false;
                entries.add(entry);
            }
        }
        // Needs the adapter created by show(), so calling loadTab earlier throws
        // NullPointerException.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * With a null callback the selection is dropped silently; the popup is still dismissed by the
     * caller.
     */
    void notifyServiceSelected(BaseService service)
    {
        if(this.callback != null)
        {
            this.callback.onServiceSelected(service);
        }
    }
    
    void notifyDeviceSelected(DumbDev dev)
    {
        if(this.callback != null)
        {
            this.callback.onDeviceSelected(dev);
        }
    }
    
    /**
     * Three outcomes. With devices, the first header is highlighted and devices load; the second
     * header is shown grey only if services also exist, otherwise it is hidden and the first made
     * unclickable since there is nothing to switch to. With services only, the first header is
     * hidden and the second highlighted and loaded. With neither, both are hidden, the list stays
     * empty and an error is logged.
     */
    private void updateTabs()
    {
        if(hasDevices)
        {
            firstBrandView.setVisibility(View.VISIBLE);
            firstBrandView.setBackgroundResource(R.drawable.rectangle_filleted_corner3_blue_bg);
            // 加载联动项列表
            loadTab(1);
            
            if(hasServices)
            {
                secondBrandView.setVisibility(View.VISIBLE);
                secondBrandView.setBackgroundResource(R.drawable.rectangle_filleted_corner4_gray_bg);
            }
            else
            {
                secondBrandView.setVisibility(View.GONE);
                firstBrandView.setClickable(false);
            }
        }
        else
        {
            firstBrandView.setVisibility(View.GONE);
            if(hasServices)
            {
                secondBrandView.setVisibility(View.VISIBLE);
                secondBrandView.setBackgroundResource(R.drawable.rectangle_filleted_corner3_blue_bg);
                secondBrandView.setClickable(false);
                // 加载联动项列表
                loadTab(2);
            }
            else
            {
                secondBrandView.setVisibility(View.GONE);
                AppLogger.error(tag, "showTab() 使用关联关系弹窗不恰当");
            }
        }
    }
    
    /**
     * 显示
     */
    public void show()
    {
        //加载布局
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dev_list_associate_popwin, null);
        // The adapter wraps entries itself, so later loadTab calls appear after
        // notifyDataSetChanged without re-creating it.
        adapter = new RelationListAdapter(this, context, entries);
        listView = (ListView) contentView.findViewById(R.id.lv_dev_scene_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        // 设置弹窗，需要获取dip传递的大小
        int width = AppRuntime.dipToPx(context, 300);
        // Window size is 300 by 270 dp, converted to pixels for the current density together with
        // the width above.
        int height = AppRuntime.dipToPx(context, 270);
        popupWindow = new PopupWindow(contentView, width, height, false);  
        // 设置点击外部关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background drawable set, outside touch plus focus lets a tap outside the window
        // or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        
        // 显示在父视图的中间
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(contentView);
        
        // Headers are looked up before updateTabs(), which dereferences both and would throw if
        // either id were missing from the layout.
        firstBrandView = contentView.findViewById(R.id.ll_brand_first);
        secondBrandView = contentView.findViewById(R.id.ll_brand_second);
        firstBrandView.setOnClickListener(new FirstBrandClickListener(this));
        secondBrandView.setOnClickListener(new SecondBrandClickListener(this));
        
        updateTabs();
    }
    
    /**
     * 关闭弹窗
     */
    public void dismiss()
    {
        // Nulls the window so a second call does nothing; entries and views are kept.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
        
    }
}

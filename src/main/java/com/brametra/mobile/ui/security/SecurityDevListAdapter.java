/*
 * Backs a grid of security devices sorted by name. Each row shows an icon chosen from login state,
 * device availability and SecurityMgr's active flag, along with location, name and the last
 * trigger time as relative text. Its active background runs while the device is triggered and
 * security applies to it. A click opens SecurityDevHistoryActivity for that device, and getCount
 * also reports emptiness to an optional EmptyStateListener.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.customview.ActiveRoundBg;
import com.brametra.sdk.model.user.DumbDev;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

public class SecurityDevListAdapter extends BaseAdapter {
	/**
	 * Shared by every adapter instance; DevNameComparator keeps no state.
	 */
	public static Comparator<SecurityDevInfo> devComparator = new DevNameComparator();
    private AnimationSet blinkAnimation;
    
    private LayoutInflater inflater;
    private List<SecurityDevInfo> devices;
    private EmptyStateListener emptyListener;
    
    Context context;
     
    public SecurityDevListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		devices = new ArrayList<SecurityDevInfo>();
	
		// 动画效果
		blinkAnimation = new AnimationSet(true);
		// Fades from transparent to opaque over 1000 ms and repeats without end, since -1 is
		// Animation.INFINITE.
		AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
		animation.setRepeatCount(-1);
		animation.setDuration(1000);
		blinkAnimation.addAnimation(animation);
	}
    

    public void setEmptyListener(EmptyStateListener listener){
    	emptyListener = listener;
    }
    
    /**
	 * 按设备名排序后替换当前列表并刷新
	 */
    public void setDevices(List<SecurityDevInfo> list) {
    	// A null list is ignored and the current rows stay. Otherwise the caller's list itself is
    	// sorted in place and then copied, so later changes to it do not reach the adapter.
    	if(list!=null){
	    	AppLogger.debug("SecurityDevListAdapter", ("addList(), list.size() = " + list.size()));
	    	Collections.sort(list, devComparator);
	    	devices.clear();
	        devices.addAll(list);
	        notifyDataSetChanged();
    	}
    }

	@Override
	public int getCount() {
		// 通知监听器，以便在有数据时显示ListView
		if( emptyListener != null ){
			// Runs each time the list view asks for the count, so the listener may get the same
			// value many times.
			emptyListener.onEmptyChanged(devices.size() == 0);
		}
			
		return devices.size();
	}
	
    @Override
    public Object getItem(int position) {
    	// Positions at or past the end return null instead of throwing.
    	if(devices!= null && position < devices.size()){
    		return devices.get(position);
    	}else{
    		return null;
    	}
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.securty_list_gridview_item, null);
			holder = new ViewHolder2(this);
			holder.root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			holder.activeBg = (ActiveRoundBg)convertView.findViewById(R.id.active_bg);
			holder.icon = (ImageView)convertView.findViewById(R.id.device_icon);
			holder.locate = (TextView)convertView.findViewById(R.id.device_locate);
			holder.name = (TextView)convertView.findViewById(R.id.device_name);
			holder.info = (TextView)convertView.findViewById(R.id.device_info);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder2)convertView.getTag();
		}
		
		SecurityDevInfo info = devices.get(position);
		if(info != null){
			// A new listener is set on each bind, so a recycled row opens the device it now shows.
			holder.root.setOnClickListener( new OpenHistoryClickListener(this, info) );
			
			//根据在线状态等加载不同图标
			if(!UserSession.isLoggedIn()){
				// Icon state passed to getIconRes is 0 when logged out, and 2 when logged in and
				// the device is known but not available. Otherwise it is 1 while SecurityMgr is
				// active and 0 when it is not, and the chosen id is written back into info.res_id.
				info.res_id=DeviceManager.getIconRes(info.dev_type, null, 0);
			}else{
				DumbDev dbDev = DeviceManager.findDeviceById(info.dev_id);
				// A device that findDeviceById does not find is treated like an available one.
				if(dbDev!=null && !dbDev.b_available){
					info.res_id=DeviceManager.getIconRes(info.dev_type, null, 2);
				}else{
					if(SecurityMgr.isActive()){
						info.res_id = DeviceManager.getIconRes(info.dev_type, null, 1);
			    	}else{
			    		info.res_id = DeviceManager.getIconRes(info.dev_type, null, 0);
			    	}
				}
			}
			
			holder.icon.setImageResource(info.res_id);
			holder.locate.setText(info.dev_locate);
			holder.name.setText(info.dev_name);

			// Null or empty last_time shows blank text; otherwise it is parsed with
			// DateUtils.parseDate option 1 and formatted relative to now.
			if(TextUtils.isEmpty(info.last_time)){
				holder.info.setText("");
			}else{
				Date trigger_time = DateUtils.parseDate(info.last_time, 1);
				String trigger = DateUtils.formatRelativeTime(trigger_time);
				holder.info.setText(trigger);
			}
			
			AppLogger.debug("SecurityDevListAdapter", "dev trigger="+holder.info.getText()
					+", dev_trigger="+info.dev_trigger
					+", isOpen="+SecurityMgr.isActive()
					+", isSmokeGasDevice="+SecurityMgr.isSpecialDevType(info.dev_type));
			
			// info.dev_trigger为1，报警闪烁；0，不闪烁。
			if( info.dev_trigger == 1 && 
					(SecurityMgr.isActive() 
						|| SecurityMgr.isSpecialDevType(info.dev_type)) ){
				// Example: dev_trigger 1 on a special device type runs even while SecurityMgr is
				// inactive, but a triggered ordinary device runs only while it is active.
				holder.activeBg.setRunning(true);
			}else{
				// Reset explicitly, because a recycled row may still be running from the device it
				// showed before.
				holder.activeBg.setRunning(false);
			}
		}
		
		return convertView;
	}
}

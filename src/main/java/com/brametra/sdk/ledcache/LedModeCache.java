/*
 * Keeps a process-wide cache of LED mode lists per device, keyed by the device id as a string, and
 * keeps it in step with the server through LEDBiz. refreshAll, refreshDevice and deleteMode call
 * the server first and change the cache only when the returned BizRet is ok, then hand that BizRet
 * back. pushMode instead returns the result of reloading the device after the add. Methods that
 * change the cache are synchronized on the class, while getModeList reads the concurrent map
 * without taking that lock.
 */
package com.brametra.sdk.ledcache;

import com.brametra.sdk.biz.LEDBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.UserInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LedModeCache {
	// < dev_id, mode_list >
	private static ConcurrentHashMap<String, LEDModeList> s_led_mode_cache = new ConcurrentHashMap<String, LEDModeList>();
	/**
	 * Together with the delay this allows at most three reload calls, with up to two one-second
	 * pauses between them.
	 */
	private static final int MAX_RELOAD_TRIES = 3;
	private static final long RELOAD_RETRY_DELAY_MS = 1000;
	
	public static BizRet refreshAll(UserInfo uinfo) {
		BizRet r = LEDBiz.qryLEDModes(uinfo);		
		if (r.is_ok()) {
			List<LEDModeList> allLedModes = (List<LEDModeList>)r.m_biz_object;
			// replaceAll clears the cache first, so devices missing from the server reply drop out
			// of the cache.
			replaceAll(allLedModes);		
			
		}	
		return r;
	}
	
	public static BizRet refreshDevice(UserInfo uinfo, int dev_id) {
		BizRet r = LEDBiz.qrySingleLEDMode(uinfo, dev_id);
		if (r.is_ok()){
			LEDModeList modeList = (LEDModeList)r.m_biz_object;
			putModeList(dev_id, modeList);
		}
		return r;
	}
	
	public static BizRet deleteMode(UserInfo uinfo, int dev_id, int mode_id) {
		BizRet r = LEDBiz.delLEDMode(uinfo, dev_id, mode_id);
		
		if (r.is_ok()) {
			removeMode(dev_id, mode_id);
		}
		
		return r;
	}
	
	/**
	 * The result returned is the device reload, not the add. The reload is retried a limited number of times.
	 */
	public static BizRet pushMode(UserInfo uinfo, int dev_id, LEDMode mode) {
		BizRet r = LEDBiz.addLEDMode(uinfo, dev_id, mode);
		
		if (r.is_ok()) {
			// reload the device's modes, retrying while the connection fails
			int tries = 0;
			// Trace: the first pass refreshes without sleeping and tries becomes 1. Later passes
			// sleep first. The loop ends after the third refresh or as soon as the result is not a
			// connection error.
			do {
				if (tries++ > 0) {
					try {
						Thread.sleep(RELOAD_RETRY_DELAY_MS);
					} catch (InterruptedException e) {
						// Restores the interrupt flag and stops retrying. At least one refresh has
						// already run, so r holds the latest reload result.
						Thread.currentThread().interrupt();
						break;
					}
				}
				r = refreshDevice(uinfo, dev_id);
			} while (r.isHttpConnErr() && tries < MAX_RELOAD_TRIES);
		}
		
		return r;
	}
	
	public static LEDModeList getModeList(int dev_id) {
		return s_led_mode_cache.get(String.valueOf(dev_id));
	}
	
	public synchronized static void clear() {
		s_led_mode_cache.clear();
	}
	
	public synchronized static void removeMode(int dev_id, int mode_id) {
		LEDModeList modeList = s_led_mode_cache.get(String.valueOf(dev_id));
		
		if (modeList != null) {
			for (int i = 0; i < modeList.led_mode_list.size(); i++) {
				LEDMode m = modeList.led_mode_list.get(i);			
				
				// Default modes are skipped, so a default mode is never removed even when its id
				// matches.
				if (m.isDefault()) {
					continue;
				}
				
				if (m.mode_id == mode_id) {
					// Breaking right after the removal keeps the loop from running on shifted
					// indexes. Only the first matching mode is removed.
					modeList.led_mode_list.remove(i);
					break;
				}	
			}
		}
	}
	
	// add or update
	public synchronized static void putMode(int dev_id, LEDMode mode) {
		LEDModeList modeList = s_led_mode_cache.get(String.valueOf(dev_id));
		
		if (modeList == null) {
			modeList = new LEDModeList();
		} 
		
		// Defaults to the end of the list, so a mode with a new id is appended. A matching id
		// takes the old mode's slot: ids [1,2,3] with a new 2 give [1,new 2,3].
		int update_index = modeList.led_mode_list.size();
		for (int i = 0; i < modeList.led_mode_list.size(); i++) {
			LEDMode t = modeList.led_mode_list.get(i);
			if (t.mode_id == mode.mode_id) {
				// found old mode
				modeList.led_mode_list.remove(i);
				update_index = i;				
			}		
		}		
		
		modeList.led_mode_list.add(update_index, mode);
		// Needed when a new list was created above, because that list is not in the map yet.
		s_led_mode_cache.put(String.valueOf(dev_id), modeList);
	}
	
	public synchronized static void putModeList(int dev_id,
			LEDModeList modeList) {
		s_led_mode_cache.put(String.valueOf(dev_id), modeList);
	}
		
	private synchronized static void replaceAll(List<LEDModeList> allLedModes) {
		s_led_mode_cache.clear();
		
		for (LEDModeList ledList : allLedModes) {
			s_led_mode_cache.put(String.valueOf(ledList.dev_id), ledList);						
		}	
	}	
	
	
	public synchronized static boolean hasModeNamed(int dev_id, String name) {
		LEDModeList ledList = getModeList(dev_id);
		if (ledList == null) {
			return false;
		}
		for (LEDMode mode : ledList.led_mode_list) {			
			// The match is exact and case-sensitive. A device with no cached list gives false.
			if (mode.name.equals(name)) {
				return true;
			}
		}		
		return false;
	}
}

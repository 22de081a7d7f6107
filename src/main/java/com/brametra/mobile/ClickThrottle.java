/*
 * Treats a call within 500 ms of the last accepted call as a rapid click. Rejected calls do not
 * move the window.
 */
package com.brametra.mobile;

public class ClickThrottle {

	private static long lastClickTime;
	  
    public synchronized static boolean isRapidClick() {  
        long currentTime = System.currentTimeMillis();       
        if (currentTime - lastClickTime < 500) {  
            return true;  
        }  
        lastClickTime = currentTime;  
        return false;  
    }  
	
}

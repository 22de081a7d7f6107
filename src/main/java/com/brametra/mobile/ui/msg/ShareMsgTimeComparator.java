/*
 * Orders share messages by send_time, ascending under Collections.sort, by parsing each time with
 * DateUtils and comparing milliseconds. Pairs where either side cannot be compared are treated as
 * equal.
 */
package com.brametra.mobile.ui.msg;

import android.text.TextUtils;

import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.Comparator;

/**
 * 排序比较器：按消息的发送时间比较两条消息<br>
 * 任一消息为空或发送时间为空时视为相等
 * 
 * @see LongStringComparator
 */
public class ShareMsgTimeComparator implements Comparator
{
    public int compareSendTime(ShareMsg x, ShareMsg y)
    {
        int end = 0;
        if ((x == null || TextUtils.isEmpty(x.send_time)) 
        		|| (y == null || TextUtils.isEmpty(y.send_time)))
        	return end;

        try
        {
        	long lx = DateUtils.parseDate(x.send_time).getTime();
        	long ly = DateUtils.parseDate(y.send_time).getTime();
            	
	        // 大于时返回正整数，Collections.sort（重写的compare）实现由小到大进行排列
            if (lx > ly)
                return 1;
            if (lx == ly)
                return 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            AppLogger.errorException("MsgComparator", e);
        }
        
        // Reached when x is earlier or when parsing fails, so an unparsable time orders x before
        // y.
        return -1;
    }

	@Override
	public int compare(Object obj
            , Object obj2)
	{
		return compareSendTime((ShareMsg) obj
                , (ShareMsg) obj2);
	}
}

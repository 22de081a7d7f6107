/*
 * Orders strings holding long integers by numeric value, ascending under Collections.sort. Each
 * string is trimmed and parsed, so "10" sorts after "9", unlike plain string order.
 */
package com.brametra.mobile.ui.msg;

import java.util.Comparator;

/**
 * 排序比较器：按数值大小比较两个长整型数字的字符串
 */
final class LongStringComparator implements Comparator
{
    public int compareNumeric(String s1, String s2)
    {
        // A null, blank or non-numeric value throws instead of comparing.
        long l1 = Long.parseLong(s1.trim());
        long l2 = Long.parseLong(s2.trim());
        
        // 大于时返回正整数，Collections.sort实现由小到大进行排列
        if (l1 > l2)
            return 1;
        else if (l1 < l2)
            return -1;
        else
            return 0;
    }

	@Override
	public int compare(Object obj
            , Object obj2)
	{
		return compareNumeric((String)obj
                , (String)obj2);
	}
}

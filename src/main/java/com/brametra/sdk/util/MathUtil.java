package com.brametra.sdk.util;

public class MathUtil {

    /**
     * 限制一个值在最小到最大值之间，如果比最小值小的话，就等于最小值，如果比最大值大的话，就等于最大值，
     * 否则等于本身值。
     *
     * @param limitedValue 预限制的数值
     * @param minValue     数值的最小值
     * @param maxValue     数值的最大值
     * @return 最大最小值之间的数值，或为本值
     */
    public static int limitValue(int limitedValue, int minValue, int maxValue) {
        int finalValue;

        // Example: (15, 0, 10) gives 10 and (-3, 0, 10) gives 0. When minValue > maxValue, the min
        // test wins: (5, 8, 2) gives 8.
        if (limitedValue < minValue) finalValue = minValue;
        else if (limitedValue > maxValue) finalValue = maxValue;
        else finalValue = limitedValue;

        return finalValue;
    }

}

/*
 * Plain data holder of public arrays for text, offsets, colours, sizes and locations.
 */
package com.brametra.models;

public class TextData
{
    public int[] Offset_X;
    public int[] Offset_Y;
    public String[] Text;
    public int[] TextColor;
    public int[] TextSize;
    public String[] location;
}

/*
 * Plain data holder: float column values, their names and a units label.
 */
package com.brametra.models;

public class ColumnData
{
    public float[] ColumnData;
    public String[] ColumnName;
    public String UnitsText;
}

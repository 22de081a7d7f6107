/*
 * Holds the single TipManager that getInstance returns; it is created when this class loads.
 */
package com.brametra.mobile.ui.newmain;

// 显示单例模式
public class TipManagerHolder
{
    static TipManager instance = new TipManager();
}

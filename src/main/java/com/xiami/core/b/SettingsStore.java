/*
 * Declares reading and writing of named string and long values through an Android context; both
 * write methods return an int result.
 */
package com.xiami.core.b;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 保存/取数据
 */
public interface SettingsStore {
    public String getString(Context context, String name);
    public String getStoredString(ContextWrapper ctx, String name);
    public int writeString(ContextWrapper ctx, String name, String value);
    public int writeLong(ContextWrapper ctx, String name, long value);
    public long getLong(ContextWrapper ctx, String name);
}

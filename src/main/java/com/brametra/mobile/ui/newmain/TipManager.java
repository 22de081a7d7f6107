/*
 * Tracks which numbered tips are shown, saves that set as a comma-separated list in
 * SharedPreferences, and tells a TipListener about every change. init must run first: it stores
 * the application context, reloads the saved set and replays onTipShown for each saved tip. Before
 * init, showTip, cleanTip and cleanAllTips do nothing. A separate disabled set blocks showTip for
 * chosen ids but lives only in memory. Most methods check that they run on the main thread.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brametra.mobile.ui.newmain.update.SceneOrder;
import com.brametra.sdk.util.ThreadUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TipManager
{
    private Context m_context;
    private TipListener m_listener;
    /**
     * This set is never saved and clearing never consults it, so disabling a tip leaves an already
     * shown one in place.
     */
    private Set<Integer> m_tipDisabled = new HashSet<Integer>();

    private Set<Integer> m_tipShown = new HashSet<Integer>();

    TipManager()
    {
    }

    private Set<Integer> loadTips()
    {
        Set<Integer> tips = new HashSet<Integer>();
        SharedPreferences sp = m_context.getSharedPreferences("new_tip_center_sp", Context.MODE_PRIVATE);
        String str = sp.getString("sp_param", null);
        if (!TextUtils.isEmpty(str))
        {
            // For a stored value of 3,7,x the third entry fails to parse, yields -1 and is
            // dropped, giving {3,7}; for the same reason an id of -1 never survives a reload.
            String[] arr = str.split(",");
            int i = 0;
            int length = arr.length;
            while (i < length)
            {
                int tip = SceneOrder.parseInt(arr[i], -1);
                if (tip != -1)
                    tips.add(tip);
                i++;
            }
        }
        return tips;
    }

    private void saveTips(Set<Integer> tips)
    {
        StringBuilder sb = new StringBuilder();
        if (tips != null)
        {
            Iterator<Integer> iterator = tips.iterator();
            while (iterator.hasNext())
            {
                Integer integer = iterator.next();
                // Id 0 is skipped, so it can be shown in memory but is lost on the next init.
                if (integer != 0)
                    sb.append(integer).append(',');
            }
        }
        // Removes the trailing comma, so {3,7} is saved as 3,7 in set iteration order; an empty
        // set saves an empty string.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        // commit writes synchronously on the calling thread.
        m_context.getSharedPreferences("new_tip_center_sp", Context.MODE_PRIVATE).edit().putString("sp_param", sb.toString()).commit();
    }

    public static TipManager getInstance()
    {
        return TipManagerHolder.instance;
    }

    public void cleanAllTips()
    {
        ThreadUtil.checkMainThread("cleanAllTips");
        if (hasContext())
        {
            // The copy lets listeners hear about each cleared id after the live set has been
            // emptied and saved.
            Set<Integer> cleared = new HashSet<Integer>(m_tipShown);
            m_tipShown.clear();
            saveTips(m_tipShown);
            if (m_listener != null)
            {
                Iterator<Integer> iterator = cleared.iterator();
                while (iterator.hasNext())
                {
                    Integer integer = iterator.next();
                    m_listener.onTipCleared(integer);
                }
            }
        }
    }

    public void cleanTip(int tip)
    {
        ThreadUtil.checkMainThread("cleanTip");
        if (hasContext() && m_tipShown.contains(tip))
        {
            m_tipShown.remove(tip);
            saveTips(m_tipShown);
            if (m_listener != null)
                m_listener.onTipCleared(tip);
        }
    }

    public void disableTip(int tip)
    {
        ThreadUtil.checkMainThread("disableTip");
        m_tipDisabled.add(tip);
    }

    public void enableTip(int tip)
    {
        ThreadUtil.checkMainThread("enableTip");
        if (m_tipDisabled.contains(tip))
            m_tipDisabled.remove(tip);
    }

    public void init(Context context, TipListener listener)
    {
        ThreadUtil.checkMainThread("init");
        m_context = context.getApplicationContext();
        m_listener = listener;
        m_tipShown = loadTips();
        if ((m_tipShown.size() > 0) && (m_listener != null))
        {
            Iterator<Integer> iterator = m_tipShown.iterator();
            while (iterator.hasNext())
            {
                Integer integer = iterator.next();
                m_listener.onTipShown(integer);
            }
        }
    }

    public boolean hasTip(int tip)
    {
        ThreadUtil.checkMainThread("hasTip");
        // Can be called before init, but then the set is empty and the answer is false.
        return m_tipShown.contains(tip);
    }

    public void setListener(TipListener listener)
    {
        this.m_listener = listener;
    }

    public void showTip(int tip)
    {
        ThreadUtil.checkMainThread("showTip");
        if (hasContext() && !m_tipDisabled.contains(tip))
        {
            // A tip that is already shown is neither saved again nor reported again.
            if (!m_tipShown.contains(tip))
            {
                m_tipShown.add(tip);
                saveTips(m_tipShown);
                if (m_listener != null)
                    m_listener.onTipShown(tip);
            }
        }
    }

    private boolean hasContext()
    {
        return m_context != null;
    }

}

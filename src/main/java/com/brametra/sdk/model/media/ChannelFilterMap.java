/*
 * Builds a fixed registry of filter choices when the class loads. For each of five categories, a
 * static initializer turns the three rows of its string array into lists and wraps them in a
 * ChannelFilterInfo stored under a tid from "1" to "5". Callers then fetch a category's lists by
 * tid through getFilter. All state is static and is filled once, so the registry is complete
 * before any getFilter call can run.
 */
package com.brametra.sdk.model.media;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelFilterMap {

	/**
	 * Registry keyed by tid strings "1" to "5", filled only by the static block below.
	 */
	private static HashMap<String, ChannelFilterInfo> m_map = new HashMap<String, ChannelFilterInfo>();
	/**
	 * Row 0 is the item list, row 1 the area list and row 2 the year list. The static block reads
	 * the rows by these indexes, so reordering the rows would swap the lists. In each row the
	 * first entry is the no-restriction choice.
	 */
	static String[][] movie_filter = new String[][] {
		{"全部", "喜剧", "爱情", "动作", "科幻", "恐怖", "战争", "犯罪", "动画", "剧情", "古装", "武侠", "奇幻", "冒险", "悬疑"}, /*item list*/
		{"不限", "中国", "美国", "香港", "台湾", "日本", "韩国", "法国", "英国", "印度"}, /*area list*/
		{"不限", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000","1990"}  /*year list*/
	};
	
	static String[][] tv_filter = new String[][] {
		{"全部", "古装", "偶像", "战争", "情感", "历史", "剧情", "动作", "犯罪", "科幻", "神话", "TVB"},
		{"不限", "中国", "美国", "韩国", "日本", "香港", "台湾", "英国", "新加坡", "泰国"},
		{"不限", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000","1990"}
	};
	
	static String[][] art_filter = new String[][] {
		{"全部", "选秀", "访谈", "情感", "音乐", "旅游"},
		{"不限", "中国", "台湾", "香港", "韩国", "美国", "英国", "法国", "新加坡"},
		{"不限", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000","1990"}
	};
	
	static String[][] anim_filter = new String[][] {
		{"全部", "搞笑", "热血", "冒险", "校园", "亲子", "励志", "益智", "推理", "机战", "动作"},
		{"不限", "中国", "日本", "美国", "法国", "英国", "韩国", "香港", "台湾"},
		{"不限", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000","1990"}
	};
	
	static String[][] doc_filter = new String[][] {
		{"全部", "科技", "地理", "军事", "历史", "社会", "人物", "探索", "文化"},
		{"不限", "中国", "美国", "其他"},
		{"不限", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000","1990"}
	};
	
	
	static {
		
		/*电影筛选条件*/
		ArrayList<String>	m1_item = new ArrayList<String>();
		// Copies each row into a new ArrayList element by element, giving mutable lists that
		// ChannelFilterInfo keeps by reference.
		for (int i = 0; i < movie_filter[0].length; i++) {
			m1_item.add(movie_filter[0][i]);
		}
		ArrayList<String>	m1_area = new ArrayList<String>();
		for (int i = 0; i < movie_filter[1].length; i++) {
			m1_area.add(movie_filter[1][i]);
		}
		ArrayList<String>	m1_year = new ArrayList<String>();
		for (int i = 0; i < movie_filter[2].length; i++) {
			m1_year.add(movie_filter[2][i]);
		}
		// tid "1" gets the movie arrays.
		m_map.put("1", new ChannelFilterInfo("1", m1_item, m1_area, m1_year));

		/*电视剧*/
		ArrayList<String> m2_item = new ArrayList<String>();
		for (int i = 0; i < tv_filter[0].length; i++) {
			m2_item.add(tv_filter[0][i]);
		}
		ArrayList<String> m2_area = new ArrayList<String>();
		for (int i = 0; i < tv_filter[1].length; i++) {
			m2_area.add(tv_filter[1][i]);
		}
		ArrayList<String> m2_year = new ArrayList<String>();
		for (int i = 0; i < tv_filter[2].length; i++) {
			m2_year.add(tv_filter[2][i]);
		}
		// tid "2" gets the TV series arrays.
		m_map.put("2", new ChannelFilterInfo("2", m2_item, m2_area, m2_year));

		/*动画*/
		ArrayList<String> m3_item = new ArrayList<String>();
		for (int i = 0; i < anim_filter[0].length; i++) {
			m3_item.add(anim_filter[0][i]);
		}
		ArrayList<String> m3_area = new ArrayList<String>();
		for (int i = 0; i < anim_filter[1].length; i++) {
			m3_area.add(anim_filter[1][i]);
		}
		ArrayList<String> m3_year = new ArrayList<String>();
		for (int i = 0; i < anim_filter[2].length; i++) {
			m3_year.add(anim_filter[2][i]);
		}
		// tid "3" uses anim_filter even though art_filter is declared before it; tids follow this
		// block, not the order of the array declarations.
		m_map.put("3", new ChannelFilterInfo("3", m3_item, m3_area, m3_year));

		/*综艺*/
		ArrayList<String> m4_item = new ArrayList<String>();
		for (int i = 0; i < art_filter[0].length; i++) {
			m4_item.add(art_filter[0][i]);
		}
		ArrayList<String> m4_area = new ArrayList<String>();
		for (int i = 0; i < art_filter[1].length; i++) {
			m4_area.add(art_filter[1][i]);
		}
		ArrayList<String> m4_year = new ArrayList<String>();
		for (int i = 0; i < art_filter[2].length; i++) {
			m4_year.add(art_filter[2][i]);
		}
		// tid "4" gets art_filter, whose item row has six entries.
		m_map.put("4", new ChannelFilterInfo("4", m4_item, m4_area, m4_year));
		
		/*纪录片*/
		ArrayList<String> m5_item = new ArrayList<String>();
		for (int i = 0; i < doc_filter[0].length; i++) {
			m5_item.add(doc_filter[0][i]);
		}
		ArrayList<String> m5_area = new ArrayList<String>();
		for (int i = 0; i < doc_filter[1].length; i++) {
			m5_area.add(doc_filter[1][i]);
		}
		ArrayList<String> m5_year = new ArrayList<String>();
		for (int i = 0; i < doc_filter[2].length; i++) {
			m5_year.add(doc_filter[2][i]);
		}
		// tid "5" gets doc_filter, whose area row holds only four choices.
		m_map.put("5", new ChannelFilterInfo("5", m5_item, m5_area, m5_year));

	}
	
	
	/**
	 * Returns null for any tid outside "1" to "5". The returned object and its lists are shared by
	 * all callers, so changing them changes what every later caller sees.
	 */
	public static ChannelFilterInfo getFilter(String tid) {
		return m_map.get(tid);
	}
	
	

}

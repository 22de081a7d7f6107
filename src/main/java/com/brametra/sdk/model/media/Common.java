/*
 * Lists TV channel groups as pairs of key and display label.
 */
package com.brametra.sdk.model.media;

public class Common {
	public static String[][] tv_type = new String[][] {
		{"favorite", "我的常用频道"},
		{"cctv", "央视"}, 
		{"local", "本地"}, 
		{"satellite", "卫视"}, 
		{"hd", "高清"}
	};
	
}

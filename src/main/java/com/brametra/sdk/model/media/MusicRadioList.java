/*
 * Keeps a fixed set of music radio entries in two static collections, a list in insertion order
 * and a map keyed by radio_id. initRadioList fills both, and the constructor simply calls it, so
 * creating an instance resets the shared state that every caller sees. The RADIO_* constants
 * supply the ids, which also serve as the map keys.
 */
package com.brametra.sdk.model.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicRadioList {
	/*电台根据id返回的类型*/
	public final static String RADIO_MUSIC = "music";
	/**
	 * These ids double as keys in radio_map, so looking up a constant that no entry uses returns
	 * null.
	 */
	public final static String RADIO_NEW = "new";
	public final static String RADIO_ROMANTIC = "romantic";
	public final static String RADIO_RELAX = "relax";
	public final static String RADIO_SINGLE = "single";
	public final static String RADIO_CLASSIC = "classic";
	public final static String RADIO_FOREIGN = "foreign";
	public final static String RADIO_KTV = "ktv";
	public final static String RADIO_DAILY_RECOMMEND = "daily.recommend";
	public final static String RADIO_RANK = "xiami.rank";
	public final static String RADIO_FAVORITE = "favorite";
	
	/**
	 * Static and public, so any code can change these collections directly. Until initRadioList
	 * runs at least once, both are empty.
	 */
	public static List<MusicRadio> radio_list = new ArrayList<MusicRadio>();
	public static HashMap<String, MusicRadio> radio_map = new HashMap<String, MusicRadio>();
	
	/**
	 * Has no per-instance state; its only effect is to rebuild the static collections.
	 */
	public MusicRadioList() {
		initRadioList();
	}
	
	/**
	 * Both collections are cleared first, so a second call leaves radio_list and radio_map
	 * with ten entries each, all pointing at the newer objects.
	 */
	public static void initRadioList() {
		radio_list.clear();
		radio_map.clear();
		// The favorite entry is added first, so it sits at index 0 of radio_list.
		MusicRadio m1 = new MusicRadio("我的收藏", RADIO_FAVORITE);
		// The URL is set after construction with setUrl, not through the constructor that takes
		// three arguments.
		m1.setUrl("http://203.0.113.140:20000/music/user_action.php?eventID=qry.fav&MOBILE=00000000000&HOME_ID=00000000&PAGE=&PAGESIZE=");
		radio_list.add(m1);
		
		MusicRadio m2 = new MusicRadio("每日精选", RADIO_DAILY_RECOMMEND);
		m2.setUrl("http://api.selvanix.com/api?av=android_41&method=Recommend.DailySongs&ids&api_key=YOUR_API_KEY&call_id=1385445399040&api_sig=YOUR_API_SIG");
		radio_list.add(m2);

		MusicRadio m3 = new MusicRadio("热门排行", RADIO_RANK);
		m3.setUrl("http://spark.api.selvanix.com/api?id=680963&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419308774.932941&v=1.1&network=1&");
		radio_list.add(m3);

		MusicRadio m4 = new MusicRadio("轻松舒缓", RADIO_RELAX);
		m4.setUrl("http://spark.api.selvanix.com/api?id=51960&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419308154.669569&v=1.1&network=1&");
		radio_list.add(m4);
		
		MusicRadio m5 = new MusicRadio("KTV热门", RADIO_KTV);
		m5.setUrl("http://spark.api.selvanix.com/api?id=249874&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419308670.648538&v=1.1&network=1&");
		radio_list.add(m5);
		
		MusicRadio m6 = new MusicRadio("经典老歌", RADIO_CLASSIC);
		m6.setUrl("http://spark.api.selvanix.com/api?id=66872&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419309027.79859&v=1.1&network=1&");
		radio_list.add(m6);
		
		MusicRadio m7 = new MusicRadio("新歌推荐", RADIO_NEW);
		m7.setUrl("http://spark.api.selvanix.com/api?id=3&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419309086.699006&v=1.1&network=1&");
		radio_list.add(m7);
		
		MusicRadio m8 = new MusicRadio("欧美金曲", RADIO_FOREIGN);
		m8.setUrl("http://spark.api.selvanix.com/api?id=1017231&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419309393.519315&v=1.1&network=1&");
		radio_list.add(m8);
		
		MusicRadio m9 = new MusicRadio("轻音乐", RADIO_MUSIC);
		m9.setUrl("http://spark.api.selvanix.com/api?id=57564&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419310191.219655&v=1.1&network=1&");
		radio_list.add(m9);
		
		MusicRadio m10 = new MusicRadio("甜蜜约会", RADIO_ROMANTIC);
		m10.setUrl("http://spark.api.selvanix.com/api?id=1020437&method=Radios.detail&app_v=4040500&api_sig=YOUR_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=YOUR_DEVICE_ID&platform_id=2&proxy=0&ch=201200&call_id=1419309987.331725&v=1.1&network=1&");
		radio_list.add(m10);
		
		// The map is built from the finished list, so both hold the same objects. A repeated
		// radio_id would leave only the later entry in the map, while the list would keep both.
		// With the ten distinct ids here, each collection ends with ten entries.
		for(int i=0; i<radio_list.size(); i++) {
			MusicRadio tmp = radio_list.get(i);
			radio_map.put(tmp.radio_id, tmp);
		}
	}
	
	
	
}

/*
 * Keeps a fixed in-memory set of music radios, each with a display name, an id and a request URL,
 * and lets callers look one up by id. loadRadios must run before getRadioById finds anything. Both
 * collections are static and shared by every caller.
 */
package com.brametra.mobile.music;

import com.brametra.sdk.model.media.MusicRadio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadioCatalog {

	// 初始化默认电台列表
	private static List<MusicRadio> radioList = new ArrayList<MusicRadio>();
	/**
	 * Id-to-radio index rebuilt from radioList. It is never cleared, so an entry stays until the
	 * same id is put again.
	 */
	private static HashMap<String, MusicRadio> radiosById = new HashMap<String, MusicRadio>();

	/**
	 * Returns null for an unknown id or before loadRadios has run.
	 */
	public static MusicRadio getRadioById(String rid) {
		return radiosById.get(rid);
	}

	public static void loadRadios() {
		// Clearing first keeps repeated calls from adding a second copy of each radio to the list.
		radioList.clear();

		// 默认电台列表
		MusicRadio radio = new MusicRadio("我的收藏" ,"favorite");
		// Ten radios are added in a fixed order with the favourites entry first, and that order
		// becomes the list order.
		radio.setUrl("http://203.0.113.10:20000/music/user_action.php?eventID=qry.fav&MOBILE=13800000000&HOME_ID=88800108&PAGE=&PAGESIZE=");
		radioList.add(radio);

		radio = new MusicRadio("每日精选" ,"daily.recommend");
		radio.setUrl("http://api.selvanix.com/api?av=android_41&method=Recommend.DailySongs&ids&api_key=YOUR_XIAMI_API_KEY&call_id=1385445399040&api_sig=YOUR_XIAMI_API_SIG");
		radioList.add(radio);

		radio = new MusicRadio("热门排行" ,"xiami.rank");
		radio.setUrl("http://spark.api.selvanix.com/api?id=680963&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419308774.932941&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("轻松舒缓","relax");
		radio.setUrl("http://spark.api.selvanix.com/api?id=51960&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419308154.669569&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("KTV热门","ktv");
		radio.setUrl("http://spark.api.selvanix.com/api?id=249874&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419308670.648538&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("经典老歌","classic");
		radio.setUrl("http://spark.api.selvanix.com/api?id=66872&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419309027.79859&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("新歌推荐","new");
		radio.setUrl("http://spark.api.selvanix.com/api?id=3&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419309086.699006&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("欧美金曲","foreign");
		radio.setUrl("http://spark.api.selvanix.com/api?id=1017231&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419309393.519315&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("轻音乐","music");
		radio.setUrl("http://spark.api.selvanix.com/api?id=57564&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419310191.219655&v=1.1&network=1&");
		radioList.add(radio);

		radio = new MusicRadio("甜蜜约会","romantic");
		radio.setUrl("http://spark.api.selvanix.com/api?id=1020437&method=Radios.detail&app_v=4040500&api_sig=YOUR_SPARK_API_SIG&type=0&lg=1&api_key=YOUR_SPARK_API_KEY&device_id=E0851CEE-2A35-4980-B16C-A4C49D1E0772&platform_id=2&proxy=0&ch=201200&call_id=1419309987.331725&v=1.1&network=1&");
		radioList.add(radio);


		// Indexing runs only after the list is complete. A later radio with the same radio_id
		// replaces an earlier one in the map, and each reload swaps in fresh objects under the
		// same ids.
		for (int i = 0; i < radioList.size(); i++) {
			MusicRadio rd = radioList.get(i);
			radiosById.put(rd.radio_id, rd);
		}
	}

}

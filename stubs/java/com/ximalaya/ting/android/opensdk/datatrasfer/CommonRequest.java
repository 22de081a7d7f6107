package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Ximalaya open SDK (an outside SDK no registry serves; its own servers can't be
 * had): the three content queries the app makes. Each runs on a thread of its own as an HTTP GET
 * to the content endpoints of the cloud stand-in (xmly/albums, xmly/search_albums,
 * xmly/search_tracks) with the caller's parameters, and hands the JSON turned into the SDK's
 * models to the callback on the main thread. The server is host:port from System property
 * {@link #SERVER_PROPERTY}, else from "brametra.bootstrap" (the cloud stand-in's address).
 */
public class CommonRequest {
	public static final String SERVER_PROPERTY = "ximalaya.server";
	/** Code for a request that reached no server or got no readable answer. */
	public static final int ERROR_NETWORK = 604;

	private static final int TIMEOUT_MS = 15000;
	private static Handler mainHandler;

	/** Albums of category_id (0: all), sorted by calc_dimension, page/count. */
	public static void getAlbumList(Map<String, String> params, final IDataCallBack<AlbumList> callback) {
		request("xmly/albums", params, new Parser<AlbumList>() {
			public AlbumList parse(JSONObject json) throws JSONException {
				AlbumList list = new AlbumList();
				list.setAlbums(albums(json.optJSONArray("albums")));
				list.setTotalCount(json.optInt("total_count"));
				return list;
			}
		}, callback);
	}

	/** Albums whose title or intro holds q, page/count. */
	public static void getSearchedAlbums(Map<String, String> params, final IDataCallBack<SearchAlbumList> callback) {
		request("xmly/search_albums", params, new Parser<SearchAlbumList>() {
			public SearchAlbumList parse(JSONObject json) throws JSONException {
				SearchAlbumList list = new SearchAlbumList();
				list.setAlbums(albums(json.optJSONArray("albums")));
				list.setTotalCount(json.optInt("total_count"));
				return list;
			}
		}, callback);
	}

	/** Tracks whose title or intro holds q, page/count. */
	public static void getSearchedTracks(Map<String, String> params, final IDataCallBack<SearchTrackList> callback) {
		request("xmly/search_tracks", params, new Parser<SearchTrackList>() {
			public SearchTrackList parse(JSONObject json) throws JSONException {
				SearchTrackList list = new SearchTrackList();
				list.setTracks(tracks(json.optJSONArray("tracks")));
				list.setTotalCount(json.optInt("total_count"));
				return list;
			}
		}, callback);
	}

	/** Tracks of the album album_id, in album order, page/count. */
	public static void getTracks(Map<String, String> params, final IDataCallBack<TrackList> callback) {
		request("xmly/tracks", params, new Parser<TrackList>() {
			public TrackList parse(JSONObject json) throws JSONException {
				TrackList list = new TrackList();
				list.setTracks(tracks(json.optJSONArray("tracks")));
				list.setTotalCount(json.optInt("total_count"));
				return list;
			}
		}, callback);
	}

	private interface Parser<T> {
		T parse(JSONObject json) throws JSONException;
	}

	static List<Album> albums(JSONArray array) throws JSONException {
		List<Album> albums = new ArrayList<Album>();
		for (int i = 0; array != null && i < array.length(); i++) {
			albums.add(Album.fromJson(array.getJSONObject(i)));
		}
		return albums;
	}

	static List<Track> tracks(JSONArray array) throws JSONException {
		List<Track> tracks = new ArrayList<Track>();
		for (int i = 0; array != null && i < array.length(); i++) {
			tracks.add(Track.fromJson(array.getJSONObject(i)));
		}
		return tracks;
	}

	/**
	 * No app key or signature is added, so the parameters go out exactly as the caller gave them
	 * and no init call is needed first. The Ximalaya SDK, by contrast, must be initialised with
	 * the app's secret and signs each request.
	 */
	private static <T> void request(final String path, final Map<String, String> params, final Parser<T> parser,
			final IDataCallBack<T> callback) {
		new Thread("xmly-request") {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(get(url(path, params)));
					int ret = json.optInt("ret", 0);
					if (ret != 0) {
						deliverError(callback, ret, json.optString("msg"));
					} else {
						deliver(callback, parser.parse(json));
					}
				} catch (IOException | JSONException e) {
					deliverError(callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	static String url(String path, Map<String, String> params) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY, System.getProperty("brametra.bootstrap"));
		if (server == null || server.isEmpty()) {
			throw new IOException("no Ximalaya server set (" + SERVER_PROPERTY + ")");
		}
		StringBuilder sb = new StringBuilder("http://").append(server).append('/').append(path);
		char sep = '?';
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
				sep = '&';
			}
		}
		return sb.toString();
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		try {
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static <T> void deliver(final IDataCallBack<T> callback, final T result) {
		mainHandler().post(new Runnable() {
			public void run() {
				callback.onSuccess(result);
			}
		});
	}

	private static void deliverError(final IDataCallBack<?> callback, final int code, final String msg) {
		mainHandler().post(new Runnable() {
			public void run() {
				callback.onError(code, msg);
			}
		});
	}
}

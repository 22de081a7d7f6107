/*
 * Client for the music backend and the Xiami SDK. Backend calls build a GET or POST URL from
 * UserSession and AppEnv values, send it through HttpUtils and turn the reply into a BizRet whose
 * m_biz_object is replaced by parsed models. SDK calls go through a passed XiamiSdk client and map
 * its exceptions to codes. Command-style calls instead reduce the reply to its integer "ret" field
 * via postCommand or getCommandResult. In the parsing methods a failure to read the reply sets
 * code 600, and playSong runs getSongListenUrl before its play request.
 */
package com.brametra.mobile.music3;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;
import com.xiami.core.exceptions.AuthExpiredException;
import com.xiami.core.exceptions.ResponseErrorException;
import com.xiami.sdk.XiamiSdk;
import com.xiami.sdk.utils.Encryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class XiamiBiz {
    private static int postCommand(String url, JSONObject msg) {
        // Returns the reply's "ret" value, the HTTP code when the POST is not OK, or -1 when
        // anything throws, including a non-JSON body or a missing "ret".
        int resultCode = -1;
        try {
            HttpRet ret = HttpUtils.postJson(url, msg);
            if (!ret.is_ok()) {
                AppLogger.error("XiamiBiz", "postCommand() url=" + url + ", json=" + msg.toString() + ", code=" + ret.m_http_code);
                resultCode = ret.m_http_code;
            } else {
                AppLogger.debug("XiamiBiz", "postCommand() url=" + url + ", json=" + msg.toString() + ", m_http_content=" + ret.m_http_content);
                JSONObject jsonObject = new JSONObject(ret.m_http_content);
                // Two reply shapes are accepted: {"ret":0} yields 0, while a {"json_data":...}
                // body is Base64-decoded first and its inner "ret" is used, so an inner
                // {"ret":5752} yields 5752.
                if (jsonObject.has("json_data")) {
                    String retStr = Base64Codec.decode(jsonObject.getString("json_data"));
                    AppLogger.debug("XiamiBiz", "postCommand() , ret_str = " + retStr);
                    resultCode = new JSONObject(retStr).getInt("ret");
                } else {
                    resultCode = jsonObject.getInt("ret");
                }
            }
        } catch (Exception e) {
            AppLogger.errorException("XiamiBiz",e);
        }
        return resultCode;
    }

    /**
     * Fetches the radio list. On an OK reply m_biz_object arrives as a JSONObject and leaves as a
     * List<XiamiRadio>; a non-OK reply is only logged and returned as is.
     */
    public static BizRet queryRadios() {
        String requestUrl = AppEnv.MUSIC_ACTION_URL + "?eventID=" + "qry.radio_list_app";
        requestUrl += ("&SID=" + UserSession.getUserInfo().session_id);
        requestUrl += "&AUDIO_TYPE=xiami";
        BizRet ret = HttpUtils.getBizRet(requestUrl);
        if (!ret.is_ok()) {
            AppLogger.error("XiamiBiz", "queryRadios() failed. code=" + ret.m_biz_code
                    + ", msg=" + ret.m_biz_msg);
        } else {
            List<XiamiRadio> resultList = new ArrayList<>();
            try {
                JSONObject responseObject = (JSONObject) ret.m_biz_object;
                // A zero count yields an empty list without reading radio_list, so that key may be
                // absent.
                if (responseObject.getInt("count") == 0) {
                    ret.m_biz_object = resultList;
                } else {
                    JSONArray arr = responseObject.getJSONArray("radio_list");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject itemObj = arr.getJSONObject(i);
                        XiamiRadio item = new XiamiRadio();
                        item.setId(itemObj.getString("radio_id"));
                        item.setName(itemObj.getString("radio_name"));
                        item.setLogo(itemObj.getString("logo"));
                        // play_count is optional and becomes 0 when missing; the getString fields
                        // are required, and any missing one aborts the whole list.
                        item.setPlayCount(itemObj.optInt("play_count"));
                        resultList.add(item);
                    }
                    ret.m_biz_object = resultList;
                }
            } catch (Exception e) {
                AppLogger.errorException("XiamiBiz", e);
                // The list is only assigned after the loop, so with code 600 m_biz_object may
                // still be the raw JSONObject; callers must test the code before casting.
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }

    /**
     * Adds a song to the user's favourites by POSTing its fields and mapping the command result
     * into a fresh BizRet.
     */
    public static BizRet favSong(XiamiSong song) {
        BizRet ret = new BizRet();
        String url = AppEnv.MUSIC_USER_ACTION_URL + "?eventID=fav.song";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url += "&SID=" + UserSession.getSessionId();
        url += "&CID=" + AppEnv.m_channel_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        JSONObject obj = new JSONObject();
        try {
            obj.put("song_id", song.getId());
            obj.put("song_name", song.getName());
            obj.put("album_id", song.getAlbumId());
            obj.put("album_name", song.getAlbumName());
            // Artist id and name are sent as empty strings; the singer goes in singer_name, and
            // the listen URL is sent twice, as listen_url and cy_listen.
            obj.put("artist_id", "");
            obj.put("artist_name", "");
            obj.put("singer_name", song.getSinger());
            obj.put("play_seconds", song.getDuration());
            obj.put("listen_url",song.getListenUrl());
            obj.put("cover_url", song.getCoverUrl());
            obj.put("cy_listen", song.getListenUrl());
            obj.put("radio_id", song.getRadioId());
        } catch (JSONException e) {
            AppLogger.errorException("XiamiBiz", e);
            // Building the body failed, so no request is made.
            ret.m_biz_code = 601;
            return ret;
        }
        int result = postCommand(url, obj);
        AppLogger.debug("XiamiBiz", "favSong() url=" + url + ", json=" + obj.toString());
        // Any other result overwrites the code, e.g. -1 from postCommand or an HTTP status such as
        // 500; for 0 or 5752 the fresh BizRet keeps its own code.
        if (result != 0 && 5752 != result) { // 0 和 5752 都视为成功
            ret.m_biz_code = result;
        }
        return ret;
    }

    /**
     * Resolves a song's listen URL through client. On success m_biz_object holds the listen_file
     * value after Encryptor.decryptString. A non-numeric songId is sent as 0.
     */
    protected static BizRet getSongListenUrl(XiamiSdk client, String songId) {
        BizRet ret = new BizRet();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("song_id", StringUtil.parseIntOrDefault(songId, 0));
        try {
            String result = client.request("song.detail", params);
            JSONObject json = new JSONObject(result);
            // The reply's "state" becomes the BizRet code, so is_ok on the next line judges the
            // SDK's own state value.
            ret.m_biz_code = json.getInt("state");
            if (!ret.is_ok()) {
                ret.m_biz_msg = json.getString("message");
            } else {
                JSONObject jsonData = json.getJSONObject("data");
                String url = jsonData.optString("listen_file");
                url = Encryptor.decryptString(url);
                ret.m_biz_object = url;
            }
        } catch (IOException e) {
            // Exceptions map to codes: I/O failure 614, expired auth 601, SDK response error or
            // malformed JSON 600; m_biz_object is not set in any of these cases.
            ret.m_biz_code = 614;
        } catch (AuthExpiredException e) {
            ret.m_biz_code = 601;
        } catch (ResponseErrorException e) {
            ret.m_biz_code = 600;
        } catch (JSONException e) {
            ret.m_biz_code = 600;
        }
        return ret;
    }

    /**
     * Searches songs through the SDK's search.songs call; criteria goes in key, the third argument
     * in limit and the fourth in page.
     */
    public static BizRet searchSongs(XiamiSdk client, String criteria, int page, int pageNo) {
        BizRet ret = new BizRet();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key", criteria);
        params.put("limit", page);
        params.put("page", pageNo);
        try {
            String result = client.request("search.songs", params);
            JSONObject json = new JSONObject(result);
            ret.m_biz_code = json.getInt("state");
            if (!ret.is_ok()) {
                ret.m_biz_msg = json.getString("message");
            } else {
                JSONObject jsonData = json.getJSONObject("data");
                AppLogger.debug("XiamiBiz", "searchSong() content=" + jsonData.toString());
                SongListResult songList = new SongListResult();
                // setPage receives the reply's total, and "more" becomes hasMore.
                songList.setPage(jsonData.getInt("total"));
                songList.setHasMore(jsonData.getBoolean("more"));
                JSONArray rec = jsonData.getJSONArray("songs");
                for (int i = 0; i < rec.length(); i++) {
                    JSONObject item = rec.getJSONObject(i);
                    XiamiSong s = new XiamiSong();
                    s.setId(item.getString("song_id"));
                    s.setName(item.getString("song_name"));
                    s.setSinger(item.getString("singers"));
                    // album_id and length must be integers; any missing or mistyped field ends
                    // parsing with code 600 and no result object.
                    s.setAlbumId(item.getInt("album_id"));
                    s.setAlbumName(item.getString("album_name"));
                    // The cover comes from artist_logo, and no listen URL is read here; playSong
                    // resolves it later through getSongListenUrl.
                    s.setCoverUrl(item.getString("artist_logo"));
                    s.setDuration(item.getInt("length"));
                    songList.addSong(s);
                }
                ret.m_biz_object = songList;
            }
        } catch (IOException e) {
            ret.m_biz_code = 614;
        } catch (AuthExpiredException e) {
            ret.m_biz_code = 601;
        } catch (ResponseErrorException e) {
            ret.m_biz_code = 600;
        } catch (JSONException e) {
            // Only JSON failures are logged; the other exception branches just set the code.
            AppLogger.errorException("XiamiBiz", e);
            ret.m_biz_code = 600;
        }
        return ret;
    }

    /**
     * Plays a song on a device in two steps: resolve its listen URL through the SDK, then POST the
     * song to the backend's play.find event.
     */
    public static BizRet playSong(XiamiSdk client, String mac, XiamiSong song) {
        BizRet ret = getSongListenUrl(client, song.getId());
        if (!ret.is_ok()) {
            // A failed URL lookup is returned unchanged, so its SDK code (such as 614) reaches the
            // caller and no play request is sent.
            return ret;
        } else {
            // Mutates the caller's song: the resolved URL replaces any listen URL it already had
            // and is sent below as listen_url.
            song.setListenUrl((String) ret.m_biz_object);
        }
        String url = AppEnv.MUSIC_ACTION_URL + "?eventID=play.find";
        url += "&SID=" + UserSession.getSessionId();
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&DEVICE_ID=" + mac;
        url += "&CID=" + AppEnv.m_channel_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        JSONObject json = new JSONObject();
        try {
            json.put("song_id", song.getId());
            json.put("song_name", song.getName());
            json.put("singer", song.getSinger());
            json.put("album_id", song.getAlbumId());
            json.put("album_name", song.getAlbumName());
            json.put("listen_url", song.getListenUrl());
            json.put("play_seconds", song.getDuration());
            json.put("cover_url", song.getCoverUrl());
        } catch (JSONException e) {
            AppLogger.errorException("XiamiBiz", e);
            // This reuses the lookup's BizRet, so m_biz_object still holds the resolved URL
            // alongside code 601.
            ret.m_biz_code = 601;
            return ret;
        }
        // From here the whole result comes from postBizRet; the lookup result is discarded.
        ret = HttpUtils.postBizRet(url, json);
        return ret;
    }

    /**
     * Fetches a radio's playlist and turns an OK reply into a SongPageResult titled with radio_id,
     * paged by seq and sized by count.
     */
    public static BizRet querySongList(String radioId) {
        String url = AppEnv.MUSIC_ACTION_URL + "?eventID=" + "qry.playlist_app";
        url += "&SID=" + UserSession.getSessionId();
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&AUDIO_TYPE=xiami";
        url += "&RADIO_ID=" + radioId;
        BizRet ret = HttpUtils.getBizRet(url);
        // The raw reply object is logged before parsing replaces it.
        AppLogger.debug("XiamiBiz", "querySongList() code=" + ret.m_biz_code
                + ", msg=" + ret.m_biz_msg + ", content=" + ret.m_biz_object);
        if (ret.is_ok()) {
            SongPageResult resultList = new SongPageResult();
            try {
                JSONObject jsonObject = (JSONObject) ret.m_biz_object;
                resultList.setTitle(jsonObject.getString("radio_id"));
                resultList.setPageNo(jsonObject.getInt("seq"));
                resultList.setTotal(jsonObject.getInt("count"));
                // With a total of 0 the songs key is not read.
                if (resultList.getTotal() == 0) {
                    ret.m_biz_object = resultList;
                } else {
                    JSONArray rec = jsonObject.getJSONArray("songs");
                    for (int i = 0; i < rec.length(); i++) {
                        JSONObject item = rec.getJSONObject(i);
                        XiamiSong s = new XiamiSong();
                        s.setId(item.getString("song_id"));
                        s.setName(item.getString("song_name"));
                        s.setSinger(item.getString("singer"));
                        s.setAlbumId(item.getInt("album_id"));
                        s.setAlbumName(item.getString("album_name"));
                        s.setListenUrl(item.getString("listen_url"));
                        s.setCoverUrl(item.getString("cover_url"));
                        s.setDuration(item.getInt("play_seconds"));
                        s.setRadioId(item.getString("radio_id"));
                        s.setRadioName(item.getString("radio_name"));
                        // Only is_fav equal to 1 marks a favourite; 0, 2 or any other integer
                        // leaves it false.
                        s.setFav(item.getInt("is_fav") == 1);
                        resultList.addSong(s);
                    }
                    ret.m_biz_object = resultList;
                }
            } catch (Exception e) {
                AppLogger.errorException("XiamiBiz", e);
                // As in queryRadios, m_biz_object can remain the raw JSONObject after a parse
                // failure.
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }

    /**
     * Fetches a page of the user's favourites for a device. A parsed result carries the fixed
     * title "-10003", and every song in it is marked as a favourite.
     */
    public static BizRet getFavSongList(String mac, int page, int pageNo) {
        UserInfo userInfo = UserSession.getUserInfo();
        String url = AppEnv.MUSIC_ACTION_URL + "?eventID=qry.fav_list";
        url += "&SID=" + userInfo.session_id;
        url += "&MOBILE=" + userInfo.mobile;
        url += "&DEVICE_ID=" + mac;
        url += "&AUDIO_TYPE=xiami";
        url += "&PAGE=" + page;
        // page is sent as PAGE and pageNo as ZURPAGE; FavSongListTask passes 200000 as pageNo.
        url += "&ZURPAGE=" + pageNo;
        url += "&HOME_ID=" + userInfo.home_id;
        // Unlike favSong, playSong and unfavSong, channel and app id come from UserInfo rather
        // than AppEnv.
        url += "&CID=" + userInfo.channel_id;
        url += "&APP_ID=" + userInfo.app_id;
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("XiamiBiz", "qryFavSongList() url=" + url
                + ", code=" + ret.m_biz_code
                + ", content=" + ret.m_biz_object);
        if (ret.is_ok()) {
            try {
                SongPageResult resultList = new SongPageResult();
                JSONObject jsonObject = (JSONObject) ret.m_biz_object;
                resultList.setTitle("-10003");
                resultList.setTotal(jsonObject.getInt("count"));
                // A count of zero or below returns an empty result without reading songs.
                if (resultList.getTotal() <= 0) {
                    ret.m_biz_object = resultList;
                } else {
                    JSONArray rec = jsonObject.getJSONArray("songs");
                    for (int i = 0; i < rec.length(); i++) {
                        JSONObject item = rec.getJSONObject(i);
                        XiamiSong s = new XiamiSong();
                        s.setId(item.getString("song_id"));
                        s.setName(item.getString("song_name"));
                        s.setSinger(item.getString("singer"));
                        s.setAlbumId(item.getInt("album_id"));
                        s.setAlbumName(item.getString("album_name"));
                        s.setListenUrl(item.getString("listen_url"));
                        s.setCoverUrl(item.getString("cover_url"));
                        // Duration and radio fields are not read for favourites and are not set
                        // here.
                        s.setFav(true);
                        resultList.addSong(s);
                    }
                    ret.m_biz_object = resultList;
                }
            } catch (Exception e) {
                AppLogger.errorException("XiamiBiz", e);
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }

    /**
     * Asks the backend to play a radio on a device with a GET; the reply BizRet is returned
     * without parsing.
     */
    public static BizRet playRadio(String mac, String radioId) {
        String url = AppEnv.MUSIC_ACTION_URL + "?eventID=play.radio";
        url += "&SID=" + UserSession.getUserInfo().session_id;
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&DEVICE_ID=" + mac;
        url += "&AUDIO_TYPE=xiami";
        url += "&RADIO_ID=" + radioId;
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("XiamiBiz", "playRadio() url=" + url);
        return ret;
    }

    /**
     * Same play.radio event as playRadio, with INDEX and SEQ added.
     */
    public static BizRet playSongInRadio(String mac, String radioId, int index, String seq) {
        String url = AppEnv.MUSIC_ACTION_URL + "?eventID=play.radio";
        url += "&SID=" + UserSession.getUserInfo().session_id;
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&DEVICE_ID=" + mac;
        url += "&AUDIO_TYPE=xiami";
        url += "&RADIO_ID=" + radioId;
        url += "&INDEX=" + index;
        // seq is concatenated as is, so a null seq is sent as the text null.
        url += "&SEQ=" + seq;
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("XiamiBiz", "playSongInRadio() url=" + url);
        return ret;
    }

    /**
     * Removes a favourite by GET and returns the raw command result as the code, so 0 and -1 pass
     * through unchanged; unlike favSong, 5752 gets no special handling.
     */
    public static BizRet unfavSong(String id) {
        String url = AppEnv.MUSIC_USER_ACTION_URL + "?eventID=unfav.song";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url += "&SID=" + UserSession.getSessionId();
        url += "&CID=" + AppEnv.m_channel_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        url += "&SONG_ID=" + id;
        int result = getCommandResult(url);
        BizRet ret = new BizRet();
        ret.m_biz_code = result;
        return ret;
    }

    /**
     * GET counterpart of postCommand with the same json_data handling. Only JSONException is
     * caught, a transport failure returns the HTTP code without logging, and an unreadable body
     * returns -1.
     */
    private static int getCommandResult(String url) {
        int resultCode = -1;
        HttpRet ret = HttpUtils.get(url);
        if (!ret.is_ok()) {
            resultCode = ret.m_http_code;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(ret.m_http_content);
                if (jsonObject.has("json_data")) {
                    String retStr = Base64Codec.decode(jsonObject.getString("json_data"));
                    AppLogger.debug("XiamiBiz", "postCommand() , ret_str = " + retStr);
                    resultCode = new JSONObject(retStr).getInt("ret");
                } else {
                    resultCode = jsonObject.getInt("ret");
                }
            } catch (JSONException e) {
                AppLogger.errorException("XiamiBiz", e);
            }
        }
        return resultCode;
    }
}

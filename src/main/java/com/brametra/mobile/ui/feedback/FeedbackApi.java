/*
 * Handles the network side of user feedback. Local image and log files are uploaded one at a time
 * as multipart form posts, and each upload returns the server-side path named in the response. The
 * feedback text and those returned paths are then posted as one JSON request. Each request returns
 * only after the server answers or fails. Results travel in a BizRet: m_biz_code holds the
 * server's "ret" value, an HTTP status or a local code (600, 652, 653), and m_biz_object carries a
 * path or a list of paths. FeedbackSubmitTask calls these methods from its own thread in the order
 * images, logs, submit.
 */
package com.brametra.mobile.ui.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.network.NetworkUtils;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.timeutil.DateUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackApi {


    /**
     * 提交用户反馈信息(经过Base64编码后http传输)
     */
    public static BizRet submitFeedback(Context context, UserInfo user, String content, List<String> img_uris, List<String> upload_log, boolean callback_able) {
        // 1. 提交反馈
        final BizRet ret = new BizRet();
        // 1.1 请求URL
        String query_url = AppEnv.USER_FEEDBACK_URL + "?eventID=customer.feedback";
        // The same five user fields follow the eventID in every request this class builds,
        // appended as plain text in this order.
        query_url += "&MOBILE=" + user.mobile;
        query_url += "&HOME_ID=" + user.home_id;
        query_url += "&APP_ID=" + user.app_id;
        query_url += "&SID=" + user.session_id;
        query_url += "&CID=" + user.channel_id;
        // 日志中不输出会话ID
        final String log_url = query_url.replace("&SID=" + user.session_id, "&SID=***");
        // 1.2 请求参数
        final JSONObject params = new JSONObject();
        try {
            // If any put throws, the remaining fields are skipped and the request is still sent
            // with those already set.
            params.put("net_type", NetworkUtils.getNetworkKind(context));
            params.put("os_type", 1);
            params.put("os_model", android.os.Build.MODEL);
            params.put("os_version", android.os.Build.VERSION.RELEASE);
            params.put("version", AppEnv.ver_name);
            // The feedback text is Base64-encoded before it is sent.
            params.put("content", Base64Codec.encode(content));
            params.put("callback_able", callback_able ? 1 : 0); // 是否需要回复
            // With a null list no img_url keys are sent at all; otherwise all three are sent, with
            // "" for missing slots: two URIs give img_url1, img_url2 and an empty img_url3, and a
            // fourth URI would be dropped.
            if (img_uris != null) {
                params.put("img_url1", img_uris.size() >= 1 ? img_uris.get(0) : "");
                params.put("img_url2", img_uris.size() >= 2 ? img_uris.get(1) : "");
                params.put("img_url3", img_uris.size() >= 3 ? img_uris.get(2) : "");
            }
            final JSONArray children = new JSONArray();
            if (upload_log != null && upload_log.size() > 0) {
                for (int i = 0; i < upload_log.size(); i++) {
                    final JSONObject child = new JSONObject();
                    child.put("path", upload_log.get(i));
                    children.put(child);
                }
            }
            // log_list is always present, as an empty array when upload_log is null or empty; each
            // entry is an object of the form {"path": value}.
            params.put("log_list", children);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorException("HelpAndFeedbackApi", e);
        }
        // 1.3 提交反馈数据
        final HttpRet http_ret = HttpUtils.postJson(query_url, params);
        AppLogger.debug("HelpAndFeedbackApi", "submitFeedback() 提交反馈问题url=" + log_url + ", 参数=" + params.toString());
        if (!http_ret.is_ok()) { // HTTP请求失败
            AppLogger.error("HelpAndFeedbackApi", "submitFeedback() 提交反馈结果ret=" + http_ret.m_http_code);
            // On a failed request the HTTP code from http_ret becomes the business code.
            ret.m_biz_code = http_ret.m_http_code;
        } else { // 解析Http响应内容
            final String content_string = http_ret.m_http_content;
            AppLogger.debug("HelpAndFeedbackApi", "submitFeedback() 提交反馈返回结果=" + content_string);
            try {
                final JSONObject json = new JSONObject(content_string);
                // A body that is not a JSON object, or one without an integer "ret", throws and
                // becomes 600.
                ret.m_biz_code = json.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.errorException("HelpAndFeedbackApi", e);
                ret.m_biz_code = 600;
            }
        }
        return ret;
    }


    /**
     * 上传用户反馈的图片
     */
    public static BizRet uploadFeedbackImg(UserInfo user, String img_uri) {
        // A null or empty path returns 653 before any network call.
        final BizRet ret = new BizRet();
        if (TextUtils.isEmpty(img_uri)) {
            ret.m_biz_code = 653;
            return ret;
        }

        // 1. URL
        String query_url = AppEnv.MOBILE_FACEIMAGE_UPLOAD_URL + "?eventID=feedback_img.upload";
        query_url += "&MOBILE=" + user.mobile;
        query_url += "&HOME_ID=" + user.home_id;
        query_url += "&APP_ID=" + user.app_id;
        query_url += "&SID=" + user.session_id;
        query_url += "&CID=" + user.channel_id;
        // 日志中不输出会话ID
        final String log_url = query_url.replace("&SID=" + user.session_id, "&SID=***");
        AppLogger.debug("HelpAndFeedbackApi", "uploadFeedbackImg() 上传用户返回问题图片URL=" + log_url);

        // 2. Http上传
        final String boundary = UUID.randomUUID().toString();
        int biz_code = -1;
        String image_uri = null;
        HttpURLConnection conn;
        try {
            final URL url = new URL(query_url);
            conn = (HttpURLConnection) url.openConnection();
            // These 5 s timeouts are shorter than the 30 s that uploadLogFile uses.
            conn.setReadTimeout(5 * 1000); // 读取超时时间
            conn.setConnectTimeout(5 * 1000); // 连接超时时间
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不使用缓存
            conn.setRequestMethod("POST"); // 使用POST方法
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            // Content-Type ：multipart/form-data;
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // The connection is opened before getOutputStream, and all headers must already be set
            // by this point.
            conn.connect();

            // 1. send img data
            final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            final StringBuffer sb = new StringBuffer();
            // The body is one part: "--boundary", the part headers, a blank line, the raw file
            // bytes, CRLF, then "--boundary--" to close the form. The server sees the field
            // uploadedimg and the fixed file name whatever the local file is called.
            sb.append("--" + boundary + "\r\n");
            sb.append("Content-Disposition: form-data; name=\"uploadedimg\"; filename=\"faceicon.jpg\"" + "\r\n");
            sb.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
            sb.append("\r\n");
            dos.write(sb.toString().getBytes());
            final InputStream in = new FileInputStream(new File(img_uri));
            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            // The file is copied in 1 KB chunks, writing only the count each read returns.
            while ((bytes = in.read(bufferOut)) != -1) {
                dos.write(bufferOut, 0, bytes);
            }
            in.close();
            dos.write("\r\n".getBytes());
            final String end_string = "--" + boundary + "--" + "\r\n";
            dos.write(end_string.getBytes()); // 数据结束标识
            dos.flush();

            // 2. read response
            final int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                final InputStream is = conn.getInputStream();
                final StringBuffer buffer = new StringBuffer();
                int ch;
                // Each response byte is appended as one char, so the body is read as single-byte
                // text.
                while ((ch = is.read()) != -1) {
                    buffer.append((char) ch);
                }
                final String response_data_json = buffer.toString();
                // Any text before the first '{' is skipped. If there is no '{', indexOf gives -1,
                // substring throws, and the catch returns 652.
                final int json_begin_index = response_data_json.indexOf("{");
                final String content_substring = response_data_json.substring(json_begin_index);
                final JSONObject data_json = new JSONObject(content_substring);
                biz_code = data_json.getInt("ret");
                // A missing "pic_url" or "ret" throws here and also ends in 652.
                image_uri = data_json.getString("pic_url");
            } else { // 异常处理
                ret.m_biz_code = res;
            }
        } catch (Exception e) {
            // Any exception here returns 652 at once, whatever its cause: a bad URL, a missing
            // file, an I/O error, a timeout or bad JSON.
            e.printStackTrace();
            AppLogger.errorException("HelpAndFeedbackApi", e);
            ret.m_biz_code = 652;
            return ret;
        }

        AppLogger.debug("HelpAndFeedbackApi", "uploadFeedbackImg() 上传用户反馈图片ret=" + biz_code + ", image_uri=" + image_uri);
        // Only the HTTP 200 branch sets biz_code and image_uri; on any other path they are still
        // -1 and null here.
        ret.m_biz_code = biz_code;
        ret.m_biz_object = image_uri;
        return ret;
    }


    /**
     * 上传用户反馈问题的图片
     *
     * @param user
     *            当前登录用户
     * @param image_uris
     *            要上传的图片路径
     * @return 上传后的图片地址列表
     */
    public static BizRet uploadFeedbackImages(UserInfo user, List<String> image_uris) {
        // Image uploads run in sequence through uploadFeedbackImg, collecting the server paths the
        // uploads return.
        final BizRet wrap_ret = new BizRet();
        final List<String> uploaded_uris = new ArrayList<String>();
        boolean is_succed = true;
        int biz_code = -1;
        // A null or empty list skips the loop and returns code 0 with an empty list.
        if (image_uris != null && image_uris.size() > 0) {
            for (int i = 0; i < image_uris.size(); i++) {
                final String image_uri = image_uris.get(i);
                final BizRet ret = FeedbackApi.uploadFeedbackImg(user, image_uri);
                // The first failure stops the loop. Images after it are never sent, and the
                // failing code is what the caller sees.
                if (!ret.is_ok()) { // 上传失败，则直接返回
                    is_succed = false;
                    biz_code = ret.m_biz_code;
                    break;
                } else {
                    // Order matches the input, which submitFeedback maps to img_url1 through
                    // img_url3.
                    uploaded_uris.add((String) ret.m_biz_object);
                }
            }
        }
        // Example: three images where the second fails with 652 return code 652 and a list holding
        // only the first server path.
        wrap_ret.m_biz_code = is_succed ? 0 : biz_code;
        wrap_ret.m_biz_object = uploaded_uris;
        return wrap_ret;
    }


    /**
     * 获取今日日志文件
     */
    public static List<String> getTodayLogPaths(final Context context) {
        // Returns an empty list when the log directory is null or does not exist. Subdirectories
        // are never included.
        final List<String> log_paths = new ArrayList<String>();
        final File log_dir = AppLogger.getLogDirectory(context);
        if (log_dir != null && log_dir.exists()) {
            final File[] files = log_dir.listFiles();
            // 今日日志文件名的日期前缀
            final String date_flag = DateUtils.formatCurrent(4);
            for (int i = 0; i < files.length; i++) {
                final File file = files[i];
                if (!file.isDirectory() && file.getName().startsWith(date_flag)) {
                    log_paths.add(file.getPath());
                    // The number logged is the file's position in the directory listing, not its
                    // count among the matches, so gaps are normal.
                    AppLogger.info("HelpAndFeedbackApi", "getTodayLogPaths() " + (i + 1) + "--->" + file.getPath());
                }
            }
        }
        AppLogger.info("HelpAndFeedbackApi", "getTodayLogPaths() 今天的日志文件个数=" + log_paths.size());
        return log_paths;
    }


    /**
     * 上传日志文件
     */
    public static BizRet uploadLogFiles(Context context) {
        // 1. 查找今天的日志文件
        final BizRet ret = new BizRet();
        // Starts at -1 and is replaced on every return path.
        ret.m_biz_code = -1;
        final List<String> uploaded_log_paths = new ArrayList<String>();
        final List<String> log_paths = getTodayLogPaths(context);
        if (log_paths == null || log_paths.size() == 0) { // 如果日志文件为空
            AppLogger.error("HelpAndFeedbackApi", "uploadLogFiles() 要上传的日志文件为空");
            // Having no log files for today returns code 0 with no m_biz_object.
            ret.m_biz_code = 0;
            return ret;
        }
        // 2. 上传日志文件
        int succ_cnt = 0;
        for (int i = 0; i < log_paths.size(); i++) {
            final String log_path = log_paths.get(i);
            // The user comes from the current session on each call, not from a parameter.
            final BizRet rr = FeedbackApi.uploadLogFile(UserSession.getCurrentUser(), log_path);
            // A failed file is logged and skipped. The overall code is 0 if at least one file
            // succeeds and -1 otherwise: three files with one success give 0 and a one-item list.
            if (rr.is_ok()) {
                succ_cnt++;
                final String uri = (String) rr.m_biz_object;
                uploaded_log_paths.add(uri);
            } else
                AppLogger.error("HelpAndFeedbackApi", "uploadLogFiles() 上传日志文件异常=" + rr.m_biz_code);
        }
        // 3. 设置返回结果
        ret.m_biz_code = succ_cnt <= 0 ? -1 : 0;
        ret.m_biz_object = uploaded_log_paths;
        return ret;
    }


    /**
     * 上传单个日志文件
     */
    public static BizRet uploadLogFile(UserInfo user, String log_path) {
        // A null or empty path returns 653 before the file is opened or a connection is made.
        final BizRet ret = new BizRet();
        if (TextUtils.isEmpty(log_path)) {
            ret.m_biz_code = 653;
            return ret;
        }
        final File log_file = new File(log_path);

        // 1. URL
        int biz_ret = -1;
        // Holds the server's "path" value for the uploaded log.
        String image_uri = null;
        String query_url = AppEnv.MOBILE_UPLOAD_FILE_URL + "?eventID=upload.app_log";
        query_url += "&MOBILE=" + user.mobile;
        query_url += "&HOME_ID=" + user.home_id;
        query_url += "&APP_ID=" + user.app_id;
        query_url += "&SID=" + user.session_id;
        query_url += "&CID=" + user.channel_id;
        // 日志中不输出会话ID
        final String log_url = query_url.replace("&SID=" + user.session_id, "&SID=***");
        AppLogger.debug("HelpAndFeedbackApi", "uploadLogFile() 上传日志URL=" + log_url);

        // 2. Http上传
        final String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            final URL url = new URL(query_url);
            conn = (HttpURLConnection) url.openConnection();
            // These 30 s timeouts are six times those of the image upload, since log files can be
            // larger.
            conn.setReadTimeout(30 * 1000); // 读取超时时间 30s
            conn.setConnectTimeout(30 * 1000); // 连接超时时间 30s
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不使用缓存
            conn.setRequestMethod("POST"); // 使用POST方法
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            // Content-Type ：multipart/form-data;
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            conn.connect();

            // 1. send log data
            final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            final StringBuffer sb = new StringBuffer();
            sb.append("--" + boundary + "\r\n");
            // The part is named app_log and carries the local file name, unlike the image upload's
            // fixed name.
            sb.append("Content-Disposition: form-data; name=\"app_log\"; filename=\"" + log_file.getName() + "\"" + "\r\n");
            sb.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
            sb.append("\r\n");
            dos.write(sb.toString().getBytes());
            final InputStream in = new FileInputStream(log_file);
            int bytes = 0;
            byte[] bufferOut = new byte[4096]; // 每次读取指定长度的日志内容
            // The log is copied in 4 KB chunks, writing only the count each read returns.
            while ((bytes = in.read(bufferOut)) != -1) {
                dos.write(bufferOut, 0, bytes);
            }
            in.close();
            dos.write("\r\n".getBytes());
            final String end_string = "--" + boundary + "--" + "\r\n";
            dos.write(end_string.getBytes()); // 数据结束标识
            dos.flush();

            // 2. read response
            final int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                final InputStream is = conn.getInputStream();
                final StringBuffer buffer = new StringBuffer();
                int ch;
                while ((ch = is.read()) != -1) {
                    buffer.append((char) ch);
                }
                final String response_data_json = buffer.toString();
                final int json_begin_index = response_data_json.indexOf("{");
                // The same rule as the image upload applies: text before the first '{' is dropped,
                // and no '{' at all ends in 652.
                final String content_substring = response_data_json.substring(json_begin_index);
                AppLogger.info("HelpAndFeedbackApi", "uploadLogFile() 上传日志返回结果=" + content_substring);

                // ret dispose
                final JSONObject data_json = new JSONObject(content_substring);
                biz_ret = data_json.getInt("ret");
                // A missing "path" or "ret" throws and ends in 652.
                image_uri = data_json.getString("path");
            } else { // 异常处理
                ret.m_biz_code = res;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("HelpAndFeedbackApi", e);
            // Any exception returns 652 at once, with no path.
            ret.m_biz_code = 652;
            return ret;
        }

        AppLogger.debug("HelpAndFeedbackApi", "uploadLogFile() 上传日志ret=" + biz_ret + ", image_uri=" + image_uri);
        // As in uploadFeedbackImg, biz_ret and image_uri stay -1 and null unless the HTTP 200
        // branch parsed them.
        ret.m_biz_code = biz_ret;
        ret.m_biz_object = image_uri;
        return ret;
    }

}

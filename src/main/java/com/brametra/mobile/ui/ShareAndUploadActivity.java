/*
 * Screen that previews a local video named by the launching intent, lets the user check friend
 * homes, uploads the file and builds the share request. onCreate reads the intent and the file
 * size, binds the views, shows the preview and asks FriendDataProvider for friend homes, which
 * come back through FriendListCallback into updateFriendList. shareVideo checks the 30 MB limit
 * and the selection, opens the progress dialog and starts UploadThread. That thread streams the
 * file through openUploadConnection and reads the reply with parseUploadResponse into fileUrl,
 * picUrl, videoId, duration and videoTitle. buildShareParams then turns those fields, the checked
 * friends and the comment into the share JSON.
 */
package com.brametra.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.FileInfo;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.mobile.ui.friend.FriendSelectAdapter;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.util.Callback;
import com.brametra.mobile.view.CustomProgressDialog;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.UserInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

public class ShareAndUploadActivity extends BaseActivity {
    private final String TAG = "ShareAndUploadActivity";

    public FileInfo fileInfo;

    /**
     * Handler message codes; UploadThread sends the literals 17 and 18, so those two values must
     * stay in step with MSG_FAILED and MSG_SUCCESS.
     */
    private final int MSG_START = 10;
    private final int MSG_STEP = 11;
    private final int MSG_PROGRESS = 16;
    private final int MSG_FAILED = 17;
    private final int MSG_SUCCESS = 18;
    private final int MSG_CANCEL = 19;

    /* 上传地址 */
    String fileUrl;
    /**
     * fileUrl and picUrl, together with videoId, duration and videoTitle below, are filled by
     * parseUploadResponse on the upload thread and read by buildShareParams.
     */
    String picUrl = "";
    private String videoId;
    private String duration;
    private String videoTitle;

    /* 上传文件 */
    String mediaType;
    private String filePath; // 上传文件的路径

    /* 上传显示名称 */
    private String fileName; // 完整的文件名
    /**
     * videoName, fileExt and fileSizeText keep their empty defaults when the file is over the 30
     * MB limit, because loadFileInfo sets them only within it.
     */
    private String videoName = "";
    private String fileExt = "";
    private String fileSizeText = "";
    /**
     * File size in whole megabytes, truncated, and compared against the 30 MB limit.
     */
    private int fileSizeMb = 0;

    /* 布局相关 */
    private ImageView posterView;
    private TextView titleView;
    private TextView descView;
    RelativeLayout progressLayout;
    EditText commentEdit;

    /* 好友相关 */
    FriendSelectAdapter friendAdapter; // 好友分享列表
    /**
     * After updateFriendList, index 0 is always the user's own home; the adapter's checkedStates
     * are read by the same indices, so the two must stay aligned.
     */
    private List<FriendHomeInfo> friendList = new ArrayList<FriendHomeInfo>();
    /**
     * Created by showUploadDialog and set back to null by CancelUploadListener.
     */
    CustomProgressDialog progressDialog;
    /* 公共变量 */
    boolean uploadActive = true; // 是否继续上传
    /**
     * Worker threads send their progress and result messages here, FriendListCallback posts its
     * tasks here, and the progress dialog is given it as its cancel handler.
     */
    Handler handler = new ShareHandler(this);
    /**
     * Set to this activity in onCreate before readIntentParams, because the size Toast in
     * loadFileInfo needs it.
     */
    Context context; // 上下文参数
    AppRuntime appRuntime2;
    /* 注册接口 */
    private Callback<List<FriendHomeInfo>> friendListCallback = new FriendListCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

    /**
     * 解析文件上传服务器返回的结果
     */
    int parseUploadResponse(int resultCode, HttpURLConnection connection)
            throws IOException, JSONException {
        // Returns the server's ret when the body holds a non-empty file_url, -1 when file_url is
        // empty, and the caller's resultCode when the HTTP status is not 200. A missing ret,
        // file_url or pic_url makes getString throw JSONException to the caller.
        int uploadResult = -1;
        int status = connection.getResponseCode();
        if (status == 200) {
            InputStream is = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            int ch;
            StringBuffer sb = new StringBuffer();
            // Reads one char at a time until the stream ends, so the whole body is held in memory
            // before parsing.
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            String json = sb.toString();
            // 上传执行返回结果
            json = json.substring(json.indexOf("{"));
            JSONObject jsonObj = new JSONObject(json);
            int ret = jsonObj.getInt("ret");
            fileUrl = jsonObj.getString("file_url");
            picUrl = jsonObj.getString("pic_url");
            // 视频专属参数
            duration = jsonObj.optString("dur");
            videoTitle = jsonObj.optString("title");
            videoId = jsonObj.optString("video_id");

            if (TextUtils.isEmpty(fileUrl)) {
                uploadResult = -1;
            } else {
                uploadResult = ret;
            }
        } else {
            AppLogger.error(TAG, "getUploadResponse() 上传文件失败=" + status);
            uploadResult = resultCode;
        }
        return uploadResult;
    }

    /**
     * 打开上传文件的连接
     */
    HttpURLConnection openUploadConnection(String urlString, File file)
            throws IOException {
        // Sends the file as one multipart/form-data part named uploadedimg under a random UUID
        // boundary, and returns the connection so the caller can read the reply. If the file does
        // not exist, it posts MSG_FAILED and returns null after the connection has already been
        // opened.
        String BOUNDARY = UUID.randomUUID().toString();
        // 请求普通信息
        final String PREFIX = "--";
        final String LINE_END = "\r\n";
        // 表单请求
        final String FORM_CONTENTTYPE = "multipart/form-data";
        final String FORM_CHARSET = "UTF-8";
        // 数据传送
        final String CONTENT_TYPE = "application/octet-stream"; // 内容类型

        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(5 * 1000);
        conn.setConnectTimeout(5000);
        conn.setDoInput(true); // 允许输入
        conn.setDoOutput(true); // 允许输出
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setInstanceFollowRedirects(true);
        // Chunked streaming in 20480-byte chunks lets the body go out without a known length and
        // without buffering the whole file.
        conn.setChunkedStreamingMode(4096 * 5);
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", FORM_CONTENTTYPE
                + ";boundary=" + BOUNDARY);
        conn.connect();

        if (file.exists()) {
            // 连接成功，发送数据
            DataOutputStream dos = new DataOutputStream(
                    conn.getOutputStream());
            StringBuffer requestSb = new StringBuffer();
            requestSb = requestSb.append(PREFIX).append(BOUNDARY)
                    .append(LINE_END);
            // 头部参数-注意名称
            String name = "uploadedimg";
            requestSb = requestSb.append("Content-Disposition: form-data; name=\""
                    + name + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
            requestSb = requestSb.append("Content-Type: " + CONTENT_TYPE + "; charset=" + FORM_CHARSET + LINE_END);
            requestSb = requestSb.append(LINE_END);

            dos.write(requestSb.toString().getBytes());
            InputStream input = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            int sumLen = 0;
            Message msg;
            // Checking uploadActive before each read lets the cancel button stop the send after
            // the current 4096-byte chunk; the closing boundary below is still written.
            while (uploadActive && (len = input.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
                msg = handler.obtainMessage();
                msg.what = MSG_PROGRESS;
                // arg2 carries the bytes sent before this chunk, in the same unit as the dialog's
                // max. For a 10,000-byte file the three posts carry 0, 4096 and 8192.
                msg.arg2 = sumLen;
                handler.sendMessage(msg);
                sumLen += len;
            }
            input.close();
            dos.write(LINE_END.getBytes());
            // The closing delimiter is the boundary with '--' on both sides, and it ends the
            // multipart body.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                    .getBytes();
            dos.write(end_data);
            dos.flush();
            dos.close();
        } else {
            Message msg = handler.obtainMessage();
            msg.what = MSG_FAILED;
            handler.sendMessage(msg);
            return null;
        }
        return conn;
    }

    /**
     * 更新好友分享列表
     *
     * @param __friendHomeList
     */
    void updateFriendList(List<FriendHomeInfo> __friendHomeList) {
        List<FriendHomeInfo> friendHomeList = __friendHomeList;
        // Rebuilds friendList in place: the own-home entry comes first, then the sorted friends;
        // the list then goes to the adapter and the loading layer is hidden.
        friendList.clear();
        // 加入自己的家庭
        FriendHomeInfo inviteItemInfo = new FriendHomeInfo();
        // The own-home entry is added even when nobody is logged in, but then its fields stay at
        // their defaults.
        if (UserSession.isLoggedIn()) {
            inviteItemInfo.friend_home_id = UserSession.getUserInfo().home_id;
            inviteItemInfo.friend_mobile = UserSession.getUserInfo().mobile;
            inviteItemInfo.friend_home_type = UserSession.getUserInfo().user_type;
            inviteItemInfo.icon_path = UserSession.getUserInfo().home_icon;
            inviteItemInfo.v_source = HomeDataManager.getHomeInfo().getVSource();
            inviteItemInfo.friend_home_name = "自己家";
        }
        friendList.add(inviteItemInfo);
        // 排序分类好友列表
        friendHomeList = sortFriendList(friendHomeList);
        friendList.addAll(friendHomeList);// 添加原有数据
        if (friendAdapter != null) {
            friendAdapter.setFriendHomeList(friendList);
        }
        progressLayout.setVisibility(View.GONE); // 隐藏滚动条
    }

    /**
     * 排序分类好友列表
     *
     * @param __friendHomeList
     */
    private List<FriendHomeInfo> sortFriendList(List<FriendHomeInfo> __friendHomeList) {
        // Keeps the entries whose v_source equals the current home's, in their original order. If
        // the home's v_source is null or empty, the input list is returned unchanged.
        List<FriendHomeInfo> result = new ArrayList<FriendHomeInfo>();
        List<FriendHomeInfo> samePsrList = new ArrayList<FriendHomeInfo>();
        List<FriendHomeInfo> difLocList = new ArrayList<FriendHomeInfo>();
        String appVSource = HomeDataManager.getHomeInfo().getVSource();
        if (appVSource == null || appVSource.equals("")) {
            AppLogger.error(TAG, "sortFriendHomeList() 当前家庭视频源为空v_source=" + appVSource);
            return __friendHomeList;
        }
        for (int i = 0, j = __friendHomeList.size(); i < j; i++) {
            FriendHomeInfo item = __friendHomeList.get(i);
            if (appVSource.equals(item.v_source)) {
                samePsrList.add(item);
            } else {
                difLocList.add(item);
            }
        }
        result.addAll(samePsrList);
        return result;
    }

    /**
     * Reads path and type from the launching intent and takes the file name after the last '/', so
     * '/sdcard/a.mp4' gives 'a.mp4'. It then loads the size and extension through loadFileInfo.
     */
    private void readIntentParams() {
        /* 初始化变量 */
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        mediaType = intent.getStringExtra("type");
        int slashIndex = filePath.lastIndexOf("/");
        if (slashIndex > -1) {
            fileName = filePath.substring(slashIndex + 1);
        } else {
            fileName = filePath;
        }
        loadFileInfo();
        AppLogger.debug(TAG, "getIntentParams() 上传文件的信息m_type=" + mediaType
                + ", m_file_path=" + filePath);
    }

    /**
     * 刷新分享预览界面
     */
    private void refreshPreview() {
        // 显示分享图片
        if (mediaType.equals("video")) {
            // 创建视频缩略图
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            BitmapDrawable bp = new BitmapDrawable(bitmap);
            posterView.setBackgroundDrawable(bp);
            // createVideoThumbnail returns null when it cannot make a thumbnail, and the poster is
            // hidden in that case.
            if (bitmap == null) {
                posterView.setVisibility(View.GONE);
            } else {
                posterView.setVisibility(View.VISIBLE);
            }
        } else {
            posterView.setVisibility(View.GONE);
        }
        // 显示分享文字
        titleView.setText(videoName);
        // Shows an empty format and size when the file was over the limit, because loadFileInfo
        // left those fields unset.
        descView.setText("格式: " + fileExt + "  大小: " + fileSizeText);
    }

    /**
     * 加载文件信息
     */
    private void loadFileInfo() {
        // Derives the display name, extension and size text, and stores them only when the size is
        // within 30 MB; otherwise it shows a Toast and they stay empty.
        fileInfo = new FileInfo(new File(filePath));
        String lowU = fileInfo.getName(); // 完整的文件名
        String fileExt = "";
        int dotIndex = lowU.lastIndexOf(".");
        // A name with no dot, or one ending in a dot, gives an empty extension, so 'clip.' yields
        // ''.
        if (dotIndex > -1 && lowU.length() > (dotIndex + 1)) {
            fileExt = lowU.substring(dotIndex + 1);
        }
        // 视频大小限制在30M以下
        double sizeF = ((double) fileInfo.fileSize) / (double) (1024 * 1024);
        // Clamped so tiny or empty files show as 0.01MB rather than 0.00MB.
        if (sizeF < 0.01d) {
            sizeF = 0.01d;
        }
        // The cast truncates: 31,000,000 bytes is about 29.56 MB and becomes 29.
        fileSizeMb = (int) sizeF;
        if (fileSizeMb > 30) {
            Toast.makeText(context,
                    "无法上传视频! 视频超出 30MB 容量限制.", Toast.LENGTH_LONG).show();
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            videoName = lowU;
            this.fileExt = fileExt;
            // The pattern 0.00 gives two decimals, so 5.5 becomes '5.50MB'.
            this.fileSizeText = df.format(sizeF) + "MB";
        }
    }

    /**
     * 分享视频
     */
    final void shareVideo() {
        // Rejects files over the limit, then requires at least one checked row before it shows the
        // progress dialog and starts the upload thread.
        if (fileSizeMb > 30) {
            Toast.makeText(context,
                    "上传视频大小不能超过最大限制:30MB.", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        int friendCount = 0;
        for (int i = 0; i < friendList.size(); i++) {/* 统计选中的家庭 */
            if (friendAdapter.checkedStates.get(i)) {
                friendCount++;
            }
        }
        if (friendCount == 0) {
            Toast.makeText(context, "没有好友被选中 ", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is created before the thread starts, so its cancel button can clear
        // uploadActive while the file is still being sent.
        showUploadDialog(fileInfo);
        resetAndUpload();
    }

    /**
     * 开始上传数据
     */
    final void startUpload() {
        Thread t = new ShareMsgThread(this);
        t.start();
    }

    /**
     * 解析用户视频分享信息
     *
     * @return
     */
    final JSONObject buildShareParams() {
        // Returns null when there is no session user, when no friend is checked (after a Toast) or
        // when any step throws. Otherwise it returns the share request with the checked friends,
        // the uploaded file's URLs and a Base64 copy of the video's JSON.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            AppLogger.error(TAG, "parseShareMsgParams() 当前用户对象为空");
            return null;
        }
        JSONObject json = null;
        try {
            // This local name shadows the friendList field, which is reached through
            // this.friendList.
            JSONArray friendList = new JSONArray();
            // 进行相关封装
            for (int i = 0; i < this.friendList.size(); i++) {
                if (friendAdapter.checkedStates.get(i)) {
                    FriendHomeInfo friendInfo = this.friendList.get(i);
                    friendList.put(friendInfo.toJSON());
                }
            }
            if (friendList.length() == 0) {
                Toast.makeText(context, "没有好友被选中 ",
                        Toast.LENGTH_SHORT).show();
                return null;
            }
            AppLogger.debug(TAG, "parseShareMsgParams() 有  " + friendList.length()
                    + " 个好友选中 ");
            json = new JSONObject();
            json.put("user_name", userInfo.name);
            json.put("user_type", userInfo.user_type);
            json.put("icon_path", userInfo.icon_path);
            json.put("friend_count", friendList.length());
            json.put("friend_list", friendList);
            json.put("msg_type", "user_video");
            json.put("title",
                    videoName);
            json.put("desc",
                    fileExt + "," + fileSizeText);
            json.put("msg_url", fileUrl);
            json.put("pic_url", picUrl);
            // 当前上传视频专有的数据
            json.put("id", videoId);
            json.put("dur", duration);

            json.put("src", userInfo.user_id);
            String user_text = commentEdit.getText().toString();
            if (!TextUtils.isEmpty(user_text)) {
                json.put("user_comment", user_text);
            } else {
                json.put("user_comment", "");
            }
            new JSONObject();
            VideoInfo videoInfo = new VideoInfo();
            // Integer.valueOf needs a number: an empty id becomes 0, and a non-numeric one throws,
            // which the catch turns into a null result.
            if (videoId == null || videoId.equals("")) {
                videoId = "0";
            }
            videoInfo.id = Integer.valueOf(videoId);
            videoInfo.title = videoTitle;
            videoInfo.img = picUrl;
            videoInfo.banben = fileExt
                    + "," + fileSizeText;
            videoInfo.dur = duration;
            videoInfo.src = userInfo.user_id;
            videoInfo.play_url = fileUrl;
            videoInfo.product_code = WiseDevMgr.getProductCode();
            // The VideoInfo JSON is sent as Base64 text in json_data.
            json.put("json_data", Base64Codec.encode(videoInfo.toJSON().toString()));
            AppLogger.debug(TAG, "parseShareMsgParams() 上传视频，分享视频时的请求参数=" + json);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException(TAG, e);
            json = null;
        }

        return json;
    }

    /**
     * 显示上传进度条
     *
     * @param file
     */
    public void showUploadDialog(FileInfo file) {
        // Max is the file size in bytes, the unit of the counts the upload loop posts.
        // setCancelable(false) leaves the 取消上传 button, handled by CancelUploadListener, as the way
        // to stop.
        progressDialog = new CustomProgressDialog(context);
        progressDialog.setTitleText("上传文件分享");
        progressDialog.setCancelHandler(handler);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setFileName(file.getName());
        progressDialog.setFileState("正在上传");
        progressDialog.setIcon(R.drawable.ic_launcher);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgress(2);
        progressDialog.setMax((int) file.fileSize);
        progressDialog.setButton2("取消上传", new CancelUploadListener(this));
        progressDialog.show();
    }

    /**
     * 判断字符是否为ascii编码
     *
     * @param chr
     * @return
     */
    public boolean isAscii(char chr) {
        // Integer division by 128 is 0 only for chars 0 to 127, so 'a' (97) is ASCII and '中' is
        // not.
        int q = 128;
        return (chr / q == 0);
    }

    public void initViews() {
        // Looks up views from the layout, so setContentView must run first.
        TextView barTitleView = (TextView) findViewById(R.id.sub_title_bar_title);
        barTitleView.setText("分享视频");
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        backBtn.setOnClickListener(new CloseClickListener(this));
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout12);
        rightLayout.setVisibility(View.VISIBLE);
        TextView rightText = (TextView) findViewById(R.id.main_title_bar_save_txt);
        rightText.setText("确定");
        rightText.setTextColor(Color.parseColor("#000000"));
        rightLayout.setOnClickListener(new ShareClickListener(this));

        // 找到控件
        posterView = (ImageView) findViewById(R.id.img_poster);
        titleView = (TextView) findViewById(R.id.txt_title);
        descView = (TextView) findViewById(R.id.txt_descr);
        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        progressLayout.setOnClickListener(new ProgressClickListener(this));
        // The loading layer starts hidden; FriendListCallback shows it on onDone and hides it on
        // failure or once the list is applied.
        progressLayout.setVisibility(View.GONE); // 隐藏滚动条

        commentEdit = (EditText) findViewById(R.id.edit_user_comment);
        commentEdit.addTextChangedListener(new WordCountWatcher(this));
        tipText = (TextView) findViewById(R.id.edit_text_tip);// 输入提示
        // A non-empty AppRuntime.selectedPath pre-fills the comment box.
        if (!TextUtils.isEmpty(AppRuntime.selectedPath)) {
            commentEdit.setText(AppRuntime.selectedPath);
        }
        // 绑定好友分享列表
        ListView friendHomeListView = (ListView) findViewById(R.id.popwindow_friend_list);
        // The adapter is built over the same friendList instance that updateFriendList rebuilds.
        friendAdapter = new FriendSelectAdapter(context, friendList);
        friendHomeListView.setAdapter(friendAdapter);
        friendHomeListView.setOnItemClickListener(itemClickListener);
    }

    public void resetAndUpload() {
        // Sets uploadActive again, since an earlier cancel may have cleared it, before starting a
        // new UploadThread for filePath.
        uploadActive = true;
        uploadVideo(filePath);
    }

    public void uploadVideo(final String filePath) {
        Thread thread = new UploadThread(this, filePath);
        thread.start();// 启动上传任务
    }

    TextView tipText;

    /**
     * 获取字符串的长度，非ASCII字符计2，ASCII字符计1
     *
     * @param txt
     * @return
     */
    public int getCharLength(String txt) {
        // Counts ASCII chars as 1 and all others as 2, so 'ab中' gives 1 + 1 + 2 = 4; null or empty
        // text gives 0.
        int length = 0;
        if (!TextUtils.isEmpty(txt)) {
            char[] tempStr = txt.toCharArray();
            int tempLen = tempStr.length;
            for (int i = 0; i < tempLen; i++) {
                length += 1;
                if (!isAscii(tempStr[i])) {
                    length += 1;
                }
            }
        }
        return length;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        appRuntime2 = AppRuntime.getInstance();
        context = ShareAndUploadActivity.this;
        /* 初始化参数 */
        readIntentParams();
        initViews();
        refreshPreview();/* 刷新分享预览界面 */
        FriendDataProvider.loadFriendHome(friendListCallback);
    }

    public ShareAndUploadActivity() {
        super();
    }
}

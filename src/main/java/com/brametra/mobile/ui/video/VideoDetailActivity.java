/*
 * Shows one video's details, starting from the VideoInfo passed in the intent. loadDetail sends
 * the request through VideoApi with the handler. The handle* methods take the resulting Messages:
 * they fill the labels, score, cover and intro, build the episode grid, or show errors and toasts.
 * The grid starts with at most EPISODE_PREVIEW_COUNT episodes plus an expand item, while the full
 * list is kept in episodeList. The favorite button swaps between the like and unlike listeners. A
 * TVMgr listener is added in onCreate and removed in onDestroy.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.likechl.ResultCallback;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.media.VideoSet;
import com.brametra.sdk.model.media.VideoSource;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.StringUtil;
import com.squareup.picasso.Picasso;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {

    private final String logTag = "VideoDetailActivity";

    TVControlPopup loadingView;

    // 查询结果页面
    private RelativeLayout mainContent;

    private TextView titleBarText;

    // 影片标题
    private TextView titleText;
    // 演员
    private TextView actorText;
    // 导演
    private TextView directorText;
    // 评分
    private TextView scoreText;

    private StarRateView scoreBar;

    private TextView yearTypeText;

    // 内容简介
    private TextView introText;

    // 内容的缩略图
    private ImageView coverImage;

    // 演员行
    private LinearLayout actorLayout;
    // 导演行
    private LinearLayout directorLayout;
    // 年份/类型行
    private LinearLayout yearTypeLayout;

    private RelativeLayout errorLayout;
    private TextView errorText;

    private RelativeLayout progressLayout;

    VideoInfo videoInfo;

    private VideoDetailInfo detailInfo;

    private LinearLayout shareLayout;

    private LinearLayout favLayout;
    private ImageView favIcon;
    private TextView favText;

    /**
     * Set only when the intent tag is fav_chl_list. It picks the starting button and decides
     * whether finishWithResult returns a result.
     */
    private boolean isFavChannel = false;

    private String pageTitle = "";

    /**
     * Set by handleFavError on what 2003 and by handleUnfavResult on what 2007. It is sent back as
     * is_change.
     */
    private boolean favChanged = false;

    private TVStateListener tvStateListener = new VideoDetailCallback(this);

    @SuppressLint("HandlerLeak")
    Handler handler = new VideoDetailHandler(this);

    private View.OnClickListener shareClick = new ShareVideoClickListener(this);
    private View.OnClickListener favClick = new LikeClickListener(this);
    private View.OnClickListener unfavClick = new UnlikeClickListener(this);
    ResultCallback likeListener = new VideoDetailLikeListener(this);

    /**
     * Lists with this many episodes or fewer are shown whole, with no expand item.
     */
    static int EPISODE_PREVIEW_COUNT = 5;
    /**
     * Full list from the last bindEpisodeGrid. The adapter may hold only a preview of it.
     */
    List<VideoFilterItem> episodeList;
    EpisodeAdapter episodeAdapter;

    private VideoDetailGridView episodeGrid;

    ChannelInfo rmdChannel;

    /**
     * Reads only the first source in the playlist. Example: set name 3 gives 第3集, and set name
     * 123456 (over five characters) gives 123456期. When tid is 1 every set is labeled 正片 whatever
     * its name. A null detail or an empty playlist yields an empty list.
     */
    private List<VideoFilterItem> buildEpisodes(VideoDetailInfo detail) {
        List<VideoFilterItem> episodeList = new ArrayList<VideoFilterItem>();

        if (detail != null) {
            ArrayList<VideoSource> playList = detail.playlist;

            if (playList != null && !playList.isEmpty()) {
                VideoSource source = playList.get(0);

                int setCount = source.sets.size();
                for (int i = 0; i < setCount; i++) {
                    VideoSet set = source.sets.get(i);

                    String episodeName = "第" + set.setName + "集";

                    if (set.setName != null && (set.setName.length() > 5)) { // 名称超过5个字符时，后缀为期
                        episodeName = set.setName + "期";
                    }

                    if (detail.tid == 1) { // tid为1时，显示为正片
                        episodeName = "正片";
                    }

                    VideoFilterItem item = new VideoFilterItem();
                    item.key = episodeName;
                    item.name = set.setName;
                    // EpisodeAdapter marks an item as playing by comparing String.valueOf(index) with
                    // TVMgr.getPlayingEpisode(), so index must stay the zero-based set index.
                    item.index = i; // 注意，i是集数的索引
                    item.label = set.cover_id;
                    episodeList.add(item);
                }
            }
        }

        return episodeList;
    }

    /**
     * Returns a new list holding all of ls followed by a pack_up toggle, and leaves ls unchanged.
     * A null or empty ls yields an empty list with no toggle.
     */
    List<VideoFilterItem> appendCollapse(List<VideoFilterItem> ls) {
        List<VideoFilterItem> list = new ArrayList<VideoFilterItem>();

        if (ls == null || ls.size() == 0) {
            return list;
        }

        for (int i = 0; i < ls.size(); i++) {
            list.add(ls.get(i));
        }

        VideoFilterItem item = new VideoFilterItem();
        item.key = "收起";
        // name is the marker EpisodeAdapter checks to draw this as a toggle row rather than an
        // episode; key is only the shown text.
        item.name = "pack_up";

        list.add(item);

        return list;
    }

    /**
     * Example: 12 episodes with count 5 give the first 5 plus an expand item, 6 entries in all. A
     * count above the size is clamped, so 3 episodes with count 5 give all 3 plus expand.
     */
    List<VideoFilterItem> previewEpisodes(List<VideoFilterItem> ls, int count) {
        List<VideoFilterItem> list = new ArrayList<VideoFilterItem>();

        if (ls == null || ls.size() == 0) {
            return list;
        }

        if (count > ls.size()) {
            count = ls.size();
        }

        for (int i = 0; i < count; i++) {
            list.add(ls.get(i));
        }

        VideoFilterItem item = new VideoFilterItem();
        item.key = "展开";
        item.name = "expand";

        list.add(item);

        return list;
    }

    /**
     * A message with arg1 of 1 still stores a new detailInfo but leaves the screen untouched. If
     * obj is not a VideoDetailInfo, an earlier detailInfo is bound again. The failure dialog
     * appears only when none was ever received.
     */
    void handleDetailMessage(Message msg) {
        showLoading(false);
        int timesFlag = msg.arg1;

        if (msg.obj != null && msg.obj instanceof VideoDetailInfo) {
            detailInfo = (VideoDetailInfo) msg.obj;
        }

        if (detailInfo != null) {

            if (timesFlag == 1) {
                return;
            }

            bindDetail();
            introText.setVisibility(View.VISIBLE);
            bindEpisodeGrid();

        } else {
            showLoadError();
        }
    }

    /**
     * The text falls back from obj, to the AppErr text for arg1, to a fixed default. It then gets
     * a tap-to-retry suffix, matching the retry listener that initViews puts on errorLayout.
     */
    void handleDetailError(Message msg) {
        showLoading(false);
        int errCode = msg.arg1;
        String errMsg = "";
        if (msg.obj != null && msg.obj instanceof String) {
            errMsg = (String) msg.obj;
        } else {
            errMsg = AppErr.getErrMsg(errCode, "查询视频详情异常");
        }
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "查询视频详情返回结果异常";
        }

        errMsg = errMsg + "，单击界面重新查询。";
        showError(true, errMsg);
    }

    /**
     * Shows obj's text as a toast when there is one. A message with what 2003 also switches the
     * button to its unlike form and sets favChanged, so the caller is told on exit.
     */
    void handleFavError(Message msg) {
        showLoading(false);
        String errMsg = "";
        if (msg.obj != null && msg.obj instanceof String) {
            errMsg = (String) msg.obj;
        }

        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(hostActivity, errMsg, Toast.LENGTH_SHORT).show();
        }

        if (msg.what == 2003) {
            showUnfavButton();
            favChanged = true;
        }
    }

    final void loadDetail() {
        showLoading(true);
        VideoApi.getVideoDetailInfo(handler, videoInfo);
    }

    /**
     * For what 2007 a fixed toast replaces obj's text, and the button switches back to the like
     * form. Any other code shows obj's text and leaves the button as it is.
     */
    final void handleUnfavResult(Message msg) {
        showLoading(false);
        String errMsg = "";

        if (msg.what == 2007) {
            errMsg = "已成功将视频从“我的频道”中删除";
        } else if (msg.obj != null && msg.obj instanceof String) {
            errMsg = (String) msg.obj;
        }

        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(hostActivity, errMsg, Toast.LENGTH_SHORT).show();
        }

        if (msg.what == 2007) {
            showFavButton();
            favChanged = true;
        }
    }

    /**
     * Needs readIntent to have run first, since it reads pageTitle and videoInfo. The intro field
     * shows the video title until bindDetail replaces it, and the stars start at five.
     */
    private void initViews() {
        RelativeLayout expandBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout2);
        expandBtn.setVisibility(View.VISIBLE);

        RelativeLayout logo = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        logo.setOnClickListener(new VideoDetailButtonListener(this));

        titleBarText = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarText.setText("详细信息");

        expandBtn.setOnClickListener(new ShareButtonListener(this));

        mainContent = (RelativeLayout) findViewById(R.id.mainContent);

        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_err_view);
        errorText = (TextView) findViewById(R.id.txt_err_msg);
        errorLayout.setOnClickListener(new RetryClickListener(this));

        titleText = (TextView) findViewById(R.id.video_title);

        actorText = (TextView) findViewById(R.id.video_atrist_value);
        directorText = (TextView) findViewById(R.id.video_director_value);

        scoreText = (TextView) findViewById(R.id.video_score_value);
        scoreBar = (StarRateView)findViewById(R.id.video_score_rb);
        
        yearTypeText = (TextView) findViewById(R.id.video_year_type_value);

        introText = (TextView) findViewById(R.id.txt_video_introduction);

        coverImage = (ImageView) findViewById(R.id.video_img);

        actorLayout = (LinearLayout) findViewById(R.id.atrist_layout);
        directorLayout = (LinearLayout) findViewById(R.id.director_layout);
        yearTypeLayout = (LinearLayout) findViewById(R.id.year_type_layout);

        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(shareClick);

        favLayout = (LinearLayout) findViewById(R.id.layout_fav);

        favText = (TextView) findViewById(R.id.txt_fav);
        favIcon = (ImageView) findViewById(R.id.img_fav);

        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        } else {
            titleText.setText("影片信息");
        }

        if (videoInfo != null) {
            introText.setText(videoInfo.title);
        }

        actorText.setText("");
        directorText.setText("");
        yearTypeText.setText("");
        scoreBar.setCurrentRate(5); //default is 5 points
        scoreText.setText("");

        adjustScrollHeight();
    }

    /**
     * Needs the views from initViews. The starting state comes only from the intent tag.
     */
    private void updateFavState() {
        if (!isFavChannel) {
            showFavButton();
        } else {
            showUnfavButton();
        }
    }

    /**
     * 进入详情的video是已喜爱的
     */
    private void showUnfavButton() {
        favText.setText("取消喜爱");
        ImageLoader.setImageResource(favIcon, R.drawable.video_detail_unfav);
        favLayout.setOnClickListener(unfavClick);
    }

    private void showFavButton() {
        favText.setText("喜爱");
        ImageLoader.setImageResource(favIcon, R.drawable.video_detail_fav);
        favLayout.setOnClickListener(favClick);
    }

    /**
     * Actor and director rows are hidden when the value is empty or the literal string null.
     */
    private void bindDetail() {
        if (detailInfo == null) {
            AppLogger
                    .error(logTag, "showVideoDetails() 查询返回的视频详情为空!");
            return;
        }

        // 显示演员
        if (!TextUtils.isEmpty(detailInfo.actor)
                && !detailInfo.actor.equals("null")) {
            actorText.setText(detailInfo.actor);
            actorLayout.setVisibility(View.VISIBLE);
        } else {
            actorLayout.setVisibility(View.GONE);
        }

        // 显示导演
        if (!TextUtils.isEmpty(detailInfo.director)
                && !detailInfo.director.equals("null")) {
            directorText.setText(detailInfo.director);
            directorLayout.setVisibility(View.VISIBLE);
        } else {
            directorLayout.setVisibility(View.GONE);
        }

        // 显示年份、类型
        boolean tagShow = false;
        // The year/type row is hidden only when both parts are missing. Example: an empty year
        // with cate Drama makes /Drama, and the leading slash is cut to leave Drama. A lone
        // trailing slash is cut the same way.
        if ((TextUtils.isEmpty(detailInfo.year) || detailInfo.year.equals("null"))
                && (TextUtils.isEmpty(detailInfo.cate) || detailInfo.cate
                .equals("null"))) {
            tagShow = false;
            yearTypeLayout.setVisibility(View.GONE);
        } else {
            tagShow = true;
            yearTypeLayout.setVisibility(View.VISIBLE);
        }

        if (tagShow) {
            String str = detailInfo.year + "/" + detailInfo.cate;

            if ((str.lastIndexOf("/") == str.length() - 1) && str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            if (str.startsWith("/") && str.length() > 1) {
                str = str.substring(1, str.length());
            }

            yearTypeText.setText(str);
        }

        // 显示评分
        String score = detailInfo.mark;
        // An empty mark, or exactly 0, hides both the number and the stars.
        if (TextUtils.isEmpty(score) || "0".equals(score)) {
            scoreText.setVisibility(View.GONE);
            scoreBar.setVisibility(View.GONE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            scoreBar.setVisibility(View.VISIBLE);
            scoreText.setText(score);
            scoreBar.setCurrentRate(StringUtil.parseFloatOrZero(score));
        }

        // 显示图片
        String imgUrl = detailInfo.img;
        // With no URL, the loader gets the empty value and the placeholder. Otherwise Picasso
        // scales the image to the cover view's current measured size.
        if (TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImageWithPlaceholder(coverImage, imgUrl,
                    R.drawable.common_movie_place_holder);
        } else {
            int cacheWidth = coverImage.getMeasuredWidth();
            int cacheHeight = coverImage.getMeasuredHeight();
            Picasso.with(coverImage.getContext()).load(imgUrl)
                    .resize(cacheWidth, cacheHeight).into(coverImage);
        }

        // 显示视频的剧情介绍
        String intro;
        if (detailInfo != null && !TextUtils.isEmpty(detailInfo.info)
                && !detailInfo.info.equals("null")) {
            intro = detailInfo.info;
        } else {
            intro = "暂无内容简介";
        }

        introText.setText(intro);
    }

    /**
     * Must run before initViews and loadDetail, which read the fields it fills.
     */
    private void readIntent() {
        Intent intent = getIntent();

        String from = intent.getStringExtra("tag");

        if (!TextUtils.isEmpty(from) && from.equals("fav_chl_list")) {
            isFavChannel = true;
        }

        rmdChannel = (ChannelInfo) intent.getSerializableExtra("rmdchl");

        getVideoInfoFromIntent(intent);
    }

    private void getVideoInfoFromIntent(Intent intent) {
        videoInfo = (VideoInfo) intent.getSerializableExtra("video_info");

        if (videoInfo == null) {
            AppLogger
                    .error(logTag,
                            "getVideoInfoFromIntent() 进入视频详情，传入的视频对象为空!");
        } else {
            // The TITLE extra wins, and the video's own title is the fallback.
            pageTitle = intent.getStringExtra("TITLE");

            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = videoInfo.title;
            }
        }
    }

    private void showLoadError() {
        new StyledDialogBuilder(hostActivity)
                .setTitle("提示")
                .setMessage("获取影片信息失败！")
                .setPositiveButton("确定",
                        new VideoDetailDialogClickListener(this)).build()
                .show();
    }

    /**
     * Paired with unregisterTvListener in onDestroy. The listener holds this activity.
     */
    private void registerTvListener() {
        TVMgr.addListener(tvStateListener);
    }

    private void unregisterTvListener() {
        TVMgr.removeListener(tvStateListener);
    }

    /**
     * Result code 2 with is_change is set only for pages opened from the favorite list. Other
     * callers just see the activity finish.
     */
    final void finishWithResult() {
        if (isFavChannel) {
            Intent intent = new Intent();
            intent.putExtra("is_change", favChanged);
            setResult(2, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * If the scroll view's measured height is below the screen height minus the title bar, its
     * layout height is set to exactly that gap so the content fills the screen. Example: screen
     * 1920 and bar 120 give 1800.
     */
    private void adjustScrollHeight() {

        LinearLayout tbLayout = (LinearLayout) findViewById(R.id.sub_title_bar);
        int barHeight = tbLayout.getMeasuredHeight();

        ScrollView scroll = (ScrollView) findViewById(R.id.sv_content);
        int scrollHeight = scroll.getMeasuredHeight();

        scroll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int screenHeight = appRuntime.getScreenHeight();

        int limit = screenHeight - barHeight;

        if (scrollHeight < limit) {
            scroll.getLayoutParams().height = screenHeight - barHeight;
        }

    }

    public void showLoading(boolean show) {
        if (progressLayout != null) {
            progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The text is cleared when msg is empty, so an old message does not stay on screen.
     */
    public void showError(boolean show, String msg) {
        if (errorLayout != null) {
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(msg) && errorText != null) {
                errorText.setText(msg);
            } else {
                errorText.setText("");
            }
        }
    }

    /**
     * Rebuilds from detailInfo on each call and hands a new adapter to the grid. The expand item
     * appears only with more than EPISODE_PREVIEW_COUNT episodes.
     */
    public void bindEpisodeGrid() {
        episodeList = buildEpisodes(detailInfo);
        FilterSelectListener eListener = new ExpandToggleListener(this);

        List<VideoFilterItem> columns = new ArrayList<VideoFilterItem>();

        if (episodeList.size() > EPISODE_PREVIEW_COUNT) {
            columns = previewEpisodes(episodeList, EPISODE_PREVIEW_COUNT);
        } else {
            columns = episodeList;
        }

        episodeGrid = (VideoDetailGridView) findViewById(R.id.gv_common_episode);
        episodeAdapter = new EpisodeAdapter(hostActivity, columns,
                detailInfo, eListener);

        episodeGrid.setAdapter(episodeAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent fills videoInfo and pageTitle before initViews reads them, and
        // updateFavState needs the views from initViews. Without a VideoInfo the content is hidden
        // and no request is sent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_new);

        hostActivity = this;
        appRuntime = AppRuntime.getInstance();

        loadingView = new TVControlPopup(hostActivity);

        registerTvListener();

        readIntent();

        initViews();

        updateFavState();

        if (videoInfo == null) {
            mainContent.setVisibility(View.GONE);
            showError(true, "查询视频详情异常，请重新进入！");
        } else {
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showLoading(false);
        unregisterTvListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            ret = true;
        }

        return ret;
    }

}

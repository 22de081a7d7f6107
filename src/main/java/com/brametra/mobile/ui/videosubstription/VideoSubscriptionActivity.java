/*
 * Builds a screen for choosing which video channels a device subscribes to. onCreate reads dev_id
 * and from from the intent and requests categories through VideoSubscriptionApi.getCates.
 * VideoSubscriptionHandler then calls onDataLoaded, which flags fully subscribed categories, sorts
 * categories and channels, and builds one section per category: a header with an all-select box, a
 * table of channel boxes, a button and a divider. CateCheckListener instances edit subscribedCodes
 * through the shared maps cateChannelBoxes and cateCheckBoxes, and the submit button sends
 * subscribedCodes back.
 */
package com.brametra.mobile.ui.videosubstription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.user.VideoSubCateInfo;
import com.brametra.sdk.model.user.VideoSubChannel;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoSubscriptionActivity extends BaseActivity {
    public final String remoteListFrom;
    public final String sidebarFrom;
    private final int maxCates;
    private final int maxChannelsPerCate;
    /**
     * Upper bound on sections built by loadCateSections, counted over non-empty categories only.
     */
    private final int maxHomeCates;
    Handler handler;
    private LinearLayout channelContainer;
    private List<VideoSubCateInfo> cates;
    /**
     * Counts every category loadCateSections visits, including skipped empty ones. It is never
     * reset and is read by restoreCheckState together with channelCounter, which counts channel
     * boxes built.
     */
    private int cateCounter;
    private int channelCounter;
    /**
     * Column count for every category table except "电影", which uses 4.
     */
    private int columns;
    private TextView notFoundText;
    private RelativeLayout notFoundLayout;
    /**
     * Scale applied to both axes of every header and channel checkbox.
     */
    private float checkScale;
    /**
     * Maps cate_id to that category's channel checkboxes in build order; CateCheckListener reads
     * it to sync or restore boxes.
     */
    Map<String, List<CheckBox>> cateChannelBoxes;
    /**
     * Maps cate_id to the category's all-select header checkbox.
     */
    Map<String, CheckBox> cateCheckBoxes;
    public final String joinUpFrom;
    /**
     * Header icon per category name; names not in the map get the "other" icon in addCateHeader.
     */
    private static Map<String, Integer> CATE_ICON_MAP = new HashMap<String, Integer>();
    /**
     * Device id from the dev_id extra; 0, the default when the extra is missing, stops loading in
     * onCreate.
     */
    int devId;
    RelativeLayout progressLayout;
    View whiteBackground;
    /**
     * Origin from the from extra. "join_up" turns on auto-checking the first channel and closing
     * the screen on message code 17.
     */
    String from;
    /**
     * Channel codes currently chosen; the checkbox listeners add and remove codes, and
     * RefreshClickListener submits this list.
     */
    List<String> subscribedCodes;
    /**
     * Snapshot of one category's channel states. It is written just before that header box is
     * unchecked, and the header's listener uses it and then sets it to null.
     */
    boolean[] savedCheckStates;


    public VideoSubscriptionActivity() {
        this.columns = 2;
        this.checkScale = 0.65f;
        this.cateChannelBoxes = new HashMap<String, List<CheckBox>>();
        this.cateCheckBoxes = new HashMap<String, CheckBox>();
        this.joinUpFrom = "join_up";
        this.remoteListFrom = "remote_list";
        this.sidebarFrom = "sidebar";
        this.maxHomeCates = 10;
        this.maxCates = 10;
        this.maxChannelsPerCate = 5;
        // The handler is created here, so it exists before onCreate starts the request that
        // replies to it.
        this.handler = new VideoSubscriptionHandler(this);
    }

    /**
     * Returns the screen width in pixels split evenly over n columns, with 0 treated as 1; the
     * division is integer, so 1080 px over 4 columns gives 270.0.
     */
    private double getColumnWidth(final int n) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        int n2;
        if (n == 0) {
            n2 = 1;
        } else {
            n2 = n;
        }
        return this.getResources().getDisplayMetrics().widthPixels / n2;
    }

    /**
     * Ceiling division that returns 0 when either argument is 0; (7, 2) gives 3 and (6, 2) gives
     * 3.
     */
    private int ceilDiv(final int n, final int n2) {
        if (n == 0 || n2 == 0) {
            return 0;
        }
        if (n % n2 == 0) {
            return n / n2;
        }
        return n / n2 + 1;
    }

    /**
     * Builds a full-width grey line n dp tall, aligned to the bottom of a RelativeLayout parent
     * (rule 12 is ALIGN_PARENT_BOTTOM).
     */
    private View createDivider(final float n) {
        final View view = new View(this.hostActivity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(12);
        layoutParams.height = AppRuntime.dipToPx(this.hostActivity, n);
        view.setBackgroundColor(Color.parseColor("#D2D2D2"));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * obj must be a Map with exactly two entries under the keys cates and subscribeds; any other
     * shape leaves both fields as they were.
     */
    void onDataLoaded(final Message message) {
        final Map map = (Map) message.obj;
        if (map != null && map.size() == 2) {
            this.cates = (List<VideoSubCateInfo>) map.get("cates");
            this.subscribedCodes = (List<String>) map.get("subscribeds");
        }
        // Keeps the list non-null, because fillChannelRows and the listeners call contains, add
        // and remove on it without checks.
        if (this.subscribedCodes == null) {
            this.subscribedCodes = new ArrayList<String>();
        }
        // Order matters: headers read the checked flag set here, and tables follow the channel
        // order left by sortCates.
        this.setCateChecked(this.cates, this.subscribedCodes);
        this.sortCates(this.cates);
        this.loadCateSections();
        // Hides the progress overlay and white background (8 is View.GONE).
        this.progressLayout.setVisibility(8);
        this.whiteBackground.setVisibility(8);
    }

    /**
     * Adds a 30x60 dp right-aligned button. n goes straight to setVisibility and also picks the
     * margins: 0 shows it with 15 dp top and 10 dp bottom margins, and 4 (INVISIBLE) keeps its
     * space with no margins.
     */
    private void addMoreButton(final ViewGroup viewGroup, final int n) {
        final Button button = new Button(this.hostActivity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.height = AppRuntime.dipToPx(this.hostActivity, 30.0f);
        layoutParams.width = AppRuntime.dipToPx(this.hostActivity, 60.0f);
        layoutParams.gravity = 5;
        layoutParams.rightMargin = AppRuntime.dipToPx(this.hostActivity, 10.0f);
        if (n == 0) {
            layoutParams.topMargin = AppRuntime.dipToPx(this.hostActivity, 15.0f);
            layoutParams.bottomMargin = AppRuntime.dipToPx(this.hostActivity, 10.0f);
        } else if (n == 4) {
            layoutParams.topMargin = AppRuntime.dipToPx(this.hostActivity, 0.0f);
            layoutParams.bottomMargin = AppRuntime.dipToPx(this.hostActivity, 0.0f);
        } else {
            layoutParams.topMargin = AppRuntime.dipToPx(this.hostActivity, 0.0f);
            layoutParams.bottomMargin = AppRuntime.dipToPx(this.hostActivity, 0.0f);
        }
        button.setPadding(0, 0, 0, 0);
        button.setText("更多");
        button.setTextColor(-1);
        button.setBackgroundResource(R.drawable.selector_video_subscription_btn);
        button.setVisibility(n);
        button.setLayoutParams(layoutParams);
        viewGroup.addView(button);
    }

    /**
     * Builds a 40 dp header row: icon, category name, the all-select checkbox at the right edge,
     * and its label just left of it.
     */
    private void addCateHeader(final LinearLayout linearLayout, final VideoSubCateInfo videoSubCateInfo) {
        final RelativeLayout relativeLayout = new RelativeLayout(this.hostActivity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 1;
        layoutParams.height = AppRuntime.dipToPx(this.hostActivity, 40.0f);
        relativeLayout.setLayoutParams(layoutParams);
        linearLayout.addView(relativeLayout);
        final ImageView imageView = new ImageView(this.hostActivity);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.width = AppRuntime.dipToPx(this.hostActivity, 25.0f);
        layoutParams2.height = AppRuntime.dipToPx(this.hostActivity, 25.0f);
        layoutParams2.leftMargin = AppRuntime.dipToPx(this.hostActivity, 10.0f);
        layoutParams2.addRule(15);
        imageView.setLayoutParams(layoutParams2);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int n;
        if (VideoSubscriptionActivity.CATE_ICON_MAP.containsKey(videoSubCateInfo.cate_name)) {
            n = VideoSubscriptionActivity.CATE_ICON_MAP.get(videoSubCateInfo.cate_name);
        } else {
            n = R.drawable.video_subscript_other;
        }
        imageView.setImageResource(n);
        // Fixed ids let the relative rules below refer to the icon and checkbox; they repeat in
        // every header, but each rule resolves among siblings of its own RelativeLayout.
        imageView.setId(100001);
        relativeLayout.addView(imageView);
        final TextView textView = new TextView(this.hostActivity);
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(15);
        layoutParams3.addRule(1, imageView.getId());
        layoutParams3.leftMargin = AppRuntime.dipToPx(this.hostActivity, 15.0f);
        textView.setLayoutParams(layoutParams3);
        textView.setText(videoSubCateInfo.cate_name);
        textView.setTextColor(-16777216);
        textView.setTextSize(0, this.getResources().getDimension(R.dimen.normal_text_1));
        relativeLayout.addView(textView);
        final CheckBox checkBox = new CheckBox(this.hostActivity);
        checkBox.setId(100002);
        final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(15);
        layoutParams4.addRule(11);
        layoutParams4.addRule(15);
        layoutParams4.rightMargin = AppRuntime.dipToPx(this.hostActivity, 6.0f);
        checkBox.setLayoutParams(layoutParams4);
        checkBox.setButtonDrawable(R.drawable.video_sub_cb);
        checkBox.setScaleX(this.checkScale);
        checkBox.setScaleY(this.checkScale);
        // The initial state is set before the listener is attached, so it does not fire
        // CateCheckListener or change any channel box.
        checkBox.setChecked(videoSubCateInfo.checked);
        this.cateCheckBoxes.put(videoSubCateInfo.cate_id, checkBox);
        relativeLayout.addView(checkBox);
        final TextView textView2 = new TextView(this.hostActivity);
        final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams5.addRule(15);
        layoutParams5.addRule(0, checkBox.getId());
        layoutParams5.rightMargin = AppRuntime.dipToPx(this.hostActivity, 5.0f);
        textView2.setLayoutParams(layoutParams5);
        textView2.setText("全选");
        textView2.setTextColor(-16777216);
        textView2.setTextSize(0, this.getResources().getDimension(R.dimen.normal_text_1));
        relativeLayout.addView(textView2);
        // The label "全选" is what routes CateCheckListener into its category branch, and cate_id is
        // passed as both ids so that branch can find the channel boxes.
        checkBox.setOnCheckedChangeListener(new CateCheckListener(this, textView2.getText().toString(), videoSubCateInfo.cate_id, videoSubCateInfo.cate_id));
        relativeLayout.addView(this.createDivider(0.5f));
    }

    /**
     * Wraps the rows from fillChannelRows in a full-width TableLayout appended to the section.
     */
    private void addChannelTable(final LinearLayout linearLayout, final VideoSubCateInfo videoSubCateInfo, final List<VideoSubChannel> list, final int n) {
        final TableLayout tableLayout = new TableLayout(this.hostActivity);
        tableLayout.setLayoutParams(new TableLayout.LayoutParams(-1, -2));
        tableLayout.setOrientation(0);
        this.fillChannelRows(tableLayout, videoSubCateInfo, list, n);
        linearLayout.addView(tableLayout);
    }

    /**
     * Builds one checkbox and one name label per channel, n cells per row, and records the boxes
     * in cateChannelBoxes under cate_id in build order.
     */
    private void fillChannelRows(final TableLayout tableLayout, final VideoSubCateInfo videoSubCateInfo, final List<VideoSubChannel> list, final int n) {
        final ArrayList<CheckBox> list2 = new ArrayList<CheckBox>();
        // The list is registered before any box exists and replaces any earlier list for this
        // category.
        this.cateChannelBoxes.put(videoSubCateInfo.cate_id, list2);
        // Rows are counted from the full channel list, but boxes stop at size: at most 10 for "电影"
        // and 5 for others. With 7 channels in a normal category, only the first 5 get boxes.
        final int ceilDiv = this.ceilDiv(list.size(), n);
        int n2;
        if (videoSubCateInfo.cate_name.equals("电影")) {
            n2 = 10;
        } else {
            n2 = 5;
        }
        int size;
        if (n2 == 0 || n2 >= list.size()) {
            size = list.size();
        } else {
            size = n2;
        }
        int n3 = 0;
        // A random base keeps ids from different tables apart; i * 100 + n4 keeps ids within a
        // table distinct while n stays below 100.
        final int nextInt = new Random().nextInt(100000000);
        for (int i = 0; i < ceilDiv; ++i) {
            final TableRow tableRow = new TableRow(this.hostActivity);
            final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(-2, -2);
            // Each cell gets the screen width divided by n.
            layoutParams.width = (int)this.getColumnWidth(n);
            final TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(-2, -2);
            int n4 = 0;
            while (n4 < n && n3 < size) {
                ++this.channelCounter;
                final VideoSubChannel videoSubChannel = list.get(n3);
                final RelativeLayout relativeLayout = new RelativeLayout(this.hostActivity);
                final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams3.height = AppRuntime.dipToPx(this.hostActivity, 65.0f);
                layoutParams3.addRule(15);
                final CheckBox checkBox = new CheckBox(this.hostActivity);
                checkBox.setId(nextInt + i * 100 + n4);
                final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams4.addRule(11);
                layoutParams4.rightMargin = AppRuntime.dipToPx(this.hostActivity, 6.0f);
                checkBox.setButtonDrawable(R.drawable.video_sub_cb);
                checkBox.setScaleX(this.checkScale);
                checkBox.setScaleY(this.checkScale);
                // The initial state comes from subscribedCodes and is set before the listener is
                // attached, so nothing fires.
                if (this.subscribedCodes.contains(videoSubChannel.channel_code)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                list2.add(checkBox);
                checkBox.setOnCheckedChangeListener(new CateCheckListener(this, videoSubChannel.channel_name, videoSubCateInfo.cate_id, videoSubChannel.channel_code));
                // Runs after the listener is attached, so if it checks the box, the listener also
                // adds the channel code to subscribedCodes and syncs the header box.
                this.restoreCheckState(videoSubCateInfo, checkBox);
                relativeLayout.addView(checkBox, layoutParams4);
                final TextView textView = new TextView(this.hostActivity);
                final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams5.leftMargin = AppRuntime.dipToPx(this.hostActivity, 10.0f);
                layoutParams5.addRule(15);
                layoutParams5.addRule(9);
                // The label stretches from the left edge to the checkbox and ends with an ellipsis
                // when too long.
                layoutParams5.addRule(0, checkBox.getId());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(videoSubChannel.channel_name);
                textView.setTextSize(0, this.getResources().getDimension(R.dimen.normal_text_2));
                textView.setTextColor(-16777216);
                textView.setLayoutParams(layoutParams5);
                relativeLayout.addView(textView, layoutParams5);
                tableRow.addView(relativeLayout, layoutParams);
                ++n3;
                ++n4;
            }
            tableLayout.addView(tableRow, layoutParams2);
        }
    }

    /**
     * Builds one vertical section (header, channel table, button, 3 dp divider) and appends it to
     * channelContainer; n is the column count.
     */
    private void addCateSection(final VideoSubCateInfo videoSubCateInfo, final int n) {
        final LinearLayout linearLayout = new LinearLayout(this.hostActivity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 1;
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams);
        this.addCateHeader(linearLayout, videoSubCateInfo);
        this.addChannelTable(linearLayout, videoSubCateInfo, videoSubCateInfo.channelList, n);
        if (videoSubCateInfo.cate_name.equals("电影") && videoSubCateInfo.channelList.size() <= 10 || videoSubCateInfo.cate_name.equals("电影") || videoSubCateInfo.channelList.size() > 5) {}
        // Passing 4 makes the button invisible but keeps its 30 dp height in the layout.
        this.addMoreButton(linearLayout, 4);
        linearLayout.addView(this.createDivider(3.0f));
        this.channelContainer.addView(linearLayout);
    }

    /**
     * Checks a box only when from is "join_up" and this is the first box built while the first
     * visited category is current. Counters are never reset, so this happens at most once per
     * activity, and not at all if that first category was empty.
     */
    private void restoreCheckState(final VideoSubCateInfo videoSubCateInfo, final CheckBox checkBox) {
        if ("join_up".equals(this.from) && this.cateCounter == 1 && this.channelCounter == 1) {
            checkBox.setChecked(true);
        }
    }

    /**
     * Reorders videoSubCateInfo.channelList in place. A null list of codes is logged and treated
     * as empty, so channels are then only sorted.
     */
    private void sortChannels(final VideoSubCateInfo videoSubCateInfo, List<String> list) {
        if (videoSubCateInfo == null) {
            AppLogger.error("VideoSubscriptionActivity", "sort_channel() 栏目列表为空！");
            return;
        }
        if (videoSubCateInfo.channelList == null) {
            return;
        }
        if (list == null) {
            AppLogger.error("VideoSubscriptionActivity", "sort_channel() 已订阅节目列表为空！");
            list = new ArrayList<String>();
        }
        // Subscribed channels are moved to the front, each group sorted on its own.
        final List<VideoSubChannel> list2 = new ArrayList<VideoSubChannel>();
        // Walks backward so remove(i) never shifts an index not yet visited.
        for (int i = videoSubCateInfo.channelList.size() - 1; i >= 0; --i) {
            if (list.contains(videoSubCateInfo.channelList.get(i).channel_code)) {
                list2.add(videoSubCateInfo.channelList.remove(i));
            }
        }
        // The removed group is collected in reverse, and sorting it here fixes its final order.
        Collections.sort(list2, new ChannelComparator(this));
        Collections.sort(videoSubCateInfo.channelList, new ChannelComparator(this));
        videoSubCateInfo.channelList.addAll(0, list2);
    }

    /**
     * Sorts categories in place with CateComparator, then each category's channels; a null or
     * empty list is left alone.
     */
    private void sortCates(final List<VideoSubCateInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, new CateComparator(this));
        for (int i = 0; i < list.size(); ++i) {
            this.sortChannels(list.get(i), this.subscribedCodes);
        }
    }

    /**
     * Sets checked on each category from list2, the subscribed codes. Null categories and null or
     * empty channel lists keep their current flag; codes {a, b} against channels a, b, c give
     * false.
     */
    private void setCateChecked(final List<VideoSubCateInfo> list, List<String> list2) {
        if (list == null) {
            AppLogger.error("VideoSubscriptionActivity", "setWhetherCateChecked() 可订阅栏目列表为空");
            return;
        }
        if (list2 == null) {
            AppLogger.error("VideoSubscriptionActivity", "setWhetherCateChecked() 已订阅节目列表为空");
            list2 = new ArrayList<String>();
        }
        for (int i = 0; i < list.size(); ++i) {
            final VideoSubCateInfo videoSubCateInfo = list.get(i);
            if (videoSubCateInfo != null) {
                if (videoSubCateInfo.channelList != null) {
                    if (videoSubCateInfo.channelList.size() != 0) {
                        // A category is checked only when all of its channels are subscribed.
                        boolean checked = true;
                        for (int j = 0; j < videoSubCateInfo.channelList.size(); ++j) {
                            if (!list2.contains(videoSubCateInfo.channelList.get(j).channel_code)) {
                                checked = false;
                                break;
                            }
                        }
                        videoSubCateInfo.checked = checked;
                    }
                }
            }
        }
    }

    /**
     * Builds sections for up to maxHomeCates non-empty categories in list order; "电影" gets 4
     * columns and the others get columns.
     */
    private void loadCateSections() {
        // Clears the old channel lists so listeners never reach boxes from an earlier build;
        // cateCheckBoxes entries are overwritten per cate_id instead.
        this.cateChannelBoxes.clear();
        if (this.cates == null) {
            return;
        }
        int n;
        if (this.maxHomeCates < this.cates.size()) {
            n = this.maxHomeCates;
        } else {
            n = this.cates.size();
        }
        // n2 counts built sections only, so skipped categories don't use up the limit. With 12
        // categories and the second one empty, sections are built for categories 1 and 3 to 11,
        // and the loop stops once n2 reaches 10.
        int n2 = 0;
        for (int i = 0; i < this.cates.size(); ++i) {
            if (n2 >= n) {
                break;
            }
            // Incremented before the empty check, so skipped categories still count for
            // restoreCheckState.
            ++this.cateCounter;
            final VideoSubCateInfo videoSubCateInfo = this.cates.get(i);
            if (videoSubCateInfo != null && videoSubCateInfo.channelList != null && videoSubCateInfo.channelList.size() != 0) {
                if (videoSubCateInfo.cate_name.equals("电影")) {
                    this.addCateSection(videoSubCateInfo, 4);
                }
                else {
                    this.addCateSection(videoSubCateInfo, this.columns);
                }
                ++n2;
            }
        }
    }

    /**
     * Linear search of cates by cate_id. It returns null for a null or empty id, when cates is
     * null or empty, or when nothing matches.
     */
    final VideoSubCateInfo findCate(final String s) {
        VideoSubCateInfo videoSubCateInfo = null;
        if (s == null || s.equals("")) {
            return videoSubCateInfo;
        }
        if (this.cates != null && this.cates.size() != 0) {
            for (int n = 0; n < this.cates.size(); ++n) {
                videoSubCateInfo = this.cates.get(n);
                if (videoSubCateInfo.cate_id.equals(s)) {
                    return videoSubCateInfo;
                }
            }
            videoSubCateInfo = null;
        }
        return videoSubCateInfo;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_video_subscription);
        TitleBarLayouts.prepareActivity(this);
        // hostActivity is the Context for every view built later, so it must be set before data
        // arrives.
        this.hostActivity = this;
        ((RelativeLayout) this.findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new BackClickListener(this));
        ((TextView) this.findViewById(R.id.sub_title_bar_title)).setText("视频订阅");
        this.channelContainer = (LinearLayout) this.findViewById(R.id.layout_container);
        this.progressLayout = (RelativeLayout) this.findViewById(R.id.progress);
        this.whiteBackground = this.findViewById(R.id.layout_white_bg);
        this.notFoundLayout = (RelativeLayout) this.findViewById(R.id.layout_not_found);
        this.notFoundText = (TextView) this.findViewById(R.id.txt_not_found_text);
        final RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.sub_title_bar_button_layout5);
        // Shows the submit area; it is hidden again below when devId is missing.
        relativeLayout.setVisibility(0);
        ((ImageButton) this.findViewById(R.id.main_title_bar_submit_btn)).setOnClickListener(new RefreshClickListener(this));
        final Intent intent = this.getIntent();
        if (intent != null) {
            this.devId = intent.getIntExtra("dev_id", 0);
            this.from = intent.getStringExtra("from");
            AppLogger.debug("VideoSubscriptionActivity", "onCreate() 进入视频订阅界面传递的参数from=" + this.from + ", dev_id=" + this.devId);
        }
        // 0 means the extra was absent or zero, so the submit area is hidden and no save can be
        // sent without a device.
        if (this.devId == 0) {
            this.notFoundLayout.setVisibility(0);
            this.notFoundText.setText("遥控器信息异常(标识异常)！");
            relativeLayout.setVisibility(8);
        }
        else {
            // The overlay stays up until the handler hides it.
            this.progressLayout.setVisibility(0);
            this.whiteBackground.setVisibility(0);
            VideoSubscriptionApi.getCates(this.handler, this.devId);
        }
    }

    static {
        // Category names mapped to their header icons; addCateHeader matches cate_name exactly.
        VideoSubscriptionActivity.CATE_ICON_MAP.put("电影", R.drawable.video_subscript_mv);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("电视剧", R.drawable.video_subscript_tv);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("综艺", R.drawable.video_subscript_zy);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("动漫", R.drawable.video_subscript_dm);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("纪录片", R.drawable.video_sub_jlp);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("其他", R.drawable.video_subscript_other);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("小编推荐", R.drawable.video_sub_editor_recommend);
        VideoSubscriptionActivity.CATE_ICON_MAP.put("运营商推荐", R.drawable.video_sub_operator_recommend);
    }
}

/*
 * Runs a keyword video search inside one category, whose id comes from the intent extra "tid", and
 * shows the hits in a paged list. startSearch builds the shared params map and calls
 * loadFirstPage, which sends the request through VideoApi with messageHandler. handleSearchResult
 * and handleSearchError take the reply Message and then fill or clear the adapter, move page
 * forward and pick the list footer. While the screen is open, messageHandler is installed as the
 * global AppRuntime.serviceHandler, and it is cleared again when the screen closes.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.util.Pinyin;
import com.brametra.mobile.view.MorePopMenu;
import com.brametra.mobile.view.MsgActionHelper;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoList;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class SearchVideoActivity extends BaseActivity {
	private final String TAG = "SearchVideoActivity";
	@SuppressLint("HandlerLeak")
	private Handler uiHandler;

	TVControlPopup dialog;
	TextView searchInfo;
	String keyword = "";
	private String filter;

	private EditText searchText;
	private ImageButton searchButton;
	private LinearLayout searchButtonLayout;
	ListView channelListView;
	View loadMoreView;
	View loadMaxPageView;
	VideoListAdapter adapter;

	String tid;
	private RelativeLayout searchBar;
	/**
	 * Request parameters reused across requests: eventID, tid, name, name_pinyin and page, where
	 * page is rewritten after each result so the next request fetches the following page.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	VideoList videoList;
	/**
	 * Footer currently attached to the list: 0 none, 1 loadMoreView, 2 loadMaxPageView; removal
	 * and addition are chosen from this value.
	 */
	int footerState = 0;
	/**
	 * Page to request next; it is 1 for a fresh search and is advanced by updateResultInfo after
	 * each successful result.
	 */
	int page;
	private RelativeLayout progressLayout;
	private RelativeLayout noDataLayout;
	private TextView noDataText;
	MsgActionHelper videoGridView;
	MorePopMenu videoDetailView;
	private int pageSize = 20;
	private TVStateListener tvListener = new SearchVideoCallback(this);
	/**
	 * False while a request is in flight, set true once a result or an error has been handled.
	 */
	boolean loaded;

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new SearchHandler(this);

	{
		// This handler is given to MsgActionHelper and MorePopMenu in initViews.
		uiHandler = new ShareLikeHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.search_video_list);
		TitleBarLayouts.prepareActivity(this);
		// hostActivity must be set before initViews, which passes it to the popups and the
		// adapter.
		this.hostActivity = this;
		page = 1;
		filter = "";
		tid = getIntent().getStringExtra("tid");
		this.initViews();
		// Any earlier global handler loses its pending messages and is replaced, so search replies
		// reach only this screen's messageHandler.
		if (AppRuntime.serviceHandler != null) {
			AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
			AppRuntime.serviceHandler = null;
		}

		AppRuntime.serviceHandler = messageHandler;

		AppRuntime.showKeyboardDelayed(hostActivity, 200);
	}

	private void initViews() {
		// Matches the loadMoreView footer added below, which stays hidden until updateFooter shows
		// it.
		footerState = 1;

		((TextView) findViewById(R.id.sub_title_bar_title)).setText("视频搜索");
		RelativeLayout shareBtn = (RelativeLayout) this
				.findViewById(R.id.sub_title_bar_button_layout2);
		shareBtn.setVisibility(View.VISIBLE);

		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		backBtn.setOnClickListener(new CloseClickListener(this));
		shareBtn.setOnClickListener(new ShareClickListener(this));

		dialog = new TVControlPopup(this.hostActivity);
		videoGridView = new MsgActionHelper(this.hostActivity, this.uiHandler);
		videoDetailView = new MorePopMenu(this.hostActivity, this.uiHandler);

		searchText = (EditText) findViewById(R.id.search_text);
		searchInfo = (TextView) findViewById(R.id.search_info);
		searchInfo.setText("搜索结果");

		searchText.setOnEditorActionListener(editorActionListener);

		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnClickListener(searchClickListener);

		searchButtonLayout = (LinearLayout) findViewById(R.id.llayout_search_btn);
		searchButtonLayout.setOnClickListener(searchClickListener);

		searchBar = (RelativeLayout) findViewById(R.id.search_bar2);
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		setProgressVisible(false);
		progressLayout.setOnClickListener(new EmptyClickListener(this));

		channelListView = (ListView) findViewById(R.id.lv_channel_list);
		loadMoreView = getLayoutInflater().inflate(
				R.layout.channel_listview_load_more, null);
		loadMoreView.setVisibility(View.GONE);
		channelListView.addFooterView(loadMoreView);
		loadMaxPageView = getLayoutInflater().inflate(
				R.layout.channel_listview_load_maxpage, null);

		adapter = new VideoListAdapter(this.hostActivity, this.messageHandler,
				new ArrayList<>(), channelListView);
		adapter.setShowLabel(true);
		channelListView.setAdapter(adapter);
		this.channelListView.setOnCreateContextMenuListener(this);
		channelListView.setOnItemClickListener(this.itemClickListener);
		channelListView.setOnScrollListener(this.scrollListener);

		noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data);
		noDataText = (TextView) findViewById(R.id.tv_content);
		noDataText.setText("没有与关键字相匹配的数据.");
		setNoDataVisible(false, null);

		noDataLayout.setOnClickListener(this.noDataClickListener);

		// Paired with removeListener in onDestroy.
		TVMgr.addListener(this.tvListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TVMgr.removeListener(this.tvListener);
	}

	final void startSearch() {
		AppRuntime.hideKeyboard(this);
		String s = this.searchText.getText().toString().trim();
		// A blank or whitespace-only keyword only shows a prompt and sends no request.
		if (s.equals("")) {
			searchInfo.setText("请输入搜索关键字");

		} else {

			// A new search starts over at page 1 with an empty list model.
			this.videoList = new VideoList();
			this.page = 1;
			this.keyword = s;

			this.params.put("eventID", "vlist");
			this.params.put("tid", this.tid);
			params.put("name", keyword);

			String pinyin = Pinyin.getFirstPinyin(s);
			params.put("name_pinyin", pinyin);

			// A scrolled list is returned to its top before new results replace it.
			if (this.channelListView.getFirstVisiblePosition() > 0) {
				resetListScroll();
			}

			// All footers are detached here (state 0); updateFooter re-adds the right one once the
			// first result arrives.
			try {
				if (this.footerState == 1) {
					this.footerState = 0;
					this.channelListView.removeFooterView(loadMoreView);
				} else if (this.footerState == 2) {
					this.footerState = 0;
					this.channelListView.removeFooterView(loadMaxPageView);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.errorException(TAG, e);
			}

			this.searchBar.setVisibility(View.VISIBLE);
			this.loadFirstPage();
		}
	}

	final void loadFirstPage() {
		setNoDataVisible(false, null);
		page = 1;
		this.params.put("page", "" + page);
		this.loaded = false;
		VideoApi.searchVideo(this.messageHandler, this.params);
		setProgressVisible(true);
		// The list stays hidden behind the progress layout until a result or an error comes back.
		this.channelListView.setVisibility(View.INVISIBLE);
	}

	// Toggling stack-from-bottom scrolls the list back to its top.
	final void resetListScroll() {
		// Makes sure the flag really changes before it is set back to false, even if it was
		// already false.
		if (!this.channelListView.isStackFromBottom()) {
			this.channelListView.setStackFromBottom(true);
		}
		this.channelListView.setStackFromBottom(false);
	}

	void handleSearchResult(Message msg) {
		this.videoList = (VideoList) msg.obj;
		this.loaded = true;
		this.setProgressVisible(false);
		// A null list or a zero count shows the no-data layout and reports 0 records; the adapter
		// is left untouched.
		if (this.videoList == null || this.videoList.video_count == 0) {
			this.setNoDataVisible(true, "没有匹配的视频信息。");
			AppLogger.error(TAG, "searchVideoSucc() 搜索返回的视频列表为空。");

			String info = "关键字" + "\"" + "<font color=\"#FF7F2A\"><b>"
					+ this.keyword + "</b></font>" + "\"" + "搜索到" + "0" + "条记录";
			searchInfo.setText(Html.fromHtml(info, null, null));
		} else {
			// page is still 1 when the first page's result arrives, so that result replaces the
			// rows; later pages are appended.
			if (page < 2) {
				adapter.replaceVideos(this.videoList.video, this.filter);
			} else {
				adapter.appendVideos(this.videoList.video, this.filter);
			}

			// Order matters: updateResultInfo advances page, and updateFooter then compares the
			// new value against 15 and maxpage.
			updateResultInfo();
			this.updateFooter();

			this.channelListView.setVisibility(View.VISIBLE);
			setNoDataVisible(false, null);
		}
	}

	private void updateResultInfo() {
		int count = this.videoList.video_count;
		// The displayed count is capped at 15 pages of 20, which is 300; a count of 450 is shown
		// as 300.
		int max = this.pageSize * 15;
		if (count > max) {
			count = max;
		}

		String info = "关键字" + "\"" + "<font color=\"#FF7F2A\"><b>"
				+ this.keyword + "</b></font>" + "\"" + "搜索到" + count + "条记录";
		searchInfo.setText(Html.fromHtml(info, null, null));

		// page moves one ahead and is clamped to maxpage; with maxpage 3, the first result sets it
		// to 2 and the second to 3.
		page++;
		if (page > this.videoList.maxpage) {
			page = this.videoList.maxpage;
		}
		this.params.put("page", "" + page);
	}

	void handleSearchError(Message msg) {
		this.loaded = true;
		this.setProgressVisible(false);
		int errCode = msg.arg1;
		String errMsg = "";
		// Only error codes 600 to 615 get a message from AppErr; any other code produces no toast.
		if (errCode >= 600 && errCode <= 615) {
			errMsg = AppErr.getErrMsg(errCode, "搜索视频异常。");
		}
		if (!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(this.hostActivity, errMsg, Toast.LENGTH_SHORT)
					.show();
		}
		// With nothing listed, the failure text is shown in the no-data layout; otherwise the
		// earlier rows stay visible and the load-more footer is dropped.
		if (this.adapter != null && this.adapter.getCount() == 0) {
			this.setNoDataVisible(true, "搜索视频失败，请单击界面重新搜索。");
		} else {
			this.setNoDataVisible(false, null);
			this.channelListView.setVisibility(View.VISIBLE);
			this.footerState = 0;
			channelListView.removeFooterView(this.loadMoreView);
		}
	}

	void setProgressVisible(boolean vbl) {
		if (progressLayout != null) {
			progressLayout.setVisibility(vbl ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A null or empty message clears the text rather than keeping the previous one.
	 */
	private void setNoDataVisible(boolean vbl, String message) {
		if (noDataLayout != null) {
			noDataLayout.setVisibility(vbl ? View.VISIBLE : View.GONE);
			if (!TextUtils.isEmpty(message)) {
				noDataText.setText(message);
			} else {
				noDataText.setText("");
			}
		}
	}

	/**
	 * Field initializers run while the object is constructed, so these listeners exist before
	 * onCreate calls initViews.
	 */
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);

	private View.OnClickListener searchClickListener = new SearchButtonClickListener(
			this);

	private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(
			this);

	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

	private View.OnClickListener noDataClickListener = new SearchClickListener(this);

	private void updateFooter() {
		if (this.videoList == null) {
			AppLogger.error(TAG, "setListViewFooter() 搜索界面视频列表为空。");
			return;
		}

		try {
			// Past 15 pages the load-more footer is swapped for the max-page footer.
			if (this.page > 15) {
				if (footerState == 1) {
					footerState = 2;
					channelListView.removeFooterView(this.loadMoreView);
					channelListView.addFooterView(this.loadMaxPageView);

				} else if (footerState != 2) {
					footerState = 2;
					channelListView.removeFooterView(this.loadMaxPageView);
				}
			} else {
				// On the last page reported by the server, whichever footer is attached is
				// removed.
				if (this.page == this.videoList.maxpage) {
					if (footerState == 1) {
						footerState = 0;
						channelListView.removeFooterView(loadMoreView);
					} else if (footerState == 2) {
						footerState = 0;
						channelListView.removeFooterView(this.loadMaxPageView);
					}
				} else {
					// More pages remain, so the load-more footer is attached, replacing the
					// max-page footer if that one was present.
					if (footerState == 0) {
						footerState = 1;
						channelListView.addFooterView(this.loadMoreView);
					} else if (footerState == 2) {
						footerState = 1;
						channelListView.removeFooterView(this.loadMaxPageView);
						channelListView.addFooterView(this.loadMoreView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(TAG, "setListViewFooter() 搜索界面设置视频列表页脚异常="
					+ AppRuntime.stackTraceToString(e));
		}

		// Runs after every handled result; loadMoreView is created hidden in initViews and becomes
		// visible here.
		this.loadMoreView.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the global handler and its queued messages so that no reply is delivered after
	 * finish.
	 */
	final void closeSearch() {
		if (AppRuntime.serviceHandler != null) {
			AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
			AppRuntime.serviceHandler = null;
		}
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open TV control popup and only closes the screen when no popup is
		// showing; either way the key is consumed. Other keys return false without reaching the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
				dialog.popupWindow.dismiss();
			} else {
				this.closeSearch();
			}
			return true;
		}

		return false;
	}
}

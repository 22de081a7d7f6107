/*
 * Shows one family member's health summary: a header built from the member passed in the
 * arguments, plus weight, blood-pressure, heart-rate and ear-temperature charts with year
 * captions. onCreateView reads the arguments, binds the views and member info, and loads data when
 * auto_load is set. loadHealthData starts up to three asynchronous requests, each with its own
 * Handler. Each handler sets its loaded flag back, hides the tip once all three flags are true,
 * and calls back here to fill its charts. Returning from the history screen with isChange reloads
 * everything.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseFragment;
import com.brametra.sdk.model.user.BpDataInfo;
import com.brametra.sdk.model.user.EarTempDataInfo;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.WeightDataInfo;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseFragment {
	/**
	 * Application context set in onCreateView; the entry click listener and the toast handler both
	 * use it.
	 */
	Context context;
	/**
	 * Member read from the arguments; while it is null, loadHealthData only logs and returns.
	 */
	FamilyMemberInfo member;
	/**
	 * Scroll request read from the arguments. The value temp.notify scrolls to the ear-temperature
	 * chart, and ScrollRunnable clears the field so that the scroll happens once.
	 */
	String moveTag;

	private View rootView;
	private ImageView healthIcon;
	private TextView nameText;
	private TextView weightText;
	private TextView bpText;
	private TextView rateText;

	private TextView weightYearText;
	private TextView rateYearText;
	private TextView pressYearText;
	private TextView tempYearText;

	private HealthCurveView weightCurve;
	private HealthCurveView heartRateCurve;
	private HealthGraphView pressureGraph;
	private HealthCurveView earTempCurve;

	private CircleTabView tabView;
	/**
	 * This member's index, which initViews passes to the tab indicator together with memberSize.
	 */
	private int position;
	private int memberSize;

	/**
	 * 为true时在创建视图后自动加载数据
	 */
	private boolean autoLoad = false;

	private List<WeightDataInfo> weightList;
	/**
	 * Package-visible so that BpHandler can store the list before it asks for a redraw.
	 */
	List<BpDataInfo> bpList;

	/**
	 * Loading tip supplied by the host through setTipLayout. While it is null, setTipLayoutVisible
	 * does nothing.
	 */
	private RelativeLayout tipLayout;
	private List<EarTempDataInfo> earTempList;
	/**
	 * Each flag is true when no request of that kind is in flight. They start true so that the
	 * first loadHealthData requests all three.
	 */
	boolean weightLoaded = true;
	boolean bpLoaded = true;
	boolean earTempLoaded = true;

	public HealthFragment() {
	}

	/**
	 * Starts only the loads that are not already in flight, so repeated calls never double a
	 * request. The tip is shown only when none was pending.
	 */
	public void loadHealthData() {
		if (member == null) {
			AppLogger.error("HealthFragment", "loadHealthData() 当前视图的家庭成员对象为空。");
			return;
		}
		if (isAllLoaded()) {
			setTipLayoutVisible(true);
		}
		if (weightLoaded) {
			loadWeightData(member.user_id);
		}
		if (bpLoaded) {
			loadBpData(member.user_id);
		}
		if (earTempLoaded) {
			loadEarTempData(member.user_id);
		}

	}

	/**
	 * Keeps the previous list when obj is not a list. It then plots up to the first 7 entries and
	 * skips null ones, so a chart can end up with fewer than 7 points.
	 */
	@SuppressWarnings("unchecked")
	void handleEarTempMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof List<?>) {
			this.earTempList = (List<EarTempDataInfo>) msg.obj;
		}
		List<HealthItem> dataList = new ArrayList<HealthItem>();
		// If no list has ever arrived, the caption and the chart keep their old content.
		if (this.earTempList != null) {
			// Caps the chart at 7 points and walks backwards: with 10 entries, i runs from 6 down
			// to 0, and with 3 entries it runs 2, 1, 0.
			int len = Math.min(7, this.earTempList.size());
			for (int i = len - 1; i >= 0; i--) {
				EarTempDataInfo entity =   this.earTempList.get(i);
				AppLogger.error("HealthFragment", "显示健康档案耳温数据，耳温数据对象:" + entity);
				if (entity != null) {
					HealthItem hi = new HealthItem();
					hi.value = entity.temp;
					// DateUtils parses the time string into a date and then formats it as the
					// point's day label.
					hi.label = DateUtils.formatDayLabel(DateUtils.parseDate(entity.time, 1));
					dataList.add(hi);
				}
			}
			String years = formatEarTempYears(this.earTempList);
			tempYearText.setText(years);
			earTempCurve.setData(dataList, false);
		}
	}

	/**
	 * Same steps as handleEarTempMessage, applied to weight. It keeps the old list when obj is not
	 * a list, plots up to 7 entries in reverse index order, logs and skips null entries, and then
	 * sets the year caption.
	 */
	@SuppressWarnings("unchecked")
	void handleWeightMessage(Message msg) {
		if (msg.obj != null && msg.obj instanceof List<?>) {
			this.weightList = (List<WeightDataInfo>) msg.obj;
		}
		List<HealthItem> dataList = new ArrayList<HealthItem>();
		if (this.weightList != null) {
			int len = Math.min(7, this.weightList.size());
			for (int i = len - 1; i >= 0; i--) {
				WeightDataInfo info = this.weightList.get(i);
				if (info == null) {
					AppLogger.error("HealthFragment", "getWeightDataSucc() 显示健康档案体重数据，体重数据对象为空");
				} else {
					HealthItem hi = new HealthItem();
					hi.value = info.weight;
					hi.label = DateUtils.formatDayLabel(DateUtils.parseDate(info.time, 1));
					dataList.add(hi);
				}
			}
			String years = formatWeightYears(this.weightList);
			weightYearText.setText(years);
			weightCurve.setData(dataList, false);
		}
	}

	/**
	 * Builds the heart-rate curve from the same bpList as the pressure graph, using heart_rate
	 * from up to 7 entries in reverse index order. BpHandler calls it right after
	 * refreshPressureViews.
	 */
	final void refreshHeartRateViews() {
		List<HealthItem> dataList = new ArrayList<HealthItem>();
		if (this.bpList != null) {
			int len = Math.min(7, this.bpList.size());
			for (int i = len - 1; i >= 0; i--) {
				BpDataInfo info = this.bpList.get(i);
				if (info == null) {
					AppLogger.error("HealthFragment", "getBpDataSucc() 显示健康档案血压数据，血压数据对象为空");
				} else {
					HealthItem hi = new HealthItem();
					hi.value = info.heart_rate;
					hi.label = DateUtils.formatDayLabel(DateUtils.parseDate(info.time, 1));
					dataList.add(hi);
				}
			}
			String years = formatBpYears(this.bpList);
			rateYearText.setText(years);
			heartRateCurve.setData(dataList, true);
		}
	}

	/**
	 * Unlike the curves, this passes the whole list to the graph, even when it is null. In that
	 * case the caption becomes an empty string.
	 */
	final void refreshPressureViews() {
		String years = formatBpYears(this.bpList);
		pressYearText.setText(years);
		pressureGraph.setData(bpList);
	}

	/**
	 * Collects the distinct four-character prefixes of the time strings from the first 5 entries,
	 * in first-seen order, then joins them in reverse with '-' and appends 年. For times starting
	 * 2021, 2021 and 2020 the result is 2020-2021年. Null or empty input returns an empty string,
	 * and input where no time has 4 characters returns just 年.
	 */
	private String formatBpYears(List<BpDataInfo> data) {
		String s = "";
		List<String> years = new ArrayList<String>();
		if (data == null || data.size() == 0) {
			return s;
		}
		String t = null;
		String y = null;
		int count = data.size() > 5 ? 5 : data.size();
		for (int i = 0; i < count; i++) {
			t = data.get(i).time;
			if (t != null && !t.equals("") && t.length() >= 4) {
				y = t.substring(0, 4);
				if (!years.contains(y)) {
					years.add(y);
				}
			}
		}
		for (int i = years.size() - 1; i >= 0; i--) {
			s += years.get(i);
			s += "-";
		}
		// Drops the trailing dash. The length check keeps substring away from an empty string.
		s = s.length() > 0 ? s.substring(0, s.length() - 1) : s;
		s += "年";
		return s;
	}

	/**
	 * Same year-caption rule as formatBpYears, applied to weight records.
	 */
	private String formatWeightYears(List<WeightDataInfo> data) {
		String s = "";
		List<String> years = new ArrayList<String>();
		if (data == null || data.size() == 0) {
			return s;
		}
		String t = null;
		String y = null;
		int count = data.size() > 5 ? 5 : data.size();
		for (int i = 0; i < count; i++) {
			t = data.get(i).time;
			if (t != null && !t.equals("") && t.length() >= 4) {
				y = t.substring(0, 4);
				if (!years.contains(y)) {
					years.add(y);
				}
			}
		}
		for (int i = years.size() - 1; i >= 0; i--) {
			s += years.get(i);
			s += "-";
		}
		s = s.length() > 0 ? s.substring(0, s.length() - 1) : s;
		s += "年";
		return s;
	}

	/**
	 * Same year-caption rule as formatBpYears, applied to ear-temperature records.
	 */
	private String formatEarTempYears(List<EarTempDataInfo> data) {
		String s = "";
		List<String> years = new ArrayList<String>();
		if (data == null || data.size() == 0) {
			return s;
		}
		String t = null;
		String y = null;
		int count = data.size() > 5 ? 5 : data.size();
		for (int i = 0; i < count; i++) {
			t = data.get(i).time;
			if (t != null && !t.equals("") && t.length() >= 4) {
				y = t.substring(0, 4);
				if (!years.contains(y)) {
					years.add(y);
				}
			}
		}
		for (int i = years.size() - 1; i >= 0; i--) {
			s += years.get(i);
			s += "-";
		}
		s = s.length() > 0 ? s.substring(0, s.length() - 1) : s;
		s += "年";
		return s;
	}

	/**
	 * Runs on the main looper. Its one handled code, 3, toasts obj and hides the tip.
	 */
	public Handler handler = new HealthFragmentHandler(this, Looper.getMainLooper());

	/**
	 * The flag is cleared before the request, so loadHealthData starts no second one until
	 * EarTempHandler sets it again.
	 */
	private void loadEarTempData(String userId) {
		earTempLoaded = false;
		HealthBiz.loadRecordSummary(new EarTempHandler(this), userId);
	}

	/**
	 * Weight and blood pressure follow the same clear-then-request pattern, and WeightHandler and
	 * BpHandler set their flags again.
	 */
	private void loadWeightData(String userId) {
		weightLoaded = false;
		HealthBiz.loadMemberRecords(new WeightHandler(this), userId);
	}

	private void loadBpData(String userId) {
		bpLoaded = false;
		HealthBiz.loadRecordHistory(new BpHandler(this), userId);
	}

	/**
	 * True only when no load is in flight. Each handler checks it right after setting its own
	 * flag.
	 */
	final boolean isAllLoaded() {
		return weightLoaded && bpLoaded && earTempLoaded;
	}

	void setTipLayoutVisible(boolean isVisible) {
		if (tipLayout != null) {
			tipLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 读取传入的成员信息及显示参数
	 */
	private void readArguments() {
		// Requires arguments to have been set. Absent keys come back as null, false or 0, as
		// Bundle returns them.
		Bundle bundle = getArguments();
		member = (FamilyMemberInfo) bundle.getSerializable("member");
		autoLoad = bundle.getBoolean("auto_load");
		memberSize = bundle.getInt("member_size");
		position = bundle.getInt("pos");
		moveTag = bundle.getString("move_tag");
		AppLogger.debug("HealthFragment", "getIntentParams() 获取传递信息currMember==null?" + (member == null) + ", autoLoadDate=" + autoLoad
				+ ", memberSize=" + memberSize + ", position=" + position);
	}

	private void loadIfAutoLoad() {
		if (autoLoad) {
			loadHealthData();
		}
	}

	/**
	 * Must run after readArguments, because it reads moveTag, memberSize and position.
	 */
	private void initViews(View rootView) {
		healthIcon = (ImageView) rootView.findViewById(R.id.img_health_icon);
		nameText = (TextView) rootView.findViewById(R.id.txt_name);
		weightText = (TextView) rootView.findViewById(R.id.txt_weight);
		bpText = (TextView) rootView.findViewById(R.id.txt_bp);
		rateText = (TextView) rootView.findViewById(R.id.txt_rate);
		weightCurve = (HealthCurveView) rootView.findViewById(R.id.curve_view_weight);
		pressureGraph = (HealthGraphView) rootView.findViewById(R.id.curve_view_pressure);
		heartRateCurve = (HealthCurveView) rootView.findViewById(R.id.curve_view_heartrate);
		earTempCurve = (HealthCurveView) rootView.findViewById(R.id.curve_view_ear_temp);
		if (!TextUtils.isEmpty(moveTag)) {
			// Only temp.notify schedules a scroll, and that scroll targets the ear-temperature
			// chart.
			if (moveTag.equals("weight.notify")) {
			} else if (moveTag.equals("temp.notify")) {
				scrollWhenLaidOut(earTempCurve);
			}
		}

		// All four entry rows share one listener, which tells them apart by view id.
		rootView.findViewById(R.id.llayout_enter_weight).setOnClickListener(clickListener);
		rootView.findViewById(R.id.llayout_enter_press).setOnClickListener(clickListener);
		rootView.findViewById(R.id.llayout_enter_heartrate).setOnClickListener(clickListener);
		rootView.findViewById(R.id.llayout_enter_ear_temp).setOnClickListener(clickListener);

		weightYearText = (TextView) rootView.findViewById(R.id.txt_weight_year);
		rateYearText = (TextView) rootView.findViewById(R.id.txt_rate_year);
		pressYearText = (TextView) rootView.findViewById(R.id.txt_press_year);
		tempYearText = (TextView) rootView.findViewById(R.id.txt_temp_year);

		// Shows this member's position among memberSize members.
		tabView = (CircleTabView) rootView.findViewById(R.id.v_health_tip);
		tabView.setSum(memberSize);
		tabView.setCurrIndex(position);
	}

	/**
	 * A view's location is known only after layout, so the scroll waits for a global-layout
	 * callback.
	 */
	private void scrollWhenLaidOut(View target) {
		ViewTreeObserver vto = target.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ScrollOnLayoutListener(this, target));
	}

	/**
	 * A zero value means no reading and shows as "- -". Blood pressure shows the dash only when
	 * both values are zero; for example, dbp 80 with sbp 0 gives 80-0mmHg.
	 */
	private void bindMemberInfo() {
		ImageLoader.setImageResource(healthIcon, HealthBiz.getMemberIcon(member));
		nameText.setText(member.sign_name);
		if (member.weight == 0) {
			weightText.setText("- -");
		} else {
			weightText.setText(member.weight + "kg");
		}
		String bpStr = member.dbp + "-" + member.sbp + "mmHg";
		if (member.dbp == 0 && member.sbp == 0) {
			bpStr = "- -";
		}
		bpText.setText(bpStr);
		if (member.bpm == 0) {
			rateText.setText("- -");
		} else {
			rateText.setText(member.bpm + "次/分");
		}
	}

	/**
	 * Field initialisers run during construction, before onCreateView, so initViews can attach
	 * this listener.
	 */
	private View.OnClickListener clickListener = new EnterRecordClickListener(this);

	public void setTipLayout(RelativeLayout rlayoutTip) {
		this.tipLayout = rlayoutTip;
	}

	/**
	 * Reloads only when the screen started with request code 1001 reports isChange. The tip is
	 * shown first because loadHealthData shows it only when nothing is pending.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			if (data == null) {
				AppLogger.error("HealthFragment", "onActivityResult() 从健康档案数据列表返回传递的Intent为空");
				return;
			}

			if (data.getBooleanExtra("isChange", false)) {
				setTipLayoutVisible(true);
				loadHealthData();
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Uses the application context rather than the hosting activity.
		context = AppRuntime.getInstance().appContext;
		readArguments();
		rootView = inflater.inflate(R.layout.view_health_info, null);
		initViews(rootView);
		bindMemberInfo();
		// Loading comes last, so every view the handlers write to is already bound.
		loadIfAutoLoad();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Drops the cached weight and blood-pressure lists.
		super.onDestroy();
		weightList = null;
		bpList = null;
	}
}

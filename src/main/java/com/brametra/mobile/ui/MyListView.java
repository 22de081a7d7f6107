/*
 * Adds a pull-to-refresh header to a ListView. initHeader inflates and measures the header, then
 * hides it with a negative top padding equal to its height. onTouchEvent measures the vertical
 * drag from downY and moves refreshState through DONE, PULL_To_REFRESH and RELEASE_To_REFRESH,
 * sliding the header in by changing its padding. Lifting the finger past the header height enters
 * REFRESHING and calls refreshListener; the header stays shown until the owner calls
 * onRefreshComplete. Drag tracking starts only while the public pullState is 0, and every touch
 * event still goes on to ListView.
 */
package com.brametra.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy_life.mobile.R;

/**
 * 带下拉刷新头部的ListView
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener
{
	private LayoutInflater inflater;

	private LinearLayout headerLayout;

	private TextView tipsView;
	private ImageView arrowView;

	/**
	 * State constants. Note that refreshState starts at DONE.
	 */
	private final static int RELEASE_To_REFRESH = 0; // 松开刷新
	private final static int PULL_To_REFRESH = 1; // 下拉刷新
	private final static int REFRESHING = 2; // 正在刷新
	private final static int DONE = 3; // 刷新结束

	private RotateAnimation flipUpAnim; // 动画从下->上

	private RotateAnimation flipDownAnim; // 动画从上->下

	private int headerWidth;
	/**
	 * Measured header height. It hides the header as negative padding and is the drag distance
	 * needed to reach RELEASE_To_REFRESH.
	 */
	private int headerHeight;

	/**
	 * Y of the drag start, recorded once per gesture while isDragging is false.
	 */
	private int downY;
	private boolean isDragging;
	
	/**
	 * Tracking of a pull starts only while this is 0; the shown code never changes it.
	 */
	public int pullState;
	public ActionCallback refreshListener;

	private int refreshState = DONE;// 当前状态
	/**
	 * Set on entering RELEASE_To_REFRESH so that a return to PULL_To_REFRESH plays flipDownAnim
	 * once; cleared on finger up.
	 */
	private boolean needsReset;//是否需要更新，状态相同时

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initHeader(context);
	}

	/**
	 * 更新headerView
	 */
	private void updateHeader() {
		// Only REFRESHING and DONE set the header padding; in the two pulling states onTouchEvent
		// sets it from the drag distance.
		switch (refreshState) {
		// 松开刷新
		case RELEASE_To_REFRESH:
			// 显示箭头以及下拉刷新
			arrowView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);

			// 清除动画，然后开始动画
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnim);
			tipsView.setText("松开刷新");
			
			Log.v("MyListView", "当前状态，松开刷新");
			
			break;

		// 下拉刷新
		case PULL_To_REFRESH:
			// 显示箭头以及下拉刷新
			tipsView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);

			// 由释放刷新状态转变来
			if (needsReset) {
				needsReset = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnim);
				tipsView.setText("下拉刷新");

			} else {
				tipsView.setText("下拉刷新");
			}
			
			Log.v("MyListView", "当前状态，下拉刷新");
			
			break;

		// 正在刷新
		case REFRESHING:

			// Zero top padding shows the whole header while the refresh runs.
			headerLayout.setPadding(0, 0, 0, 0);

			headerLayout.invalidate();

			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText("正在刷新...");
			
			Log.v("MyListView", "当前状态,正在刷新...");
			
			break;

		// 刷新结束
		case DONE:
			// Negative padding equal to the height hides the header again, and the arrow image is
			// reset.
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);

			headerLayout.invalidate();

			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.refresh_arrow);
			tipsView.setText("下拉刷新");
			
			Log.v("MyListView", "当前状态，done");
			
			break;
		}
	}

	/**
	 * 初始化HeaderView
	 * @param context
	 */
	private void initHeader(Context context) {
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater
				.inflate(R.layout.channel_listview_refresh, null);

		arrowView = (ImageView) headerLayout
				.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(50);
		arrowView.setMinimumHeight(50);
		tipsView = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);

		// The header is measured by hand because it is not yet laid out; without this
		// getMeasuredHeight would be 0 and the header would never hide.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();// 获取宽高
		headerWidth = headerLayout.getMeasuredWidth();
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);// 先位于头部区域隐藏
		headerLayout.invalidate();

		addHeaderView(headerLayout);

		// The arrow flips 180 degrees about its centre in 250 ms. fillAfter keeps the end angle,
		// and flipDownAnim turns it back.
		flipUpAnim = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(250);
		flipUpAnim.setFillAfter(true);

		flipDownAnim = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(250);
		flipDownAnim.setFillAfter(true);
	}

	/**
	 * 测量HeaderView
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the width is unconstrained unless params gives a
		// fixed width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

		int lpHeight = params.height;
		int childHeightSpec;

		// A positive fixed height is measured exactly. MATCH_PARENT, WRAP_CONTENT or 0 leave the
		// height unspecified, so the header takes its content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (pullState == 0) {
				if (!isDragging) {
					downY = (int) event.getY();
					isDragging = true;
					Log.v("MyListView", "在down时候记录当前位置");
				}
			}

			break;

		// On lift, a pull short of the header height falls back to DONE and hides the header. A
		// pull past it enters REFRESHING and fires the listener. A running refresh is left alone.
		case MotionEvent.ACTION_UP:
			if (refreshState != REFRESHING) {
				if (refreshState == DONE) {
				}
				if (refreshState == PULL_To_REFRESH) {
					refreshState = DONE;
					updateHeader();
					Log.v("MyListView", "由下拉刷新状态，到done状态");
				}
				if (refreshState == RELEASE_To_REFRESH) {
					refreshState = REFRESHING;
					updateHeader();
					notifyRefresh();
					Log.v("MyListView", "由松开刷新状态，到done状态");
				}
			}

			// Cleared so the next gesture records a fresh downY.
			isDragging = false;
			needsReset = false;

			break;

		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();

			// Starts tracking here too when no drag is being tracked yet, taking this move as the
			// start.
			if (!isDragging) {
				if (pullState == 0) {
					Log.v("MyListView", "在move时候记录下位置");
					isDragging = true;
					downY = currentY;
				}
			}

			// The state checks run in sequence, so a change made in one block is seen by the next
			// within the same event. Example with headerHeight 100 and downY 200: y 260 turns DONE
			// into PULL_To_REFRESH with padding -40. Y 320 reaches RELEASE_To_REFRESH with padding
			// 20. Back at 250 it returns to PULL_To_REFRESH, and at 200 or above it drops to DONE.
			if (refreshState != REFRESHING) {
				if (isDragging) {
					if (refreshState == RELEASE_To_REFRESH) {

						if (((currentY - downY) < headerHeight)
								&& (currentY - downY) > 0) {
							refreshState = PULL_To_REFRESH;
							updateHeader();
							Log.v("MyListView", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶,回到done
						else if (currentY - downY <= 0) {
							refreshState = DONE;
							updateHeader();
							Log.v("MyListView", "由松开刷新状态转变到done状态");
						}
					}

					if (refreshState == PULL_To_REFRESH) {
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if (currentY - downY >= headerHeight) {
							refreshState = RELEASE_To_REFRESH;
							needsReset = true;
							updateHeader();
							Log.v("MyListView", "由done或者下拉刷新状态转变到松开刷新");
						}
						// 上推到顶了
						else if (currentY - downY <= 0) {
							refreshState = DONE;
							updateHeader();
							Log.v("MyListView", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					if (refreshState == DONE) {
						if (currentY - downY > 0) {
							refreshState = PULL_To_REFRESH;
							updateHeader();
						}
					}

					// 更新headView的paddingTop
					if (refreshState == PULL_To_REFRESH) {
						headerLayout.setPadding(0, -1 * headerHeight
								+ (currentY - downY), 0, 0);

						headerLayout.invalidate();
					}

					// 更新headView的paddingTop
					if (refreshState == RELEASE_To_REFRESH) {
						headerLayout.setPadding(0, currentY - downY
								- headerHeight, 0, 0);

						headerLayout.invalidate();
					}
				}
			}

			break;
		}

		// Always passes the event on so normal list scrolling and clicks still work.
		return super.onTouchEvent(event);
	}

	private void notifyRefresh() {
		// With no listener set, entering REFRESHING only shows the header.
		if (refreshListener != null) {
			refreshListener.onAction();
		}
	}

	public void setonRefreshListener(ActionCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新完成：隐藏头部，之后的下拉可以再次刷新
	 */
	public void onRefreshComplete() {
		refreshState = DONE;
		updateHeader();
	}
}

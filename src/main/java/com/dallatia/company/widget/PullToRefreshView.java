/*
 * Pull-to-refresh container that wraps one list or scroll view. Every pull is done by changing a
 * single value, the top margin of the header bar at child 0: at -headerHeight the header is
 * hidden, at 0 or above it is fully shown, and below -headerHeight the content is pushed up to
 * reveal the footer bar added last. onInterceptTouchEvent takes over a gesture once
 * isRefreshViewScroll finds the inner view at the matching edge and the move passes the touch
 * slop. onTouchEvent then moves the margin at half the finger's speed, switches the bar state, and
 * on release either starts a refresh or resets the margin; a refresh blocks new pulls until the
 * matching complete method is called.
 */
package com.dallatia.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：在布局中包住一个列表（AdapterView）或 ScrollView。
 * 列表在顶部时继续下拉并松手触发 OnHeaderRefreshListener；setFooter(true) 后，列表到底时继续上拉并松手
 * 触发 OnFooterRefreshListener。加载完成后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Per-bar states shared by header and footer: still pulling, past the threshold so release
	 * will refresh, and refreshing.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	/**
	 * Pull directions, stored in mPullState by isRefreshViewScroll.
	 */
	private static final int PULL_DOWN = 0;
	private static final int PULL_UP = 1;

	private final int mHeaderHeight;
	private final int mFooterHeight;
	private final int mTouchSlop;
	private LinearLayout mHeaderView;
	private LinearLayout mFooterView;
	private TextView mHeaderText;
	private TextView mFooterText;
	private ProgressBar mHeaderProgress;
	private ProgressBar mFooterProgress;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	/**
	 * Last finger Y in screen coordinates (getRawY).
	 */
	private int mLastY;
	private int mPullState;
	/** 这次触摸已确定是下拉或上拉 */
	private boolean mPulling;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Controls both the footer's visibility and whether an upward pull is taken at all.
	 */
	private boolean mFooterEnabled;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		// 50 dp each; at density 3.0 both bars are 150 px.
		mHeaderHeight = (int) (50 * density);
		mFooterHeight = (int) (50 * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = createBar(context);
		// createBar puts the progress bar at index 0 and the text at index 1, so these casts
		// depend on that order.
		mHeaderText = (TextView) mHeaderView.getChildAt(1);
		mHeaderProgress = (ProgressBar) mHeaderView.getChildAt(0);
		mHeaderText.setText("下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative top margin equal to the bar's height keeps the header just above the visible
		// area.
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, params);
	}

	private LinearLayout createBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		// The spinner stays hidden until a refresh starts.
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		bar.addView(progress);
		TextView text = new TextView(context);
		text.setTextColor(0xFF666666);
		// The left padding is 16 raw pixels, not dp.
		text.setPadding(16, 0, 0, 0);
		bar.addView(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		// Children declared in the layout exist only once inflation finishes, so the footer is
		// appended here to sit below them and the inner view is looked up here too.
		super.onFinishInflate();
		mFooterView = createBar(getContext());
		mFooterText = (TextView) mFooterView.getChildAt(1);
		mFooterProgress = (ProgressBar) mFooterView.getChildAt(0);
		mFooterText.setText("上拉加载更多");
		mFooterView.setVisibility(mFooterEnabled ? View.VISIBLE : View.GONE);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		// If several AdapterViews or ScrollViews are present, the last one found is used; with
		// neither, isRefreshViewScroll never returns true.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				mScrollView = (ScrollView) child;
			}
		}
	}

	/** 是否可以上拉加载更多 */
	public void setFooter(boolean enabled) {
		mFooterEnabled = enabled;
		// Before inflation the footer does not exist yet; onFinishInflate applies the stored flag
		// when it creates it.
		if (mFooterView != null) {
			mFooterView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		// DOWN is never intercepted, so the child still receives it and can handle taps and
		// scrolls.
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mPulling = isRefreshViewScroll(y - mLastY);
			// mLastY is not updated on MOVE here, so the distance is measured from the DOWN point
			// and can build up past the touch slop across several moves.
			return mPulling;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			// During a refresh no event is consumed.
			return false;
		}
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPulling) {
				// Reached when no child consumed the DOWN, so the direction is decided here rather
				// than in onInterceptTouchEvent.
				mPulling = isRefreshViewScroll(y - mLastY);
				if (!mPulling) {
					break;
				}
			}
			if (mPullState == PULL_DOWN) {
				// The delta is since the previous move: a finger moving 30 px down changes the
				// margin by 15.
				headerPrepareToRefresh(y - mLastY);
			} else {
				footerPrepareToRefresh(y - mLastY);
			}
			// Updating mLastY on each move keeps the next delta incremental.
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			if (mPullState == PULL_DOWN && mHeaderState == RELEASE_TO_REFRESH) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && mFooterState == RELEASE_TO_REFRESH) {
				footerRefreshing();
			} else {
				// A release short of the threshold resets to the hidden-header margin, which hides
				// a half-pulled footer as well since both use the same margin.
				setHeaderTopMargin(-mHeaderHeight);
			}
			break;
		}
		return true;
	}

	/** 这次移动是否该由本控件处理：列表在顶部时下拉，或可加载更多且列表到底时上拉 */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves shorter than the touch slop are ignored: with a slop of 24 px, a 10 px move is not
		// a pull.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (mAdapterView != null) {
			View first = mAdapterView.getChildAt(0);
			View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			if (deltaY > 0) {
				// A downward pull counts when the list is empty or its first item is at position 0
				// and fully visible below the top padding.
				if (first == null || (mAdapterView.getFirstVisiblePosition() == 0
						&& first.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN;
					return true;
				}
			} else if (mFooterEnabled && last != null
					&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()) {
				mPullState = PULL_UP;
				return true;
			}
		} else if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0 && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN;
				return true;
			} else if (deltaY < 0 && mFooterEnabled && child != null
					&& child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY()) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// Half the finger movement, never above the hidden position. With a 150 px header the
		// margin starts at -150; 320 px of downward movement gives 10, and any value of 0 or more
		// means the whole header shows, so the state becomes RELEASE_TO_REFRESH.
		int top = Math.max(-mHeaderHeight, getHeaderTopMargin() + deltaY / 2);
		setHeaderTopMargin(top);
		// The text changes only when the state actually changes, not on every move.
		if (top >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderText.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (top < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderText.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		// The margin stays at or below -headerHeight so the header never shows during an upward
		// pull.
		int top = Math.min(-mHeaderHeight, getHeaderTopMargin() + deltaY / 2);
		setHeaderTopMargin(top);
		// With 150 px bars the margin must reach -300, which takes 300 px of upward finger
		// movement after the header is already hidden.
		if (-top >= mHeaderHeight + mFooterHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterText.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (-top < mHeaderHeight + mFooterHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterText.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	private void headerRefreshing() {
		// The state is set before the listener runs, so a listener that finishes at once and calls
		// onHeaderRefreshComplete leaves the view reset.
		mHeaderState = REFRESHING;
		// Margin 0 keeps the whole header visible while refreshing.
		setHeaderTopMargin(0);
		mHeaderText.setText("正在刷新...");
		mHeaderProgress.setVisibility(View.VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Pushing the content up by the header and footer heights keeps the footer visible while
		// loading.
		setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
		mFooterText.setText("正在加载...");
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** 刷新完成，收起头部 */
	public void onHeaderRefreshComplete() {
		// Both complete methods return to the same hidden-header margin, since header and footer
		// share it.
		setHeaderTopMargin(-mHeaderHeight);
		mHeaderText.setText("下拉刷新");
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 加载更多完成，收起底部 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderHeight);
		mFooterText.setText("上拉加载更多");
		mFooterProgress.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// Assigning the params again requests a new layout, so the changed margin takes effect.
		mHeaderView.setLayoutParams(params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}
}

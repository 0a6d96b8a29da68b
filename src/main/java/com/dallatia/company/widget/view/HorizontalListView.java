/*
 * Lays out every adapter item side by side in one row and scrolls them horizontally by shifting
 * the children by mOffset. A GestureDetector fed from dispatchTouchEvent turns drags into
 * scrollToOffset calls, and turns flings into a Scroller run that computeScroll steps through.
 * Taps are matched to a child by x. onLayout recomputes mMaxOffset from the children's summed
 * widths and clamps mOffset, and scrollToOffset clamps to 0..mMaxOffset. resetViews builds every
 * child at once on each adapter change, and none are recycled.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向排列、可左右拖动和快速滑动的列表（图片条）。点中一项回调 OnItemClickListener，
 * 没有项点击监听时回调 setOnClickListener 设置的监听。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the left end, kept within 0..mMaxOffset.
	 */
	private int mOffset;
	/**
	 * Total child width minus the inner width, or 0 when everything fits; it is only valid after
	 * onLayout.
	 */
	private int mMaxOffset;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	private OnClickListener mOnClickListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any running fling where it is.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Stops an enclosing parent from intercepting once a drag has started, so it
				// cannot take the gesture mid-drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the last x minus the current x, so dragging left by 10 px gives +10
				// and scrolls the content left.
				scrollToOffset(mOffset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling must raise mOffset; the Scroller is
				// bounded to 0..mMaxOffset, with y fixed at 0.
				mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, mMaxOffset, 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Only x is compared. The child index is also the adapter position, because
					// resetViews adds one child per position in order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						if (getOnItemClickListener() != null) {
							performItemClick(child, i, mAdapter.getItemId(i));
							return true;
						}
						// When a child is hit but there is no item listener, control falls through
						// to the plain click listener.
						break;
					}
				}
				if (mOnClickListener != null) {
					mOnClickListener.onClick(HorizontalListView.this);
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts scrolled to the left end.
		mOffset = 0;
		resetViews();
	}

	/** 按适配器重新创建所有项 */
	private void resetViews() {
		// Drops every child and builds all items afresh with no convertView, so the cost grows
		// with the item count.
		removeAllViewsInLayout();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Children without params get wrap-content width and full height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childHeightSpec;
			// MATCH_PARENT under a bounded parent gets exactly the padded height, and a fixed
			// height is used exactly. Anything else is unspecified when the parent is unspecified,
			// and otherwise at most the padded height.
			if (heightMode != MeasureSpec.UNSPECIFIED && params.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			} else if (params.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			}
			// Fixed widths are exact and all others are unbounded, so items take their natural
			// width.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Example: with AT_MOST 200 and padding 10+10, a tallest child of 180 gives 200, and a
		// child of 190 gives 210, capped to 200.
		int measuredHeight = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: maxHeight + getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min(measuredHeight, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		mMaxOffset = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
		// Clamped here so a shrinking data set or a wider view cannot leave the row scrolled past
		// its end.
		mOffset = Math.min(mOffset, mMaxOffset);
		int x = getPaddingLeft() - mOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	private void scrollToOffset(int offset) {
		int clamped = Math.max(0, Math.min(offset, mMaxOffset));
		// dx is the shift applied to the children: raising mOffset from 0 to 30 moves each child
		// 30 px left.
		int dx = mOffset - clamped;
		mOffset = clamped;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(dx);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// The Scroller yields an absolute x that goes straight to scrollToOffset; postInvalidate
		// keeps frames coming until the fling ends.
		if (mScroller.computeScrollOffset()) {
			scrollToOffset(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, but the detector sees every event as well, so a drag that
		// starts on a clickable child still scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}
}

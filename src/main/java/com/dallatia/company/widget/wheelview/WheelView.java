/*
 * Draws adapter item views straight onto its own canvas, centred on currentItem and shifted by
 * scrollingOffset, without adding them as children. Drags call doScroll with the pixel delta.
 * Flings and the snap after release run a Scroller, whose positions computeScroll turns into
 * doScroll deltas through lastScrollY. doScroll moves currentItem whole item heights at a time and
 * keeps the remainder in scrollingOffset, and justify animates that remainder to zero or to a full
 * item. A finished fling leads into justify, and justify ends in finishScrolling, which fires the
 * finished callback.
 */
package com.dallatia.company.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dallatia.company.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：中间一行是当前项，上下各显示几项。拖动或快速滑动改变当前项，松手后停在最近的一项上。
 * 当前项改变时回调 OnWheelChangedListener，滚动开始和停止时回调 OnWheelScrollListener。
 */
public class WheelView extends View {
	private static final int JUSTIFY_DURATION = 300;
	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/**
	 * Height of the tallest item view, cached; 0 means not yet measured and is reset on adapter or
	 * data changes.
	 */
	private int itemHeight;
	private int itemWidth;
	/** 当前项相对中间位置的偏移，正数表示向下拖 */
	private int scrollingOffset;
	private boolean scrolling;
	private boolean flinging;
	private boolean justifying;
	/**
	 * Last Scroller y read by computeScroll; each fling or snap starts the Scroller at 0 and
	 * resets this to 0, so the deltas start fresh.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final GestureDetector gesture;
	/** 交给适配器的父布局，项视图不加进去 */
	private final LinearLayout itemsParent;
	/**
	 * Last view returned by the adapter, handed back as the reusable view on the next getItem
	 * call.
	 */
	private View itemView;
	private final Paint centerPaint = new Paint();
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Forces getItemHeight to measure every item again on the next layout or draw.
			itemHeight = 0;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		itemsParent = new LinearLayout(context);
		centerPaint.setColor(0x14000000);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch down cancels any fling or snap and leaves the wheel at its current
				// offset.
				scroller.forceFinished(true);
				flinging = false;
				justifying = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the last y minus the current y, so negating it makes a downward
				// drag positive, matching scrollingOffset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				flinging = true;
				lastScrollY = 0;
				// The fling starts at y 0 with near-int bounds; only the change in y is used,
				// through computeScroll.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemHeight = 0;
		itemView = null;
		scrollingOffset = 0;
		int count = getItemsCount();
		// Keeps currentItem inside a shorter adapter: with 3 items and currentItem 5 it becomes 2.
		// An empty adapter leaves currentItem unchanged.
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	/** 中间上下各显示的总项数，决定自适应时的高度 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第 index 项；超出范围时循环滚轮取模，否则忽略 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Example: in a cyclic wheel with 10 items, -1 becomes 9 and 23 becomes 3.
			index = ((index % count) + count) % count;
		}
		// Drops any running scroll and any remainder so the chosen item sits exactly in the
		// centre.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners are iterated over a copy, so a callback may add listeners without
			// disturbing the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private View getItemView(int index) {
		// The adapter may reuse itemView; a null result keeps the previous view for later reuse.
		View view = viewAdapter.getItem(index, itemView, itemsParent);
		if (view != null) {
			itemView = view;
		}
		return view;
	}

	/** 一项的高度（取所有项中最高的），同时量出最宽项的宽度 */
	private int getItemHeight() {
		if (itemHeight == 0) {
			int count = getItemsCount();
			itemWidth = 0;
			for (int i = 0; i < count; i++) {
				View view = getItemView(i);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
					itemWidth = Math.max(itemWidth, view.getMeasuredWidth());
				}
			}
			if (itemHeight == 0) {
				// With no items or only zero-height views, a 40 dp fallback is returned but not
				// cached, so the next call measures again.
				return (int) (40 * getResources().getDisplayMetrics().density);
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: an item height of 30, five visible items and padding of 5 on each side give a
		// wanted height of 160, which resolveSize then fits to the parent's spec.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = itemWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		int width = getWidth();
		// Top of the centre row: with a height of 160 and items of 30, it is 65.
		int centerTop = (getHeight() - h) / 2;
		canvas.drawRect(0, centerTop, width, centerTop + h, centerPaint);
		// Rows to draw on each side: half the height in items, plus two spare rows to cover the
		// offset. A height of 160 with items of 30 gives 2 + 2 = 4.
		int range = getHeight() / (2 * h) + 2;
		for (int i = -range; i <= range; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Cyclic wheels wrap the index, so items repeat past either end; otherwise rows
				// beyond the ends stay empty.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View view = getItemView(index);
			if (view == null) {
				continue;
			}
			// A single view is reused for every row, so each row must measure, lay out and draw it
			// before the next getItemView call.
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			// Row i sits i item heights from the centre row, and every row is moved by
			// scrollingOffset.
			canvas.translate(0, centerTop + i * h + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes touches while disabled or empty so they do not pass through to views behind.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps parents such as a scroll view from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gesture.onTouchEvent(event);
		int action = event.getAction();
		// A release not consumed by a fling snaps to an item, and a cancel always snaps.
		if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	/** 按拖动距离移动，越过整项时改变当前项；不循环时停在两端 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// Whole items crossed. Integer division truncates toward zero, so with h 30 an offset of
		// 70 is 2 items with 10 left over, and -70 is -2 with -10.
		int items = scrollingOffset / h;
		// A downward drag (positive offset) moves toward earlier items.
		int pos = currentItem - items;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At the ends of a non-cyclic wheel, only the items that exist are consumed. For
			// example, currentItem 1 dragged 3 items down stops at item 0, and the rest of the
			// offset is cleared below.
			items = currentItem;
			pos = 0;
		} else if (pos >= count) {
			items = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - items * h;
		// Any pull past an end is dropped, and a fling that reaches an end is stopped, so
		// computeScroll then sees it as finished.
		if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
			offset = 0;
			if (flinging) {
				scroller.forceFinished(true);
			}
		}
		scrollingOffset = offset;
		changeCurrentItem(pos);
		invalidate();
	}

	/** 滚到最近的一项上 */
	private void justify() {
		int h = getItemHeight();
		int d = -scrollingOffset;
		// Past half an item the snap moves on to the neighbouring item, unless that would leave a
		// non-cyclic wheel. For example, with h 30 and an offset of 20 it scrolls 10 more, which
		// doScroll turns into the previous item with offset 0.
		if (scrollingOffset > h / 2 && (cyclic || currentItem > 0)) {
			d = h - scrollingOffset;
		} else if (scrollingOffset < -h / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
			d = -h - scrollingOffset;
		}
		if (d == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// The snap animates from y 0 by d pixels over JUSTIFY_DURATION ms, and computeScroll feeds
		// its steps to doScroll.
		scroller.startScroll(0, 0, 0, d, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs only for flings and snaps; drags are applied directly in onScroll.
		if (!flinging && !justifying) {
			return;
		}
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		if (delta != 0) {
			doScroll(delta);
		}
		// Keeps redrawing while the Scroller runs. A finished fling hands over to justify, and a
		// finished snap ends the scroll.
		if (more && !scroller.isFinished()) {
			invalidate();
		} else if (flinging) {
			flinging = false;
			justify();
		} else {
			justifying = false;
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		// Clearing the offset puts the current item exactly in the centre.
		scrollingOffset = 0;
		invalidate();
		// The finished callback fires only if startScrolling ran, so a plain tap that snaps
		// nothing fires neither callback.
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}
}

/*
 * ListView that paints, over its rows, the header of the section holding the first visible row,
 * and pushes it up as the next section's header row arrives. getPinnedHeader asks the
 * SectionedBaseAdapter for that header view, and dispatchDraw measures it to the list's inner
 * width and draws it at the top padding, moved up by getPinnedHeaderOffset. The drawing code and
 * the nested click listener both unwrap a HeaderViewListAdapter and subtract its header count so
 * that list positions match the sectioned adapter's positions.
 */
package com.dallatia.company.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表（SectionedBaseAdapter）：当前第一组的标题固定在顶部，下一组标题到来时把它推上去。
 * 点击用 PinnedHeaderListView.OnItemClickListener 区分组标题和组内的项。
 */
public class PinnedHeaderListView extends ListView {
	/**
	 * The last pinned header view, passed back to getSectionHeaderView as convertView so the
	 * adapter can rebind it instead of inflating a new view on every frame.
	 */
	private View mSectionHeader;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 按组和组内位置回调的点击监听 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			SectionedBaseAdapter adapter = sectioned(parent.getAdapter());
			// ListView positions count added header rows; with one header row, raw position 3 is
			// adapter position 2. Header and footer rows, or a non-sectioned adapter, fall outside
			// the range and the click is dropped.
			int position = rawPosition - headerCount(parent.getAdapter());
			if (adapter == null || position < 0 || position >= adapter.getCount()) {
				return;
			}
			int section = adapter.getSectionForPosition(position);
			int inSection = adapter.getPositionInSectionForPosition(position);
			// An in-section position of -1 marks a section header row.
			if (inSection < 0) {
				onSectionClick(parent, view, section, id);
			} else {
				onItemClick(parent, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added,
	 * so that wrapper is looked through; any other adapter type yields null.
	 */
	static SectionedBaseAdapter sectioned(Adapter adapter) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	static int headerCount(Adapter adapter) {
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getHeadersCount() : 0;
	}

	/** 要固定在顶部的视图，没有时为 null */
	protected View getPinnedHeader() {
		ListAdapter adapter = getAdapter();
		SectionedBaseAdapter sectioned = sectioned(adapter);
		int position = getFirstVisiblePosition() - headerCount(adapter);
		if (sectioned == null || position < 0 || position >= sectioned.getCount()) {
			return null;
		}
		// Called on every draw; the section can change between frames, so the adapter must rebind
		// the reused view for the section it is given.
		mSectionHeader = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(position), mSectionHeader, this);
		return mSectionHeader;
	}

	/** 下一组的标题顶到固定标题时，固定标题上移的距离（负数） */
	private int getPinnedHeaderOffset(int headerHeight) {
		ListAdapter adapter = getAdapter();
		SectionedBaseAdapter sectioned = sectioned(adapter);
		if (sectioned == null) {
			return 0;
		}
		int first = getFirstVisiblePosition() - headerCount(adapter);
		// Starts at child 1 because child 0 is the row whose section header is pinned; only the
		// first later visible header row matters.
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= 0 && position < sectioned.getCount() && sectioned.isSectionHeader(position)) {
				int top = getChildAt(i).getTop();
				// The offset is negative only while that header's top is inside the pinned header:
				// with a 40 px header and the next header row at top 25, the result is -15 and the
				// pinned header is drawn 15 px higher.
				return top < headerHeight ? top - headerHeight : 0;
			}
		}
		return 0;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first so the pinned header paints over them.
		super.dispatchDraw(canvas);
		View header = getPinnedHeader();
		if (header == null || getChildCount() == 0) {
			return;
		}
		if (header.getLayoutParams() == null) {
			// A header created without a parent can have no layout params; it gets match-parent
			// width and wrap-content height.
			header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Exact inner width and unlimited height, so the header takes its natural height.
		header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, width, header.getMeasuredHeight());
		// save and restore keep the translation from affecting anything drawn after the header.
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + getPinnedHeaderOffset(header.getMeasuredHeight()));
		header.draw(canvas);
		canvas.restore();
	}
}

/*
 * Adds a lazily built TextView title. An adapter implementing PinnedHeaderConfig fills it in for a
 * given row through moveTitle. After the first such call, getPinnedHeader returns that title
 * instead of the superclass's header.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dallatia.company.R;

/**
 * 固定标题的列表，标题由实现 PinnedHeaderConfig 的适配器填写：适配器在滚动时调用 moveTitle，
 * 列表让它按那一行配置顶部的标题（一个 id 为 header_text 的 TextView）。
 * 用 SectionedBaseAdapter 时和 widget.PinnedHeaderListView 一样固定组标题。
 */
public class PinnedHeaderListView extends com.dallatia.company.widget.PinnedHeaderListView {
	private TextView mTitle;

	public interface PinnedHeaderConfig {
		void configurePinnedHeader(View header, int position);
	}

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 让固定标题显示 position 这一行所属的标题 */
	public void moveTitle(int position) {
		ListAdapter adapter = getAdapter();
		// Adapters that do not implement PinnedHeaderConfig leave the title uncreated, so
		// getPinnedHeader keeps returning the superclass header.
		if (!(adapter instanceof PinnedHeaderConfig)) {
			return;
		}
		// Built once and then reused on every call; the padding values are raw pixels, not dp.
		if (mTitle == null) {
			mTitle = new TextView(getContext());
			mTitle.setId(R.id.header_text);
			mTitle.setBackgroundColor(0xFFEEEEEE);
			mTitle.setTextColor(0xFF333333);
			mTitle.setPadding(24, 12, 24, 12);
		}
		((PinnedHeaderConfig) adapter).configurePinnedHeader(mTitle, position);
		invalidate();
	}

	@Override
	protected View getPinnedHeader() {
		return mTitle != null ? mTitle : super.getPinnedHeader();
	}
}

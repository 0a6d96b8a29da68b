/*
 * Adapter that flattens sections into one list: each section takes one header position followed by
 * its items. The final BaseAdapter methods map a flat position to a section and an in-section
 * position and hand off to the abstract per-section methods, with -1 meaning the header. Every
 * lookup walks the sections from the start, so its cost grows with the number of sections.
 */
package com.dallatia.company.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：列表位置依次是第 0 组的标题、第 0 组的各项、第 1 组的标题……
 * 子类按组和组内位置提供标题和项；配合 PinnedHeaderListView 使用。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		// One extra position per section for its header: sections of 2, 0 and 3 items give 3 + 1 +
		// 4 = 8.
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		// Header positions have no item, so they return null here and id -1 below.
		return inSection < 0 ? null : getItem(section, inSection);
	}

	@Override
	public final long getItemId(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		return inSection < 0 ? -1 : getItemId(section, inSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection < 0) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types let ListView hand a recycled header view only to headers and a recycled
		// item view only to items.
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) < 0;
	}

	/** 列表位置所在的组 */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// Sections of 2, 0 and 3 items cover the ranges [0,3), [3,4) and [4,8), so position 5
			// is in section 2.
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				return i;
			}
			start = end;
		}
		// A position past the end maps to the last section, or to 0 when there are no sections.
		return Math.max(0, getSectionCount() - 1);
	}

	/** 列表位置在组内的位置，组标题为 -1 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position < end) {
				// The first position of each section is its header: position 4 gives 4 - 4 - 1 =
				// -1, and position 6 gives item 1 of section 2.
				return position - start - 1;
			}
			start = end;
		}
		// A position past the end returns -1 and is treated as a header.
		return -1;
	}
}

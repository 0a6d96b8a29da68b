/*
 * Backs a dropdown of suggestions. The filter from getFilter collects items whose String.valueOf
 * form contains the trimmed, lowercased query, and publishResults swaps that list in as mMatches.
 * Every count, item and view lookup reads mMatches, while mObjects is only read.
 */
package com.dallatia.company.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框（AutoCompleteTextView）的提示列表：列出包含输入文字的项，最多 maxMatch 项（-1 不限）。
 * 每项用 textViewResourceId 布局，其根视图是一个 TextView。
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {
	private final Context mContext;
	private final int mResource;
	private final List<T> mObjects;
	private final int mMaxMatch;
	private List<T> mMatches = new ArrayList<T>();
	private Filter mFilter;

	public SearchAdapter(Context context, int textViewResourceId, List<T> objects, int maxMatch) {
		mContext = context;
		mResource = textViewResourceId;
		mObjects = objects;
		mMaxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return mMatches.size();
	}

	@Override
	public T getItem(int position) {
		return mMatches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView as it is and casts it to TextView, so the item layout's root must be
		// a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(mResource, parent, false));
		view.setText(String.valueOf(getItem(position)));
		return view;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> matches = new ArrayList<T>();
					// A null or empty query gives no matches, so the list empties instead of
					// showing everything. A query of only spaces trims to empty and matches every
					// item, up to mMaxMatch.
					if (constraint != null && constraint.length() > 0) {
						String key = constraint.toString().trim().toLowerCase();
						// Iterates over a copy of mObjects because performFiltering runs off the
						// main thread.
						for (T item : new ArrayList<T>(mObjects)) {
							if (String.valueOf(item).toLowerCase().contains(key)) {
								matches.add(item);
								// Any mMaxMatch of zero or below means no limit; with 3, the loop
								// stops once the third match is added.
								if (mMaxMatch > 0 && matches.size() >= mMaxMatch) {
									break;
								}
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Runs on the UI thread; zero results invalidate the data set instead of just
					// reporting a change.
					mMatches = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}

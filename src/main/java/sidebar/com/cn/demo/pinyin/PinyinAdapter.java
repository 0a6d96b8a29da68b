/*
 * Groups the names in strList by the capital letter their pinyin starts with. Grouping runs in the
 * constructor and again in notifyDataSetChanged. sort() refills one HashList in place, as a list
 * of keys in order plus a map from key to names. The ExpandableListAdapter methods read groups and
 * children from that list by position. Group and child rows are plain TextViews that are styled on
 * every call. For a Chinese character, the letter comes from its two-byte GB2312 code, matched
 * against the start codes in GB_STARTS.
 */
package sidebar.com.cn.demo.pinyin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按拼音首字母分组的城市列表：组是字母（A..Z，其它为 #），组内是以该字母开头的城市，保持原来的顺序。
 * getAssort().getHashList().indexOfKey(字母) 给出字母所在的组，没有时为 -1。
 */
public class PinyinAdapter extends BaseExpandableListAdapter {
	/** GB2312 一级汉字按拼音排序，这里是各首字母第一个字的区位码（最后一个为结束） */
	private static final int[] GB_STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };
	/**
	 * Holds 23 letters, one fewer than GB_STARTS. Letter i covers codes from GB_STARTS[i] up to,
	 * but not including, GB_STARTS[i + 1], so the last start code only closes the final range.
	 */
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private final Context context;
	/**
	 * Kept as given rather than copied, so changes to it show up after notifyDataSetChanged.
	 */
	private final List<String> strList;
	/**
	 * Never replaced, only refilled, so a HashList taken from getAssort stays current after
	 * regrouping.
	 */
	private final AssortPinyinList assort = new AssortPinyinList();

	public PinyinAdapter(Context context, List<String> strList) {
		this.context = context;
		this.strList = strList;
		sort();
	}

	/** 字母与各组城市 */
	public static class AssortPinyinList {
		private final HashList hashList = new HashList();

		public HashList getHashList() {
			return hashList;
		}
	}

	/** 按字母顺序排好的组 */
	public static class HashList {
		private final List<String> keys = new ArrayList<String>();
		private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

		/**
		 * Returns -1 for a letter that has no group, because it comes straight from List.indexOf.
		 */
		public int indexOfKey(String key) {
			return keys.indexOf(key);
		}

		public int size() {
			return keys.size();
		}

		public String getKey(int index) {
			return keys.get(index);
		}

		/**
		 * Looks up the group's names through its key, so the group's position comes from the
		 * sorted keys and not from the map's insertion order.
		 */
		public List<String> getValueIndex(int index) {
			return values.get(keys.get(index));
		}
	}

	public AssortPinyinList getAssort() {
		return assort;
	}

	private void sort() {
		HashList list = assort.getHashList();
		// Both parts are cleared first, so grouping again does not add names twice.
		list.keys.clear();
		list.values.clear();
		// A letter's key is added the first time it appears. Names keep their strList order inside
		// each group, and duplicate names are kept.
		for (String name : strList) {
			String key = getFirstLetter(name);
			List<String> group = list.values.get(key);
			if (group == null) {
				group = new ArrayList<String>();
				list.values.put(key, group);
				list.keys.add(key);
			}
			group.add(name);
		}
		// In String order "#" sorts before any letter, so it is taken out and added back at the
		// end.
		Collections.sort(list.keys);
		// # 排在最后
		if (list.keys.remove("#")) {
			list.keys.add("#");
		}
	}

	/** 名字的拼音首字母（大写），不能确定时为 # */
	static String getFirstLetter(String name) {
		// A null or empty name goes to "#".
		if (name == null || name.length() == 0) {
			return "#";
		}
		char c = name.charAt(0);
		// This character is always filed under C, whatever its GB2312 code would give.
		if (c == '重') {
			return "C";
		}
		// An ASCII letter is upper-cased, so "beijing" goes to B. Digits and punctuation go to
		// "#".
		if (c < 128) {
			char upper = Character.toUpperCase(c);
			return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				// Combines the two bytes with the high byte first. Bytes B0 A1 give 0xB0A1, which
				// is the first start code, so the result is A. A code below the first start, or at
				// or after the last one, finds no range and falls through to "#".
				int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
				for (int i = 0; i < GB_LETTERS.length(); i++) {
					if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
						return String.valueOf(GB_LETTERS.charAt(i));
					}
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// The missing charset is only printed, and the name then goes to "#".
			e.printStackTrace();
		}
		return "#";
	}

	@Override
	public void notifyDataSetChanged() {
		// Regroups before notifying, so the list reads the new groups when it redraws.
		sort();
		super.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return assort.getHashList().getKey(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getHashList().getValueIndex(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = newRow(convertView, 0xFFEEEEEE, 0xFF999999);
		view.setText((String) getGroup(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = newRow(convertView, 0xFFFFFFFF, 0xFF333333);
		view.setText((String) getChild(groupPosition, childPosition));
		return view;
	}

	private TextView newRow(View convertView, int background, int textColor) {
		// Colours, padding and size are set again even on a reused row, so a row recycled from the
		// other kind of view does not keep its old look.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		// 12dp of padding on three sides and twice that on the left. At density 2.0 that is 24px,
		// with 48px on the left.
		view.setPadding(pad * 2, pad, pad, pad);
		view.setBackgroundColor(background);
		view.setTextColor(textColor);
		view.setTextSize(15);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

/*
 * Static checks for phone numbers, digits and bank cards, plus a yyyy-MM trimmer, a network-aware
 * error toast, and a helper that sizes a GridView to all of its rows.
 */
package com.dallatia.company.util;

import ab.util.AbToastUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dallatia.company.R;

/**
 * 常用的校验和界面小工具。
 */
public class MyUtlis {

	/** 请求失败时的提示：没有网络时提示检查网络，否则提示网络错误 */
	public static void isWhatError(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like having no connection.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			AbToastUtil.showToast(context, "网络不可用，请检查网络设置");
		} else {
			AbToastUtil.showToast(context, context.getResources().getString(R.string.intenet_error));
		}
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String mobiles) {
		// matches() requires the whole string to fit: a 1, then a digit from 3 to 9, then nine
		// more digits, as in 13812345678.
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	/** 日期的前 7 个字符（yyyy-MM），较短的原样返回，null 为空串 */
	public static String yearMonth(String date) {
		if (date == null) {
			return "";
		}
		// A "yyyy-MM-dd" string loses its "-dd" part; strings of seven characters or fewer come
		// back unchanged.
		return date.length() > 7 ? date.substring(0, 7) : date;
	}

	/** 全部是数字 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/** 带区号的固定电话，如 010-12345678、0755-1234567 */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("0\\d{2,3}-\\d{7,8}");
	}

	/** 固定电话，区号和“-”可有可无 */
	public static boolean isGPhone(String phone) {
		// Because the area-code group is optional, bare 7- or 8-digit numbers pass, as does
		// 0101234567 without a dash.
		return phone != null && phone.matches("(0\\d{2,3}-?)?\\d{7,8}");
	}

	/** 银行卡号：16 到 19 位数字且通过 Luhn 校验 */
	public static boolean isBankCard(String cardId) {
		if (cardId == null || !cardId.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		// k counts from the rightmost digit, starting at 0. Each digit at an odd k is doubled, and
		// 9 is taken off any result above 9. For 4111111111111111, the eight 1s at even k give 8,
		// the seven 1s at odd k give 14, and the 4 at k = 15 gives 8; the total of 30 is divisible
		// by 10, so the number passes.
		for (int i = cardId.length() - 1, k = 0; i >= 0; i--, k++) {
			int d = cardId.charAt(i) - '0';
			if (k % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** 让嵌在滚动视图里的 GridView 按全部行的高度显示 */
	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// A GridView counts its columns when it is measured; before its first layout it reports none.
		if (gridView.getNumColumns() < 1) {
			// Measuring with spec 0 (UNSPECIFIED) lets the grid work out its column count.
			gridView.measure(0, 0);
		}
		int columns = Math.max(1, gridView.getNumColumns());
		// Rounds up, so 7 items in 3 columns make 3 rows.
		int rows = (adapter.getCount() + columns - 1) / columns;
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			// Each row's height is taken from its first item alone, so every cell is assumed to be
			// as tall as the first cell in its row.
			View item = adapter.getView(row * columns, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Adds spacing only between rows (rows − 1 gaps), plus the padding. For example, 3 rows of
		// 100 px with 10 px spacing and no padding give 320 px.
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(0, rows - 1)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}
}

// Stand-in for andbase's AbStrUtil: string checks.
package ab.util;

import java.util.regex.Pattern;

public class AbStrUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** "" for null, empty or the text "null". */
	public static String parseEmpty(String str) {
		return str == null || "null".equals(str.trim()) ? "" : str.trim();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/** A mainland identity card number: 15 digits, or 17 digits and a digit or X. */
	public static boolean isIDCard(String str) {
		return str != null && ID_CARD.matcher(str.trim()).matches();
	}

	/** True when every character is a Chinese one. */
	public static boolean isChinese(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (Character.UnicodeBlock.of(str.charAt(i)) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
				return false;
			}
		}
		return true;
	}
}

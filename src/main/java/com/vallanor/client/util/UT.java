/*
 * String helpers for fixed-width padding and literal-delimiter splitting.
 */
package com.vallanor.client.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class UT {

	/**
	 * 用pad将s补足到len位：'R'右对齐（左边补），否则左对齐（右边补）
	 * 例：strAlign('R', 4, "37", '0') 为 "0037"
	 */
	public static String strAlign(char align, int len, String s, char pad) {
		StringBuffer sb = new StringBuffer();
		// Adds len minus s.length() pads; a longer s gets none and is not cut.
		for (int i = s.length(); i < len; i++) {
			sb.append(pad);
		}
		return align == 'R' ? sb.append(s).toString() : s + sb;
	}

	/**
	 * 按delim分割s，保留空的字段
	 */
	public static String[] strSplit(String s, String delim) {
		// Pattern.quote makes delim literal, and limit -1 keeps trailing empties: "a||" on "|"
		// gives three fields.
		return s.split(Pattern.quote(delim), -1);
	}
}

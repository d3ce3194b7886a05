/*
 * Sorts a Hashtable's entries by String key, giving fields one fixed order; a non-String key
 * throws ClassCastException in the comparator.
 */
package com.vallanor.client.data;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;

/**
 * 哈希表排序类：
 *   按数据域名称排序，使报文的数据域总是同一顺序（双方都对该报文签名）。
 */
public class SortHashtable {

	/**
	 * 取得按键排序的哈希表条目
	 * @param h Hashtable 以字符串为键的哈希表
	 * @return Map.Entry[] 按键升序排列的条目
	 */
	public static Map.Entry[] getSortedHashtableByKey(Hashtable h) {
		Map.Entry[] set = (Map.Entry[]) h.entrySet().toArray(new Map.Entry[0]);
		Arrays.sort(set, new Comparator() {
			public int compare(Object o1, Object o2) {
				// String.compareTo orders by UTF-16 code units, so upper-case keys sort before
				// lower-case ones.
				return ((String) ((Map.Entry) o1).getKey()).compareTo((String) ((Map.Entry) o2).getKey());
			}
		});
		return set;
	}
}

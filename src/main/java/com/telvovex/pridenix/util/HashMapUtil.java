package com.telvovex.pridenix.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数排序: the text a store request's sign is made from.
 */
public class HashMapUtil {

	/** key=value pairs sorted by key, joined with "&" (null values as ""). */
	public static String getStringByMapSort(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}
}

package com.telvovex.pridenix.dao.parse;

/**
 * 本地数据
 */
public class TestJson {

	/**
	 * The regions as a comma-separated list, or null: no call fetches one, so the region picker
	 * uses its bundled R.array.address.
	 */
	public static String getAddress() {
		return null;
	}
}

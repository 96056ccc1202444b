/*
 * Holder class; the nested list type is Serializable, so an Intent extra can carry it.
 */
package com.pridenix.dumping.bean;

import java.io.Serializable;

/**
 * 捞一捞的微信支付单；DumplingPayListVo 随广播交给微信支付结果页
 */
public class Dumpling_DumplingPayVo {

	public static class DumplingPayListVo implements Serializable {
	}
}

/*
 * Extracts resultStatus from a raw payment result string.
 */
package com.pridenix.sinostore.utils;

/**
 * 支付宝支付结果："resultStatus={9000};memo={...};result={...}"
 */
public class Result {

	/** 9000 为支付成功 */
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.trim().startsWith("resultStatus=")) {
				// For "resultStatus={9000}" this takes "{9000}" after the first '=' and strips the
				// braces; null input leaves the field null.
				resultStatus = part.substring(part.indexOf('=') + 1).replace("{", "").replace("}", "").trim();
			}
		}
	}
}

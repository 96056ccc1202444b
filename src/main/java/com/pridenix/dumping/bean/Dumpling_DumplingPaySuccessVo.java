/*
 * Target type for fastjson when it parses the payment confirmation; fastjson fills its fields
 * through the setters, and Dumpling_RemoteImpl.DumplingPaySuccess returns it.
 */
package com.pridenix.dumping.bean;

/**
 * 支付确认的结果：code 100 为成功，resultList 里是付款买下的碗（pannikinId）
 */
public class Dumpling_DumplingPaySuccessVo {
	private int code;
	private String message;
	private ResultListVo resultList;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResultListVo getResultList() {
		return resultList;
	}

	public void setResultList(ResultListVo resultList) {
		this.resultList = resultList;
	}

	public static class ResultListVo {
		/**
		 * Boxed, so it is null when the response leaves it out.
		 */
		private Integer pannikinId;

		public Integer getPannikinId() {
			return pannikinId;
		}

		public void setPannikinId(Integer pannikinId) {
			this.pannikinId = pannikinId;
		}
	}
}

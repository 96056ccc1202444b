package com.telvovex.pridenix.beans;

/**
 * 验证码 (por 929, 925): status "1" is success, msg the text shown otherwise
 */
public class AuthCodeVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

package com.telvovex.pridenix.beans;

/**
 * 版本 (por 915); handed to the update screen in an Intent
 */
public class VersionVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

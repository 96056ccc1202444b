/*
 * Adds the nick_name and channel fields from the portal reply to UserVo; their underscore names
 * match the JSON keys that fastjson maps through the setters.
 */
package com.pridenix.sinologin.bean;

import com.telvovex.pridenix.beans.UserVo;

/**
 * 后台（portal）登录提交的回复：code（"1" 成功）与该手机号的后台用户资料，即 UserVo 的资料，昵称字段名为 nick_name
 */
public class LoginVo extends UserVo {
	private String nick_name;
	private String channel;

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}

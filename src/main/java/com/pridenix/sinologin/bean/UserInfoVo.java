/*
 * Serializable user record that BaseVo holds as result. It has one string field per property, with
 * plain getters and setters that fastjson uses to fill it. Every field, id and sex included, is
 * declared as String, so fastjson converts a numeric value in the reply to text.
 */
package com.pridenix.sinologin.bean;

import java.io.Serializable;

/**
 * 护照服务器的用户：id 为用户中心 id，src 为头像，auth 为商城用的授权
 */
public class UserInfoVo implements Serializable {
	private String id;
	private String userName;
	private String nickname;
	private String src;
	private String sex;
	private String phone;
	private String auth;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}

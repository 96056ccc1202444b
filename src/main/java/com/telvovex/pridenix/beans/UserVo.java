/*
 * Holds the user's profile as fourteen strings, including the numeric ones such as jifen and coin,
 * so callers must parse values before doing arithmetic. Because it extends BaseVo it is
 * Serializable, so it can be stored whole in the cache. Adding a field later keeps older cached
 * copies readable, with the new field null, because serialVersionUID stays fixed.
 */
package com.telvovex.pridenix.beans;

/**
 * 用户信息 (por 900 and the profile edits); kept in the ACache under CacheContants.USER
 */
public class UserVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * A separate field from id; nothing here keeps the two in step.
	 */
	private String userid;
	private String user_name;
	private String nike_name;
	private String img;
	private String sex;
	/**
	 * jifen and coin are separate strings. Parse them before comparing: as text, "120" sorts below
	 * "90" because '1' comes before '9'.
	 */
	private String jifen;
	private String background;
	private String remark;
	private String tag;
	private String email;
	private String coin;
	/**
	 * shengri and quyu are stored exactly as received, with no format checks.
	 */
	private String shengri;
	private String quyu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getShengri() {
		return shengri;
	}

	public void setShengri(String shengri) {
		this.shengri = shengri;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}
}

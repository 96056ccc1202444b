/*
 * One shape serves both as a full reply and as a row: TurntableVo and PriceListVo hold lists of
 * it, and H_PrizeContentVo holds a single one. All twelve fields are strings, even status and
 * lingqu_type. Comparisons must therefore be made against string values such as "1".
 */
package com.telvovex.pridenix.beans;

/**
 * 奖品详情 (por 919): status 1 未领取, 2 已领取, 3 领取中, 4 已过期; lingqu_type 1 现场, 2 快递
 */
public class PrizeDetailVo extends BaseVo {
	private static final long serialVersionUID = 1L;

	/**
	 * This id is how a prize in a list is matched to its detail reply.
	 */
	private String id;
	private String img;
	private String name;
	private String create_time;
	private String end_time;
	/**
	 * Recipient name, phone and address are plain strings with no format checks here.
	 */
	private String addressee;
	private String tel;
	private String address;
	private String time;
	private String remark;
	/**
	 * A string code as listed in the class comment. Compare it with equals, never with ==, and
	 * remember that an unset value is null.
	 */
	private String status;
	/**
	 * Also a string code. When it is null, neither of the two documented values matches.
	 */
	private String lingqu_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLingqu_type() {
		return lingqu_type;
	}

	public void setLingqu_type(String lingqu_type) {
		this.lingqu_type = lingqu_type;
	}
}

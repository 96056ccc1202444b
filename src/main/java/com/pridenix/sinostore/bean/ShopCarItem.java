/*
 * Holds one shopping cart line as received from the server and then adjusted on the client. It
 * combines server data (ids, names, prices, stock, limits, sale, activity and restriction times)
 * with view flags for item and shop selection, the last row of a shop, and whether to show a count
 * or a message. The TYPE_ constants are the values for the type field, which holds promotion
 * state. Access is only through getters and setters, and no method checks one field against
 * another.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization covers the whole item, including goods_specarr, but each GoodsProperty loses
 * its transient isExist and isChecked flags, so those come back false.
 */
public class ShopCarItem implements Serializable {
	
	/**
	 * Fixing the serialization version means adding or removing fields does not by itself change
	 * it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values for type; as its own comment notes, TYPE_SHELVES never applies to the quantity.
	 */
	public final static int TYPE_SHELVES = 1;
	public final static int TYPE_OVERSELL = 2;
	public final static int TYPE_INADEQUATE = 3;
	public final static int TYPE_RESTRICTION= 4;

	/**
	 * 店铺merchantsId
	 */
	private String shop_id;

	/**
	 * Kept as a single string next to goods_specarr, which holds the same spec as GoodsProperty
	 * pairs for display and matching.
	 */
	private String goods_specid;
	/** 商品规格 */
	private ArrayList<GoodsProperty> goods_specarr;

	/** 店铺名 */
	private String shop_name;

	/**
	 * 购物车记录编号
	 */
	private String id;
	/**
	 * 商品Id
	 */
	private String goods_id;
	/**
	 * 商品名称
	 */
	private String goods_name;
	
	/**
	 * 商品图片
	 */
	private String goods_imgurl;
	/**
	 * 商品价格
	 */
	private String goods_price;
	/**
	 * 商品所需积分
	 */
	private String goods_cash;

	/**
	 * 自定义增加数量，减少数量
	 */
	private int nums;
	/**
	 * 库存数量
	 */
	private int goods_nums;

	/**
	 * 是单项目否被选择
	 */
	private boolean isChecked;

	/** 判断某项是否是店铺的最后一项 */
	private boolean isLastItem;

	/** 店铺总价 */
	private String cash;
	/**
	 * A raw string like cash; callers parse it before doing any arithmetic.
	 */
	private String price;
	
	/** 该商品限购数量 */
	private int max_nums;

	/** 有效 */
	private int available;
	/**
	 * Set through setRestriction as a plain int and read back unchanged; nothing here ties it to
	 * max_nums.
	 */
	private int restriction;
	
	/**
	 * start_time, end_time, discount and caption are raw strings, which callers parse or display
	 * as needed.
	 */
	private String start_time;
	private String end_time;
	private String discount;
	private String caption;
	
	/** 活动状态：1：开启活动 3 活动结束 */
	private String status;

	private String on_sale;
	private String off_sale;
	
	/**
	 * Kept apart from start_time and end_time, so a restriction window can differ from the
	 * activity window.
	 */
	private String restrict_start_time;
	private String restrict_end_time;
	private String verify;

	/** 店铺是否被选中 */
	private boolean storeIsChecked;

	/**
	 * 优化购物车 增加/减数据
	 */
	private boolean isAddUp;
	/** 是否显示数量，或者提示信息 */
	private boolean showNumOrInfo;
	
	/**
	 * 促销状态，SHELVES  OVERSELL  INADEQUATE 注：数量没有SHELVES 状态
	 */
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_cash() {
		return goods_cash;
	}

	public void setGoods_cash(String goods_cash) {
		this.goods_cash = goods_cash;
	}

	public int getGoods_nums() {
		return goods_nums;
	}

	public void setGoods_nums(int goods_nums) {
		this.goods_nums = goods_nums;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	
	public String getGoods_imgurl() {
		return goods_imgurl;
	}

	public void setGoods_imgurl(String goods_imgurl) {
		this.goods_imgurl = goods_imgurl;
	}

	/**
	 * Because the getter is named isChecked and the setter setChecked, bean tools see a property
	 * named checked, not isChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * nums is the count the user picked and goods_nums the stock; nothing here keeps nums within
	 * goods_nums or max_nums.
	 */
	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getRestriction() {
		return restriction;
	}

	public void setRestriction(int restriction) {
		this.restriction = restriction;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public String getGoods_specid() {
		return goods_specid;
	}

	public void setGoods_specid(String goods_specid) {
		this.goods_specid = goods_specid;
	}

	public ArrayList<GoodsProperty> getGoods_specarr() {
		return goods_specarr;
	}

	public void setGoods_specarr(ArrayList<GoodsProperty> goods_specarr) {
		this.goods_specarr = goods_specarr;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public int getMax_nums() {
		return max_nums;
	}

	public void setMax_nums(int max_nums) {
		this.max_nums = max_nums;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getRestrict_start_time() {
		return restrict_start_time;
	}

	public void setRestrict_start_time(String restrict_start_time) {
		this.restrict_start_time = restrict_start_time;
	}

	public String getRestrict_end_time() {
		return restrict_end_time;
	}

	public void setRestrict_end_time(String restrict_end_time) {
		this.restrict_end_time = restrict_end_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getOn_sale() {
		return on_sale;
	}

	public void setOn_sale(String on_sale) {
		this.on_sale = on_sale;
	}

	public String getOff_sale() {
		return off_sale;
	}

	public void setOff_sale(String off_sale) {
		this.off_sale = off_sale;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Bean tools see this pair as a property named lastItem.
	 */
	public boolean isLastItem() {
		return isLastItem;
	}

	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}

	/**
	 * Bean tools see this pair as a property named storeIsChecked, because only the is prefix on
	 * the getter is dropped.
	 */
	public boolean isStoreIsChecked() {
		return storeIsChecked;
	}

	public void setStoreIsChecked(boolean storeIsChecked) {
		this.storeIsChecked = storeIsChecked;
	}

	/**
	 * Bean tools see this pair as a property named addUp.
	 */
	public boolean isAddUp() {
		return isAddUp;
	}

	public void setAddUp(boolean isAddUp) {
		this.isAddUp = isAddUp;
	}

	public boolean isShowNumOrInfo() {
		return showNumOrInfo;
	}

	public void setShowNumOrInfo(boolean showNumOrInfo) {
		this.showNumOrInfo = showNumOrInfo;
	}

	/**
	 * Returns 0 until set, and 0 matches none of the TYPE_ constants.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}

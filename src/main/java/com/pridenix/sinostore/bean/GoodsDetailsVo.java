/*
 * Carries the full detail data of one goods item in public fields: shop contact data, shipping
 * options, images, activity and usage times, and the spec variants in attr_spec. Most values are
 * kept as raw strings, so callers parse prices, counts and times themselves; free_ship, is_ms and
 * is_collected are the int fields.
 */
package com.pridenix.sinostore.bean;

import java.util.ArrayList;

public class GoodsDetailsVo extends BaseVo{

	/**
	 * Fixing the serialization version means adding or removing fields does not by itself change
	 * it.
	 */
	private static final long serialVersionUID = 1L;
	
	public String restriction;

	public String p_id;

	public int free_ship;
	public int is_ms;
	public String ms_price;

	public String id;
	public String name;
	public String price;
	public String nums;

	public String shop_id;
	public String shop_name;
	public String shop_tel;
	public String shop_phone;
	public String	type;

	public String state;
	public String off_sale;

	public String on_sale;

	/**积分*/
	public String bum_convert;
	/** 关注数 */
	public String gou_zixuns;
	/** 购物车数 */
	public String goodscart_nums;

	public String cash;
	public String shop_addr;
	public String available;
	public String is_shipping;
	public String is_self;
	public String self_addr;
	public String img_url;
	public String pay_type;
	/**
	 * Each ShipMethodVo is one shipping choice offered for this item.
	 */
	public ArrayList<ShipMethodVo> ys_type;
	public String freight;
	public String free_message;
	public String is_express;
	public String details;
	public ArrayList<ImageVo> images;
	/**
	 * Each Format is one purchasable spec combination, with its own cash and nums; its spec_id
	 * list holds the GoodsProperty pairs that select it.
	 */
	public ArrayList<Format> attr_spec;
	public String activity_type; // 2包邮 4活动
	public String act_id;
	public String valid_date;
	public String up_time;
	/** 店铺是否关注 */
	public int is_collected;

	public String shop_introduce;
	
	/** 结束使用时间 */
	public String use_end_time;
	
	/** 开始使用时间 */
	public String use_start_time;
	
	/** 活动结束时间 */
	public String end_time;
	
	/** 活动开始时间 */
	public String start_time;

}

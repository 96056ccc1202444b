/*
 * No fields of its own, only BaseVo's code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 商品详情 (store por 102)
 */
public class ShopWareDetailsVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

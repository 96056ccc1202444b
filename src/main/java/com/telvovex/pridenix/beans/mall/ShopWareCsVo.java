/*
 * Declares no fields; the reply is just code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 商品参数 (store por 103)
 */
public class ShopWareCsVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

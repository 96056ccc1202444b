/*
 * Adds nothing to BaseVo; reply data is code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 默认收货地址 (store por 5004)
 */
public class AddressVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

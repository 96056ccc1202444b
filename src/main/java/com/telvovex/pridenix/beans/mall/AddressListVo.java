/*
 * Declares no fields; only inherited code and message hold data.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 收货地址列表 (store por 5001)
 */
public class AddressListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

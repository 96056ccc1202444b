/*
 * No fields of its own beyond the inherited code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 取消订单 (store por 203)
 */
public class CancelOrderVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

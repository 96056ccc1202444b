/*
 * Adds no fields; data is limited to inherited code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 提交订单 (store por 202)
 */
public class SubmitOrderVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

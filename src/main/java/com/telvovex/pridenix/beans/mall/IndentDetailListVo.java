/*
 * Declares no fields; just BaseVo's code and message carry data.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 订单详情 (store por 201)
 */
public class IndentDetailListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

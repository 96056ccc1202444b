/*
 * Contains no fields; only code and message come from BaseVo.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 我的订单 (store por 200)
 */
public class MyIndentList extends BaseVo {
	private static final long serialVersionUID = 1L;

}

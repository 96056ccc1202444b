/*
 * Nothing declared here beyond the inherited code and message.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 支付 (store por 204)
 */
public class ParforSuccessVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

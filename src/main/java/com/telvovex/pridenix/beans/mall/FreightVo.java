/*
 * Carries only the inherited code and message, no other fields.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 运费 (store por 107)
 */
public class FreightVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

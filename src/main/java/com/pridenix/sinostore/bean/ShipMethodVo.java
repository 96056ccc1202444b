/*
 * Serializable shipping method type that declares no data fields of its own.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 配送方式
 */
public class ShipMethodVo implements Serializable {

	private static final long serialVersionUID = 1L;

}

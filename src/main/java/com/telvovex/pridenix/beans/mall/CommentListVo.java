/*
 * Defines nothing beyond BaseVo's code and message fields.
 */
package com.telvovex.pridenix.beans.mall;

import com.telvovex.pridenix.beans.BaseVo;

/**
 * 商品评价 (store por 104)
 */
public class CommentListVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

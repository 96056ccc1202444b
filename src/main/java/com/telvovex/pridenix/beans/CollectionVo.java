/*
 * Adds no fields; the reply's content is only BaseVo's code and message.
 */
package com.telvovex.pridenix.beans;

/**
 * 收藏 (por 910)
 */
public class CollectionVo extends BaseVo {
	private static final long serialVersionUID = 1L;

}

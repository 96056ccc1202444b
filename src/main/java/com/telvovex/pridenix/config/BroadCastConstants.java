/*
 * Two intent action strings, one announcing that an item was added to favorites and one that it
 * was removed.
 */
package com.telvovex.pridenix.config;

public class BroadCastConstants {
    //添加到收藏
    public static   String ADD_ZAN2COLLECT = "com.dradatro.add.zan2collect";
    //取消调收藏
    public static   String CANCEL_ZAN2COLLECT = "com.dradatro.calcel.zan2collect";
}

package com.telvovex.pridenix.beans;

/**
 * 首页的商户
 */
public class HomeShops {

}

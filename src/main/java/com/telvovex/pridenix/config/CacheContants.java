/*
 * Holds a single string key, USER, used to name the cached user information.
 */
package com.telvovex.pridenix.config;

public class CacheContants {
    //缓存用户信息
    public static String USER = "com.dradatro.userbean";
}

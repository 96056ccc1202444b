/*
 * String result codes that are compared with equals, and int request codes; all of these fields
 * are static and non-final.
 */
package com.telvovex.pridenix.config;

public class Code {
    // 网络请求成功，
    public static String SUCCESS = "0";

    public static String VERIFY_SUCCESS = "1";

    // requestCode
    public static int REQUESTCODE1 = 0x00000010;

    public static int REQUESTCODE2 = 0x00000100;

    public static int REQUESTCODE3 = 0x00001000;

    public static int RESULT_OK = 0x00010000;
}

// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): the kind of service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}

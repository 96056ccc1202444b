// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; a share service that
// can't be had here): holds the type of the listeners a controller calls.
package com.umeng.socialize.bean;

public class CallbackConfig {
    public interface ICallbackListener {
    }
}

// Stand-in for the JPush SDK (cn.jpush.android.api, not served by any registry): told the outcome of
// JPushInterface.setAliasAndTags (code 0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

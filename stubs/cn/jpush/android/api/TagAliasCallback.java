// Stand-in for the JPush SDK (cn.jpush.android.api): told how setting an alias or tags went.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}

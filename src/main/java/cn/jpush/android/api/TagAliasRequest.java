package cn.jpush.android.api;

import java.util.Set;

/**
 * A request to set tags and alias, kept until its result comes.
 */
public final class TagAliasRequest {
    public final String alias;
    public final Set<String> tags;
    public final TagAliasCallback callback;

    public TagAliasRequest(String alias, Set<String> tags, TagAliasCallback callback, long time) {
        this.alias = alias;
        this.tags = tags;
        this.callback = callback;
    }
}

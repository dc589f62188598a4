/* Stand-in for the OkGo HTTP library (not served by a registry): only what this app calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

/* Stand-in for the OkGo HTTP library (not served by a registry): only what this app calls.
 * Settings build an okhttp client, which does the work. */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.BaseRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private int retryCount;
    private boolean logging;

    /**
     * Does nothing in this stub, unlike OkGo, which keeps the application for later requests.
     */
    public static void init(Application app) {
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> BaseRequest post(String url) {
        return new BaseRequest(url);
    }

    public synchronized OkHttpClient client() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public int retryCount() {
        return retryCount;
    }

    private OkGo changed() {
        client = null;
        return this;
    }

    /** Logs each request line under tag at level. */
    public OkGo debug(String tag, Level level, boolean enabled) {
        if (enabled && !logging) {
            logging = true;
            Logger logger = Logger.getLogger(tag);
            builder.addInterceptor(chain -> {
                logger.log(level, chain.request().method() + " " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        return changed();
    }

    public OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return changed();
    }

    /** Replies are never cached: the only mode is NO_CACHE. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    /**
     * Ignores the time in this stub, unlike OkGo, which stores it as the default cache time.
     */
    public OkGo setCacheTime(long millis) {
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        builder.cookieJar(store);
        return changed();
    }
}

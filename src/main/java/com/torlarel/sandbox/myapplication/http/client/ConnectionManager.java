/*
 * Lazily built shared holder of one RequestDispatcher; initialize must run before getHandler,
 * which returns null until then.
 */
package com.torlarel.sandbox.myapplication.http.client;

import android.content.Context;

import com.torlarel.sandbox.myapplication.http.client.request.RequestDispatcher;

/**
 * Holds the one request dispatcher, made by initialize.
 */
public class ConnectionManager {
    private static ConnectionManager sharedInstance;
    private RequestDispatcher handler;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ConnectionManager getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ConnectionManager();
        }
        return sharedInstance;
    }

    public boolean isInitialized() {
        return handler != null;
    }

    /**
     * The application context keeps the dispatcher from holding an activity; a second call
     * replaces the dispatcher.
     */
    public void initialize(Context context) {
        handler = new RequestDispatcher(context.getApplicationContext());
    }

    public RequestDispatcher getHandler() {
        return handler;
    }
}

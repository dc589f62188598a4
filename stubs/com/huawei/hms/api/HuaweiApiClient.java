/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. A connection to the service: connect() tells the callbacks at
 * once that it is connected, or the failure listener why not (see HuaweiApiAvailability). */
package com.huawei.hms.api;

import android.content.Context;

import java.util.UUID;

public class HuaweiApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;
    private String token;

    HuaweiApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        int code = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        connected = code == ConnectionResult.SUCCESS;
        if (connected && callbacks != null) {
            callbacks.onConnected();
        } else if (!connected && failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(code));
        }
    }

    public void disconnect() {
        connected = false;
    }

    /** This app's push token on this device, made on first use. */
    public synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final Context context;
        ConnectionCallbacks callbacks;
        OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}

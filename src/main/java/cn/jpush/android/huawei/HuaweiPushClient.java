/*
 * Wraps a HuaweiApiClient built with the push API and registers this object as its connection,
 * failure and update listener. The constructor only builds the client; nothing in this class calls
 * connect. Once connected, onConnected asks for a push token asynchronously, and the token is only
 * logged when it arrives. On a connection failure the error code is checked with
 * HuaweiApiAvailability. A user-resolvable error starts resolution only when the callback supplies
 * an Activity.
 */
package cn.jpush.android.huawei;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.log.Logger2;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public final class HuaweiPushClient implements HuaweiApiAvailability.OnUpdateListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

	/**
	 * Log strings decoded once at class load; index 1 is passed as the first logging argument in
	 * every call of this class.
	 */
	private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode("")
	};
    /**
     * Request code handed to resolveError together with the callback's Activity.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 10001;

    /**
     * Stays null if the builder threw in the constructor; isConnected checks for that.
     */
    protected HuaweiApiClient client;
    /**
     * May be null, in which case getActivity returns null and error resolution is skipped.
     */
    private PushCallback callback;

	// XORs every character with a mask that repeats every five positions
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			// Masks for positions 0 to 4 are 37, 78, 91, 122, 111; for example index 7 gives 7 % 5
			// = 2 and uses 91. Applying the same XOR twice restores the input.
			switch (index % 5) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 78;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 122;
					break;
				default:
					mask = 111;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		}
		return new String(chars).intern();
	}

	// same scheme as decode, with the masks used by the token callback
	private static String decodeTokenLog(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			// Position 2 has no case of its own, so it falls to default and shares 95 with
			// position 4; index 7 uses 95, index 8 uses 62.
			switch (index % 5) {
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 26;
					break;
				case 3:
					mask = 62;
					break;
				default:
					mask = 95;
					break;
			}
			chars[index] = (char) (mask ^ chars[index]);
			index++;
		}
		return new String(chars).intern();
	}

    public HuaweiPushClient(Context context, final PushCallback callback) {
        this.callback = callback;
        // Any failure while building is caught and logged, so the object is still created and
        // later calls just report not connected.
        try{
            client = new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }catch (Throwable e){
            Logger2.info(strings[1], strings[2] + e);
        }

    }

    private Activity getActivity() {
        if (null == callback) {
            return null;
        }
        return callback.activity;
    }

    private boolean isConnected() {
        try {
            // The try also covers an exception thrown by isConnected itself, which is logged and
            // treated as not connected.
            return null != client && client.isConnected();
        } catch (Throwable e) {
            Logger2.infoAlways(strings[1], strings[8] + e);
        }
        return false;
    }

    /**
     * Returns null on every path; the token only reaches the result callback below, which logs it.
     */
    protected final String requestToken() {
        try {
            if (!isConnected()) {
                Logger2.warn(strings[1], strings[10]);
            } else {
                // getToken is asynchronous; onResult runs later, outside this try block.
                PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
                tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                    private final String[] resultStrings = {
                        decodeTokenLog(""), decodeTokenLog("")
                    };

                    public final void onResult(TokenResult result) {
						Logger2.info(resultStrings[0], resultStrings[1] + result.getTokenRes().getToken());
                    }
                });

            }

        } catch (Throwable e) {
            Logger2.infoAlways(strings[1], strings[9] + e);
        }

        return null;
    }

    @Override
    public void onUpdateFailed(ConnectionResult connectionResult) {
        // A null connection result is logged as null instead of being dereferenced.
        Logger2.warnAlways(strings[1], strings[11] + getActivity() + strings[12] + (connectionResult != null ? connectionResult.getErrorCode() : null));
    }

    @Override
    public void onConnected() {
        Logger2.infoAlways(strings[1], strings[0]);
        // A token is requested again on every successful connection.
        requestToken();
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
        Logger2.infoAlways(strings[1], strings[13] + errorCode);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger2.infoAlways(strings[1], strings[6] + getActivity() + strings[5] + connectionResult.getErrorCode());
        try {
            boolean isResolvableError = HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode());
            Logger2.infoAlways(strings[1], strings[4] + isResolvableError);
            // Errors that are not user-resolvable end here after logging.
            if (isResolvableError) {
                if(getActivity() != null) {
                    // This object is passed as the OnUpdateListener, so a failed update during
                    // resolution comes back to onUpdateFailed.
                    HuaweiApiAvailability.getInstance().resolveError(getActivity(), connectionResult.getErrorCode(), REQUEST_HMS_RESOLVE_ERROR, this);
                } else {
                    Logger2.warnAlways(strings[1], strings[7]);
                }
            }
        }catch (Throwable e){
            Logger2.warnAlways(strings[1], strings[3] + e);
        }
    }

}

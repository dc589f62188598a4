/*
 * Callback that receives the outcome of the app id check, true when authorized.
 */
package com.security.sdk.authorize;

public interface AuthListener {
	void onResult(boolean authorized);
}

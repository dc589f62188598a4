/*
 * Reports whether the app's MyAdmin device-admin component is active, resolving the
 * DevicePolicyManager and component once in the constructor.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

public class AdminChecker {

	/**
	 * These fields are static, so each new instance overwrites the values that every instance
	 * reads; isAdminActive uses whatever the latest constructor stored.
	 */
	private static Activity activity;
	private static DevicePolicyManager devicePolicyManager;
	private static ComponentName adminComponent;
	
	public AdminChecker(Activity act) {
		activity = act;
		devicePolicyManager = (DevicePolicyManager) activity
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(activity.getApplicationContext(),
				MyAdmin.class);
	}

	public boolean isAdminActive(){
		
		return devicePolicyManager.isAdminActive(adminComponent);
	}
	
	
}

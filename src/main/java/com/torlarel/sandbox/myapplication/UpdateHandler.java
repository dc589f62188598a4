/*
 * Turns the version-check response into feedback for the user: an error toast, an update or
 * up-to-date dialog, or a silent APK download. handleMessage compares the server's ver_num with
 * the local version name, records the outcome as "isHasUpdate" in preferences, and passes a result
 * code to showUpdateDialog. That code is -2 when the response has no data, -1 when the versions
 * match and 0 when they differ. With auto-download on, -1 and -2 show no dialog at all. Dialog
 * buttons go to RetryDownloadListener, ExitDialogListener or DialogNoopListener, which read owner
 * and versionInfo from this handler.
 */
package com.torlarel.sandbox.myapplication;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.http.entity.VersionRs;
import com.torlarel.sandbox.myapplication.logging.util.LogUtil;
import com.torlarel.traffic.safety.R;

@SuppressLint("HandlerLeak")
class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	/**
	 * Holds the last parsed response after handleMessage returns, so RetryDownloadListener can
	 * read the download URL when the user confirms later.
	 */
	VersionRs versionInfo;

	/**
	 * 显示更新对话框
	 * */
	private void showUpdateDialog(int ret) {

		String message = "";

		// 版本获取异常，默认和最新版本处理
		if (ret == -2) {
			// Code -2 means the response had no data, so the local version name fills both the
			// latest and the local slot of the message.
			message = owner.context.getString(R.string.app_name)
					+ "\u6700\u65b0\u7248\u672c\u53f7\u4e3a"
					+ owner.downloader.getVersionName()
					+ ",\u672c\u5730\u7248\u672c\u4e3a"
					+ owner.downloader.getVersionName()
					+ "\u3002";
		} else {
			// Every other code reads versionInfo.data, so those codes may only be used when data
			// is present.
			message = owner.context.getString(R.string.app_name)
					+ "\u6700\u65b0\u7248\u672c\u53f7\u4e3a" + versionInfo.data.ver_num + ",\u672c\u5730\u7248\u672c\u4e3a"
					+ owner.downloader.getVersionName() + "\u3002";
		}

		String title = owner.context.getString(R.string.util_tips);

		CustomDialog dialog = null;
		// The CustomDialog flag is true for 0, 1 and the fallback code, and false for the
		// no-update codes -1 and -2.
		if (ret != -1 && ret != -2) {
			dialog = new CustomDialog(owner.context, true);
		} else {
			dialog = new CustomDialog(owner.context, false);
		}

		if (ret == 1) {
			message = message
					+ owner.context
							.getString(R.string.system_setting_version_need_update)
					+ "\n" + versionInfo.data.updateInformation;
			dialog.setDismissOnBack(true);
		} else if (ret == 0) {
			message = message
					+ owner.context
							.getString(R.string.system_setting_version_able_update)
					+ "\n";
			dialog.setDismissOnBack(false);
		} else if (ret == -1) {
			// With auto-download on, the no-update cases return before any dialog is built, so
			// automatic checks stay silent when nothing is new.
			if (owner.autoDownload)
				return;
			message = message
					+ owner.context
							.getString(R.string.system_setting_version_no_update);
			dialog.setDismissOnBack(false);
		} else if (ret == -2) {
			if (owner.autoDownload)
				return;
			message = message
					+ owner.context
							.getString(R.string.system_setting_version_no_update);
			dialog.setDismissOnBack(false);
		} else {
			// Any unrecognised code replaces the whole message with a fixed text.
			message = "\u68c0\u6d4b\u66f4\u65b0";
		}

		dialog.setTitleText(title);
		dialog.setMessage(message);
		dialog.setBottomText(null);

		// No-update dialogs get only an OK button that closes them. Other dialogs get OK to start
		// the download and Cancel, which can exit the app for code 1.
		if (ret == -1 || ret == -2) {
			dialog.setOkButton(owner.context.getString(R.string.util_ok),
					new DialogNoopListener(this));
		} else {
			dialog.setOkButton(owner.context.getString(R.string.util_ok),
					new RetryDownloadListener(this, ret));
			dialog.setCancelButton(owner.context.getString(R.string.util_cancel),
					new ExitDialogListener(this, ret));
		}
		dialog.show();
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 291) {
			if (!owner.autoDownload) {
				String error = (String) msg.obj;
				MessageHelper.newInstance().showToast(owner.context, error);
			}
			return;
		}

		// If this is null, ret stays at -3 and nothing is shown.
		versionInfo = msg.getData().getParcelable(
				"result");

		int ret = -3;
		if (null != versionInfo) {
			if (!"100097".equals(versionInfo.code)) {
			}
			if (null == versionInfo.data) {
				owner.preferences.edit().putBoolean("isHasUpdate", false)
						.commit();
				ret = -2;
				showUpdateDialog(ret);
				return;
			}
			try {
				LogUtil.error("versionCode", "\u7f51\u7edc:"+versionInfo.data.ver_num+"    /n \u672c\u5730"+owner.downloader.getVersionName());
				// Versions are compared as plain strings, so any difference counts as an update,
				// whether the server's version is older or newer; for example "1.2" against
				// "1.2.0" triggers one.
				if (!versionInfo.data.ver_num.equals(owner.downloader.getVersionName())) {
					owner.preferences.edit().putBoolean("isHasUpdate", true)
							.commit();
					
					if (owner.autoDownload) {
						// The download starts silently only when the "wifi" preference is set and
						// the active network is Wi-Fi; otherwise the update dialog appears even in
						// auto mode.
						if (owner.preferences.getBoolean("wifi", false)
								&& owner.isWifiConnected()) {
							// 开始下载
							try {

								if (versionInfo != null
										&& versionInfo.data != null) {
									owner.downloader.downloadApk(
											versionInfo.data.url, true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showUpdateDialog(0);
						}
					} else {

						showUpdateDialog(0);
					}

				} else {
					owner.preferences.edit().putBoolean("isHasUpdate", false)
							.commit();
					ret = -1;
					showUpdateDialog(ret);
					return;
				}

			} catch (Exception e) {
				// Exceptions such as a null ver_num are printed, and the message is dropped
				// without showing a dialog.
				e.printStackTrace();
			}

		}

	}
}

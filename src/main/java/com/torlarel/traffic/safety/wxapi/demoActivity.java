/*
 * Demo screen that exercises DetectionManager: each of thirteen buttons triggers one check or
 * query and logs its outcome under the activity's tag. onCreate inflates the layout, obtains the
 * manager and registers the activity as click listener on every button, and onClick dispatches on
 * the view id. The DNS, cell-station and installed-app checks run on new threads that read
 * securityManager and tag back from this activity, while the other checks run directly on the UI
 * thread or through the manager's own async and listener calls.
 */
package com.torlarel.traffic.safety.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.torlarel.security.DetectionManager;
import com.torlarel.security.DeviceScanListener;
import com.torlarel.traffic.safety.R;

public class demoActivity extends Activity implements View.OnClickListener {
	//扫描设备信息
	Button wifiScanButton;
	//ip地址欺骗扫描
	Button arpButton;
	//dns扫描
	Button dnsButton;
	//钓鱼检测
	Button phishingButton;
	//恶意扫描检测
	Button attackButton;
	//是否开启usb风险开关
	Button openUsbButton;
	//伪基站检测
	Button cellStationButton;
	//是否root
	Button rootButton;
	//app扫描安全检测
	Button scanAppButton;
	//所有app信息
	Button allAppButton;
	//恶意app信息
	Button maliciousAppButton;
	//可疑app信息
	Button suspiciousAppButton;
	//仿冒app信息
	Button fakeAppButton;


	/**
	 * Assigned in onCreate; the helper threads and listeners in this package reach it through
	 * their activity field.
	 */
	DetectionManager securityManager;
	/**
	 * Log tag shared with every helper class in this package, which reads it through its activity
	 * reference.
	 */
	String tag = "demoActivity";

	/**
	 * Built at construction and reused for every device scan; it only stores this activity, so it
	 * can be created before onCreate.
	 */
	DeviceScanListener scanListener = new ScanResultListener(this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(tag, "onCreate..");
		// Must precede the findViewById calls, which look the buttons up in this layout.
		setContentView(R.layout.act_demo);
		securityManager = DetectionManager.getInstance(this);
		wifiScanButton = (Button) findViewById(R.id.bnt_wifiscan);
		wifiScanButton.setOnClickListener(this);

		arpButton = (Button) findViewById(R.id.bnt_arp);
		arpButton.setOnClickListener(this);

		phishingButton = (Button) findViewById(R.id.bnt_daioyu);
		phishingButton.setOnClickListener(this);

		dnsButton = (Button) findViewById(R.id.bnt_dns);
		dnsButton.setOnClickListener(this);

		attackButton = (Button) findViewById(R.id.bnt_attack);
		attackButton.setOnClickListener(this);

		openUsbButton = (Button) findViewById(R.id.bnt_isOpenUsb);
		openUsbButton.setOnClickListener(this);

		cellStationButton = (Button) findViewById(R.id.bnt_GS);
		cellStationButton.setOnClickListener(this);

		rootButton = (Button) findViewById(R.id.bnt_isRoot);
		rootButton.setOnClickListener(this);

		scanAppButton = (Button) findViewById(R.id.bnt_scanApp);
		scanAppButton.setOnClickListener(this);


		allAppButton = (Button) findViewById(R.id.bnt_allApp);
		allAppButton.setOnClickListener(this);

		fakeAppButton = (Button) findViewById(R.id.bnt_fmApp);
		fakeAppButton.setOnClickListener(this);

		suspiciousAppButton = (Button) findViewById(R.id.bnt_kyApp);
		suspiciousAppButton.setOnClickListener(this);

		maliciousAppButton = (Button) findViewById(R.id.bnt_eyApp);
		maliciousAppButton.setOnClickListener(this);

	}


	@Override
	public void onClick(View view) {
		// Each case id matches a button registered in onCreate; any other id falls to default and
		// does nothing.
		switch (view.getId()) {
			case R.id.bnt_wifiscan:

				//扫描wifi下设备信息
				try {
					// Exceptions thrown while starting the scan are printed and swallowed; results
					// arrive through scanListener.
					securityManager.scanDevices(scanListener);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.bnt_arp:
				securityManager.detectArpAsync(new ArpAttackListener(this));
				break;
			case R.id.bnt_dns:

				// A fresh thread per click, so repeated clicks can run DNS checks at the same
				// time.
				new DnsCheckThread(this).start();
				break;
			case R.id.bnt_daioyu:
				// Called synchronously on the UI thread; codes 0 to 2 are logged, and any other
				// value logs nothing.
				int result = securityManager.checkWifiEvilTwin();
				switch (result) {
					case 0:
						//处理无风险
						Log.e(tag, "钓鱼:无风险");
						break;
					case 1:
						//处理有风险
						Log.e(tag, "钓鱼:存在风险");
						break;
					case 2:
						//处理有被钓鱼行为
						Log.e(tag, "有被钓鱼行为");
						break;

				}
				break;
			case R.id.bnt_attack:
				Log.e(tag, "是否存在恶意扫描：" + securityManager.hasRecordedArpProblem());

				break;
			case R.id.bnt_isOpenUsb:
				Log.e(tag, "是否开启风险开关：" + securityManager.checkSecuritySettings());
				break;
			case R.id.bnt_GS:
				new DecoyStationCheckThread(this).start();
				break;
			case R.id.bnt_isRoot:
				Log.e(tag, "是否root:" + securityManager.isRooted());
				break;
			case R.id.bnt_scanApp:
				Log.e(tag, "App扫描...");
				// The scan runs off the UI thread, and AppScanCallbackImpl logs each scanned app
				// and the end of the scan.
				new AppScanThread(this).start();
				break;
			case R.id.bnt_allApp:
				// The size calls here and below throw NullPointerException if the manager returns
				// a null list.
				Log.e(tag, "全部app信息：" + securityManager.getAppInfos().size());
				break;
			case R.id.bnt_fmApp:
				Log.e(tag, "仿冒app信息：" + securityManager.getFakeApps().size());
				break;
			case R.id.bnt_kyApp:
				Log.e(tag, "可疑app信息：" + securityManager.getSuspiciousApps().size());
				break;
			case R.id.bnt_eyApp:
				Log.e(tag, "恶意app信息：" + securityManager.getMaliciousApps().size());
				break;
			default:
				break;
		}
	}
}

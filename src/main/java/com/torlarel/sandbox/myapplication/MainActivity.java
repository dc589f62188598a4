/*
 * Main screen of a driving assistant that speaks incoming messages. onCreate first wires up the
 * views and requests storage permission. It then copies speech model files from assets to external
 * storage and initialises the speech synthesizer with them. Finally it sets up the volume bar, two
 * receivers, a 2-second poll and an authorisation manager. initTts reads model paths under ttsDir,
 * so copyTtsAssets always runs first. ttsReady, activated and the button image are state shared by
 * initTts, onActivityResult and onResume. onDestroy cancels the timer and unregisters both
 * receivers.
 */
package com.torlarel.sandbox.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.security.sdk.authorize.AuthorizeManager;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.security.DetectionManager;
import com.torlarel.security.DeviceScanListener;
import com.torlarel.traffic.safety.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements
		SpeechSynthesizerListener {

	SpeechSynthesizer synthesizer;
	private String ttsDir;
	/**
	 * Scheduled in onCreate on pollTimer: it first runs after 2000 ms, then every 2000 ms.
	 */
	private TimerTask pollTask;// 轮询2秒

	/* 展示信息和引导信息 */
	TextView toggleText, messageText, helpText;
	/* 开始的大铁按钮 */
	ImageButton startButton;

	/* 操作日志 */
	String logTag = "InputMonitoring";
	/* 是否打开服务 */
	boolean activated = true;



	
	/* 调节音量 */
	VolumeReceiver volumeReceiver;
	/**
	 * Created and registered in onCreate for the minute tick and two other actions, then
	 * unregistered in onDestroy.
	 */
	SandboxAccessibilityStateReceiver stateReceiver;
	SeekBar volumeSeekBar;
	AudioManager audioManager;


	/**
	 * Copies an asset to storePath. With isCover false an existing target is kept as is. Errors
	 * are only printed, never thrown to the caller; a target left half written is deleted.
	 */
	private void copyAssetFile(boolean isCover, String assetName,
			String storePath) {
		// 目标文件
		File targetFile = new File(storePath);
		// 当是非覆盖模式时，如果文件存在就不复制
		if (isCover || (!isCover && !targetFile.exists())) {
			InputStream is = null;
			FileOutputStream os = null;
			try {
				is = getResources().getAssets().open(assetName);
				// Opening the output stream truncates an existing file, which is how cover mode
				// overwrites it.
				os = new FileOutputStream(storePath);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
				// bytes is written exactly as read.
				while ((length = is.read(buffer, 0, buffer.length)) >= 0) {
					os.write(buffer, 0, length);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// 复制中途失败时删掉不完整的文件，下次启动重新复制
				if (os != null)
					targetFile.delete();
			} finally {
				// The output is closed before the input. Each close has its own try, so a failure
				// closing one stream does not skip the other.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 风险监测服务 */
	DetectionManager securityManager;
	/**
	 * Created by the field initialiser when the activity is constructed, before onCreate runs.
	 */
	DeviceScanListener securityCallback = new DeviceScanCallback(this);

	/** 运行监测程序 */
	final void runSecurityScan() {
		try {
			// A failure in the device scan is only printed, so the ARP, DNS and other checks below
			// still run.
			securityManager.scanDevices(securityCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The ARP check reports through a callback, and the DNS and fake-site checks run on their
		// own threads. The remaining checks log their results straight away.
		securityManager.detectArpAsync(new ArpCheckCallback(this));
		DnsCheckThread dnsCheckThread = new DnsCheckThread(this);
		dnsCheckThread.start();

		// Results 0, 1 and 2 log no risk, risk present and phishing seen. Any other value logs
		// nothing.
		switch (securityManager.checkWifiEvilTwin()) {
		case 0:
			Log.e(logTag, "钓鱼:无风险");
			break;
		case 1:
			Log.e(logTag, "钓鱼:存在风险");
			break;
		case 2:
			Log.e(logTag, "有被钓鱼行为");
			break;
		}
		Log.e(logTag,
				"是否存在恶意扫描：" + securityManager.hasRecordedArpProblem());
		Log.e(logTag, "是否开启风险开关：" + securityManager.checkSecuritySettings());
		FakeSiteCheckThread fakeSiteCheckThread = new FakeSiteCheckThread(this);
		fakeSiteCheckThread.start();

		Log.e(logTag, "是否root:" + securityManager.isRooted());
		Log.e(logTag, "App扫描...");
		// The app counts below are read right after this thread starts, without waiting for it.
		new AppScanThread(this).start();
		Log.e(logTag, "全部app信息：" + securityManager.getAppInfos().size());
		Log.e(logTag, "仿冒app信息：" + securityManager.getFakeApps().size());
		Log.e(logTag, "可疑app信息：" + securityManager.getSuspiciousApps().size());
		Log.e(logTag, "恶意app信息：" + securityManager.getMaliciousApps().size());
	}

	/** 拷贝语音库文件到指定的位置 */
	private void copyTtsAssets() {
		// ttsDir is set only on the first call and reused after that, for example when the
		// permission callback copies again.
		if (ttsDir == null)
			ttsDir = Environment.getExternalStorageDirectory().toString()
					+ "/baiduTTS";
		ensureDirectory(ttsDir);// 不存在就创建文件夹
		// Every copy uses non-cover mode, so files already present from an earlier run are left as
		// they are.
		copyAssetFile(false, "bd_etts_speech_female.dat", ttsDir
				+ "/bd_etts_speech_female.dat");
		copyAssetFile(false, "bd_etts_speech_male.dat", ttsDir
				+ "/bd_etts_speech_male.dat");
		copyAssetFile(false, "bd_etts_text.dat", ttsDir + "/bd_etts_text.dat");
		copyAssetFile(false, "temp_license", ttsDir + "/temp_license");

		copyAssetFile(false, "english/bd_etts_speech_female_en.dat", ttsDir
				+ "/bd_etts_speech_female_en.dat");
		copyAssetFile(false, "english/bd_etts_speech_male_en.dat", ttsDir
				+ "/bd_etts_speech_male_en.dat");
		copyAssetFile(false, "english/bd_etts_text_en.dat", ttsDir
				+ "/bd_etts_text_en.dat");
	}

	/**
	 * Decides whether this app's accessibility service is on by reading two secure settings. The
	 * global switch must equal 1. The colon-separated list of enabled services must also contain
	 * packageName/canonicalClassName, compared ignoring case. The context is used only to reach
	 * the settings; the service name comes from this activity's package.
	 */
	final boolean isAccessibilityEnabled(Context context) {
		String service = getPackageName() + "/"
				+ SandboxAccessibilityService.class.getCanonicalName();
		Log.i(logTag, "service:" + service);
		int accessibilityEnabled = 0;
		try {
			accessibilityEnabled = Settings.Secure.getInt(context
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
			// 未找到设置时视为未开启
		}
		TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		// A missing setting leaves the value at 0, so the service counts as off.
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(context
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				stringColonSplitter.setString(settingValue);
				// For a value such as a/b.X:pkg/pkg.Svc, the splitter yields a/b.X and then
				// pkg/pkg.Svc. The first entry that matches returns true.
				while (stringColonSplitter.hasNext()) {
					String accessibilityService = stringColonSplitter.next();

					if (accessibilityService.equalsIgnoreCase(service)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** 确保文件夹存在 */
	private void ensureDirectory(String dir) {
		File destDir = new File(dir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	/** 注册音量改变接收器 */
	private void registerVolumeReceiver() {
		volumeReceiver = new VolumeReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Listens by the raw action string for volume changes.
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(volumeReceiver, filter);
	}

	// 打开蓝牙设置
	final int openBluetoothSettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns 0, whether or not the settings screen opened; start failures are only
		// printed.
		return 0;
	}

	/**
	 * SpeechSynthesizer 初始化
	 *
	 */
	final void initTts() {
		// 获取语音合成对象实例
		synthesizer = SpeechSynthesizer.getInstance();
		// 设置上下文
		synthesizer.setContext(this);
		// 设置语音合成状态监听器
		synthesizer.setSpeechSynthesizerListener(this);
		// 设置在线语音合成授权
		synthesizer.setApiKey("YOUR_API_KEY",// APIKey
				"YOUR_SECRET_KEY");
		// 设置离线语音合成授权
		synthesizer.setAppId("YOUR_APP_ID");

		// 设置语音合成文本模型文件
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
				ttsDir + "/bd_etts_text.dat");
		// 设置语音合成声音模型文件
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
				ttsDir + "/bd_etts_speech_female.dat");
		// 设置语音合成授权文件
		synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, ttsDir
				+ "/temp_license");

		// 获取并验证语音合成授权是否成功
		if (synthesizer.auth(TtsMode.MIX).isSuccess()) {
			// 初始化语音合成引擎
			synthesizer.initTts(TtsMode.MIX);
			// On successful auth the button and message switch to the running state at once, using
			// the same texts onResume uses for the on state.
			startButton.setImageResource(R.drawable.bnt_selector2);
			messageText.setText("安全行车已开启\n将自动播报微信消息");
			// ttsReady records the auth result. On failure the engine is not initialised, and
			// onResume then shows the off state.
			ttsReady = true;// 设置可用
		} else {
			// 授权未成功
			ttsReady = false;
		}
	}

	/** 释放语音 */
	final void releaseTts() {
		// 停止语音合成
		synthesizer.stop();
		// 释放资源
		synthesizer.release();
	}

	/**
	 * Returns a named preferences file private to this app; onCreate opens generalSetting with it.
	 */
	public SharedPreferences getPrefs(String name) {
		return getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	

	// 配置文件
	SharedPreferences prefs;

	/**
	 * Asks the user to turn on the accessibility service, with a button to go there and a cancel
	 * button. The back key also dismisses the dialog.
	 */
	public void showAccessibilityDialog() {
		CustomDialog dialog = new CustomDialog(this, true);
		dialog.setDismissOnBack(true);
		dialog.setTitleText("请允许系统服务");
		dialog.setMessage("行车安全助理需要辅助功能支持。\n操作：辅助功能—>“安全行车助理“—>开启—>返回应用\n");
		dialog.setBottomText(null);
		dialog.setOkButton("去开启", new AccessibilityDialogListener(this));
		dialog.setCancelButton(getString(R.string.util_cancel),
				new DialogDismissListener(this));
		dialog.show();
	}

	/** 是否支持ttslib */
	boolean ttsReady = true;// 默认是可用的

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is judged only by whether device admin is now active, whatever the request or
		// result code.
		AdminChecker adminChecker = new AdminChecker(this);
		boolean admin = adminChecker.isAdminActive();
		if (admin) {
			Toast.makeText(this, "已激活", Toast.LENGTH_LONG).show();
			activated = true;

			// ttsReady is set to true first, so the speak below depends only on the new auth
			// result from initTts.
			ttsReady = true;
			initTts();
			if (ttsReady)
				synthesizer.speak("行车安全助理正在运行");
		} else {
			Toast.makeText(this, "未激活", Toast.LENGTH_LONG).show();
			activated = false;
			ttsReady = false;
			// releaseTts calls stop and release on the synthesizer that initTts obtained in
			// onCreate.
			releaseTts();
		}
	}

	private boolean autoStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = getPrefs("generalSetting");
		UpdateChecker.getInstance().checkUpdate(this, true);
		startButton = (ImageButton) findViewById(R.id.id_startservice2);
		toggleText = (TextView) findViewById(R.id.tv_bnt);
		toggleText.setOnClickListener(new WhitelistTipListener(this));
		helpText = (TextView) findViewById(R.id.tv_help);
		helpText.setOnClickListener(new LeadPageClickListener(this));
		messageText = (TextView) findViewById(R.id.tv_message);

		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
			// requestPermissions returns at once; the copy below does not wait for the user's
			// answer, so onRequestPermissionsResult copies again once it is granted.
			android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 0);
		}
		// initTts comes after copyTtsAssets, so the model paths it sets already point at copied
		// files.
		copyTtsAssets();
		initTts();
		findViewById(R.id.img_fu).setOnClickListener(
				new HideImageClickListener(this));
		findViewById(R.id.bnt).setOnClickListener(
				new MainActionClickListener(this));
		startButton.setOnClickListener(new DriveModeClickListener(
				this));
		/******************* 音量 **********************/
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBar); // 音量调节seekbar
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 根据系统的音量初始化SeekBar
		int maxSystemVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);
		// The bar's range matches the music stream. With a maximum of 15, for example, the bar
		// runs from 0 to 15 and starts at the current stream volume.
		volumeSeekBar.setMax(maxSystemVolume);
		int currentSystemVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		volumeSeekBar.setProgress(currentSystemVolume);
		// 为seekBar添加事件处理器
		volumeSeekBar
				.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		questionImage = (ImageView) findViewById(R.id.bnt_question);
		questionImage.setOnClickListener(new ShareClickListener(
				this));

		registerVolumeReceiver();

		pollTask = new ConnectivityCheckTask(this);
		// The task runs on the timer's own background thread, not the UI thread.
		pollTimer.schedule(pollTask, 2000, 2000);
		stateReceiver = new SandboxAccessibilityStateReceiver(this);



		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		// Besides the minute tick, the state receiver listens for two actions named after the
		// messaging package.
		filter.addAction("com.tencent.mm.ui.ACTION_ACTIVE");
		filter.addAction("com.tencent.mm.plugin.report.service.KVCommCrossProcessReceiver");
		registerReceiver(stateReceiver, filter);
		AuthorizeManager.initWithListener(this, new SecurityInitCallback(this));
	}

	private ImageView questionImage;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 获得存储权限后拷贝语音库文件，再用它们初始化语音
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Only the first result is checked, matching the single permission requested with code
			// 0 in onCreate. An empty array, as when the request is cancelled, skips this.
			copyTtsAssets();
			initTts();
		}
	}

	/**
	 * The synthesizer callbacks below only log under the tag mm; none of them changes state.
	 */
	@Override
	public void onSpeechStart(String utteranceId) {
		Log.e("mm", "onSpeechStart..." + utteranceId);
	}

	@Override
	public void onSpeechProgressChanged(String utteranceId, int progress) {
		Log.e("mm", "onSpeechProgressChanged..." + utteranceId);
	}

	@Override
	public void onSpeechFinish(String utteranceId) {
		Log.e("mm", "onSpeechFinish..." + utteranceId);
	}

	@Override
	public void onError(String utteranceId, SpeechError error) {
		Log.e("mm", "onError..." + utteranceId + "\n" + error.toString());
	}

	@Override
	public void onSynthesizeStart(String utteranceId) {
		Log.e("mm", "onSynthesizeStart...");
	}

	@Override
	public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
		Log.e("mm", "onSynthesizeDataArrived..." + utteranceId);
	}

	@Override
	public void onSynthesizeFinish(String utteranceId) {
		Log.e("mm", "onSynthesizeFinish..." + utteranceId);
	}

	Intent lastIntent = null;
	HashMap<String, Integer> settingsCache = new HashMap<String, Integer>();
	private Timer pollTimer = new Timer();
	Handler handler = new StatusHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止2秒轮询，计时线程不再持有已销毁的页面
		pollTimer.cancel();
		// volumeReceiver is null-checked but stateReceiver is not, because onCreate creates
		// stateReceiver unconditionally before registering it.
		try {
			if (volumeReceiver != null)
				unregisterReceiver(volumeReceiver);
			unregisterReceiver(stateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The img preference defaults to false, so the img_fu image stays visible until true is
		// stored.
		if (!prefs.getBoolean("img", false)) {
			findViewById(R.id.img_fu).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.img_fu).setVisibility(View.INVISIBLE);
		}


		// 改变按钮状态
		if (isAccessibilityEnabled(this) && ttsReady) {
			// The on state needs both the accessibility service enabled and a successful TTS auth.
			// If either is missing, the off button and prompt are shown.
			startButton.setImageResource(R.drawable.bnt_selector2);
			messageText.setText("安全行车已开启\n将自动播报微信消息");
		} else {
			startButton.setImageResource(R.drawable.bnt_selector_off);
			messageText.setText("开启安全行车\n祝您平安出行");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}

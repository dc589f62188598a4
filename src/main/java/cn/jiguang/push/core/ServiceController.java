/*
 * Keeps one push connection alive: it starts and restarts the connection, sends heartbeats, counts
 * missed heartbeat replies and retries with exponential backoff. The static callbacks take the
 * controller as a parameter and mostly react by posting delayed messages (1004, 1005, 1011, 1022,
 * 1032) to the handler built in init. init must run first, because nearly every method uses the
 * stored context or handler. State is shared through the static running flag, the retryCount and
 * missCount counters, and PushConnection.connectionHandle, where 0 means no session. Broadcasts,
 * report requests and tagged events use the persisted push-stopped flag to decide whether to
 * connect, ping, or stop the service.
 */
package cn.jiguang.push.core;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.analysis.collect.ReportScheduler;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.log.Logger2;
import cn.jiguang.push.protocol.packet.PushResponse;
import cn.jiguang.core.connection.ConnectionStatus;
import cn.jiguang.core.protocol.message.codec.PacketCodec;
import cn.jiguang.sdkstate.ConnectionHelper;
import cn.jiguang.push.sdkstate.SdkStateManager;
import cn.jiguang.push.sdkstate.SdkStateNotifier;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.PushUtils;
import cn.jiguang.util.StringUtils;

import java.lang.ref.WeakReference;

public final class ServiceController {

	/**
	 * Monitor that guards the lazy creation in getInstance.
	 */
	private static final Object lock = new Object();
	/**
	 * Volatile, so the unsynchronized first check in getInstance sees a fully constructed object.
	 */
	private static volatile ServiceController instance = null;
	/**
	 * Filled once by the static initializer below; each log call in this class passes entry 0 as
	 * its tag.
	 */
	static final String[] strings;
	private HandlerThread handlerThread;
	MessageHandler handler;
	Context context;
	/**
	 * startConnection refuses to open a connection while this equals 102.
	 */
	private int loginCode;
	private int registerCode;
	/**
	 * Backoff exponent for scheduleRetry. It is cleared on login success and in reset, and
	 * incremented after every disconnect.
	 */
	int retryCount = 0;
	/**
	 * Consecutive heartbeat timeouts. Cleared by a heartbeat reply, login success, disconnect and
	 * reset; hasManyMisses is true once it exceeds 1.
	 */
	int missCount = 0;
	private boolean initialized = false;
	/**
	 * Held weakly, so this singleton does not keep a destroyed Service reachable.
	 */
	WeakReference<Service> serviceRef;
	/**
	 * Time of the last matching heartbeat reply. A heartbeat that is not forced is skipped within
	 * 18 s of it.
	 */
	long lastActiveTime;
	/**
	 * Static and true only between onLoginSuccess and the next onDisconnected or reset.
	 * sendHeartbeat, isSessionIdle and requestConnect all read it.
	 */
	static boolean running = false;
	/**
	 * Current connection. startConnection replaces it; reset and onDisconnected shut it down but
	 * leave the reference.
	 */
	PushConnection connection;

	private ServiceController() {
	}

	/**
	 * Double-checked locking, so the lock is only taken while the instance is still null.
	 */
	public static ServiceController getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ServiceController();
				}
			}
		}
		return instance;
	}

	/**
	 * running is set before message 1005 is posted, because sendHeartbeat returns early while
	 * running is false. The first heartbeat check follows 15 s after login, and message 1032
	 * follows after 2 s.
	 */
	static void onLoginSuccess(ServiceController controller, long connHandle) {
		Logger2.trace(strings[0], strings[5] + connHandle);
		running = true;
		controller.retryCount = 0;
		controller.missCount = 0;
		ConnectionHelper.updateStatus(controller.context.getApplicationContext(), ConnectionStatus.a);
		controller.handler.sendEmptyMessageDelayed(1005, 15000L);
		EventDispatcher.getInstance().onConnected();
		controller.handler.sendEmptyMessageDelayed(1032, 2000L);
		ReportScheduler.onConnected(controller.context);
		SdkStateNotifier.notifyState(controller.context, connHandle, 1);
	}

	/**
	 * Only logs; any retry comes from the disconnect path.
	 */
	static void onLoginFailed(ServiceController controller, long connHandle, int code) {
		Logger2.trace(strings[0], strings[3] + connHandle + strings[4] + code);
	}

	/**
	 * Without force, a call 10 s after the last reply gives 10000 < 18000 and only logs; at 18 s
	 * or later it builds and sends the packet. Any pending 1005 is cleared first, so a forced call
	 * replaces a scheduled one.
	 */
	static void sendHeartbeat(ServiceController controller, boolean force) {
		if (force || System.currentTimeMillis() - controller.lastActiveTime >= 18000L) {
			Logger2.trace(strings[0], strings[22]);
			controller.handler.removeMessages(1005);
			// No packet is sent while the connection is closing or before login has succeeded.
			if (PushConnection.closing.get() || !running) {
				Logger2.verbose(strings[0], strings[21]);
				return;
			}
			long juid = PrefStore.getJuid();
			int sid = ConfigStore.getSessionId();
			long uid = ConfigStore.getUserId(controller.context);
			short sequence = SdkStateReporter.getInstance().getPushMessageFlags();
			Logger2.info(strings[0], strings[20] + uid + strings[23] + sequence);
			// Fields written: a 2-byte length placeholder, bytes 4 and 2, 8-byte juid, 4-byte
			// session id, 8-byte uid, and the flags truncated to one byte. That is 2+1+1+8+4+8+1 =
			// 25 bytes, the value patched in if current() reports the write position.
			OutputDataUtil util = new OutputDataUtil(20480);
			util.writeU16(0);
			util.writeU8(4);
			util.writeU8(2);
			util.writeU64(juid);
			util.writeU32(sid);
			util.writeU64(uid);
			util.writeU8(sequence);
			// Patch the total length into the leading two bytes
			util.writeU16At(util.current(), 0);
			// When encoding returns null the send is skipped and an error is logged, but the reply
			// timer below is still armed.
			byte[] packet = PacketCodec.encode(util.toByteArray(), 1);
			if (packet == null) {
				Logger2.error(strings[0], strings[24]);
			} else {
				Protocol.SendData(PushConnection.connectionHandle.get(), packet, 3);
			}
			// Only one 1022 is kept pending. onHeartbeatResponse removes it when a matching reply
			// arrives within 10 s.
			if (!controller.handler.hasMessages(1022)) {
				controller.handler.sendEmptyMessageDelayed(1022, 10000L);
			}
			return;
		}
		Logger2.verbose(strings[0], strings[25]);
	}

	public static void notifyEvent(String type, Object data) {
		EventDispatcher.getInstance().dispatch(type, data);
	}

	public static void sendBytes(byte[] data, String sdk, int command) {
		EventDispatcher.getInstance().send(data, sdk, command);
	}

	/**
	 * Stops the bound service if it is still alive, cancels the alarm and shuts down the state
	 * manager. reset then clears the counters and the connection.
	 */
	static void stopService(ServiceController controller) {
		if (controller.serviceRef != null && controller.serviceRef.get() != null) {
			Logger2.info(strings[0], strings[39]);
			controller.serviceRef.get().stopSelf();
		}
		PushUtils.cancelAlarm(controller.context);
		SdkStateManager.shutdown();
		controller.reset();
	}

	/**
	 * If there is no handle and push has been stopped, it returns before notifying, shutting down
	 * or retrying. retryCount grows after scheduleRetry runs, so the first retry uses exponent 0,
	 * which is 3 s.
	 */
	static void onDisconnected(ServiceController controller, long connHandle) {
		Logger2.trace(strings[0], strings[31] + connHandle);
		running = false;
		EventDispatcher.getInstance().onDisconnected();
		if (PushConnection.connectionHandle.get() == 0L && ConfigStore.isPushStopped(controller.context)) {
			Logger2.info(strings[0], strings[32]);
			return;
		}
		SdkStateNotifier.notifyState(controller.context, connHandle, -1);
		controller.missCount = 0;
		ConnectionHelper.updateStatus(controller.context.getApplicationContext(), ConnectionStatus.b);
		if (controller.connection != null) {
			controller.connection.shutdown();
		}
		// With no network nothing is scheduled here, though retryCount still grows.
		if (PushUtils.isNetworkConnected(controller.context.getApplicationContext())) {
			controller.scheduleRetry();
		}
		controller.retryCount++;
	}

	/**
	 * Replies from a stale handle are ignored, so they cannot reset missCount for the current
	 * session.
	 */
	static void onHeartbeatResponse(ServiceController controller, long connHandle) {
		Logger2.trace(strings[0], strings[1] + connHandle);
		if (connHandle != PushConnection.connectionHandle.get()) {
			Logger2.info(strings[0], strings[2]);
			return;
		}
		if (controller.handler.hasMessages(1022)) {
			controller.handler.removeMessages(1022);
		}
		controller.lastActiveTime = System.currentTimeMillis();
		controller.missCount = 0;
		SdkStateNotifier.notifyState(controller.context, connHandle, 19);
	}

	/**
	 * Acts only when hasPushOrMessage is true. Handle open but not logged in: check again in 10 s.
	 * Otherwise, not running or two or more misses: stop and retry. Else check again in 5 s.
	 * Example while running: the first timeout makes missCount 1, which gives a 5 s recheck; the
	 * second makes it 2, which forces a reconnect.
	 */
	static void onHeartbeatTimeout(ServiceController controller) {
		if (SdkStateReporter.getInstance().hasPushOrMessage()) {
			controller.missCount++;
			Logger2.trace(strings[0], strings[26] + controller.missCount);
			Logger2.debug(strings[0], strings[30]);
			if (!isSessionIdle()) {
				if (!running || controller.hasManyMisses()) {
					if (controller.connection != null) {
						controller.connection.stop();
					}
					controller.scheduleRetry();
					return;
				}
				Logger2.trace(strings[0], strings[27]);
				controller.handler.sendEmptyMessageDelayed(1005, 5000L);
				return;
			}
			Logger2.trace(strings[0], strings[28]);
			controller.handler.sendEmptyMessageDelayed(1005, 10000L);
			return;
		}
		Logger2.verbose(strings[0], strings[29]);
	}

	public static boolean isRunning() {
		return running;
	}

	public static long getSessionId() {
		return PushConnection.connectionHandle.get();
	}

	final boolean hasManyMisses() {
		return missCount > 1;
	}

	/**
	 * True when a handle exists but running is false, meaning a connection is open without a
	 * successful login.
	 */
	static boolean isSessionIdle() {
		return PushConnection.connectionHandle.get() != 0L && !running;
	}

	/**
	 * Does nothing without a network, or when ConnectionHelper.isEnabled is true. It never queues
	 * a second 1011 while one is already pending.
	 */
	final void scheduleRetry() {
		Logger2.trace(strings[0], strings[10] + retryCount);
		if (!PushUtils.isNetworkConnected(context.getApplicationContext()) || ConnectionHelper.isEnabled()) {
			Logger2.trace(strings[0], strings[9]);
			return;
		}
		// 1 on WIFI, 0 on any other network type; only used by the retry limit below.
		int networkType = "WIFI".equals(PushUtils.getNetworkType(context.getApplicationContext())) ? 1 : 0;
		// Exponential backoff starting at 3 s, capped at half the configured interval
		int delay = (int)(Math.pow(2, retryCount) * 3 * 1000);
		int interval = PrefStore.getHeartbeatInterval();
		if (delay > interval * 1000 / 2) {
			delay = interval * 1000 / 2;
		}
		// Off WIFI, retrying stops after five attempts; on WIFI there is no limit.
		if (retryCount >= 5 && networkType != 1) {
			Logger2.info(strings[0], strings[11]);
			return;
		}
		if (handler.hasMessages(1011)) {
			Logger2.info(strings[0], strings[12]);
		} else {
			Logger2.trace(strings[0], strings[13] + delay);
			handler.sendEmptyMessageDelayed(1011, delay);
		}
	}

	public final void setLoginCode(int loginCode) {
		this.loginCode = loginCode;
	}

	/**
	 * A null service is ignored and the previous reference is kept.
	 */
	public final void setService(Service service) {
		if (service != null) {
			this.serviceRef = new WeakReference<Service>(service);
		}
	}

	/**
	 * initialized is set only at the end, so a call with a null context returns without marking
	 * init done, and a later call can try again. The application context is stored. The alarm is
	 * scheduled only while push is not stopped.
	 */
	public final void init(Context context) {
		if (initialized) {
			return;
		}
		if (context == null) {
			Logger2.info(strings[0], strings[52]);
			return;
		}
		Logger2.info(strings[0], strings[50]);
		this.context = context.getApplicationContext();
		if (!ConfigStore.isPushStopped(context)) {
			PushUtils.scheduleAlarm(this.context);
		}
		try {
			// A live HandlerThread is reused; if getLooper returns null or creation throws, the
			// handler runs on the main looper.
			if (this.handlerThread == null || !this.handlerThread.isAlive()) {
				this.handlerThread = new HandlerThread(strings[51]);
				this.handlerThread.start();
			}
			Looper looper = this.handlerThread.getLooper();
			this.handler = new MessageHandler(this, looper != null ? looper : Looper.getMainLooper());
		}
		catch (Exception e) {
			this.handler = new MessageHandler(this, Looper.getMainLooper());
		}
		// The handler must exist before this point because EventDispatcher.init receives it.
		SdkStateManager.getInstance().init(this.context);
		EventDispatcher.getInstance().init(this.context, this.handler);
		this.initialized = true;
	}

	/**
	 * Holds a wake lock while the action is handled. The action is compared with the names of
	 * ConnectionStatus.a and ConnectionStatus.b. For a, it connects when there is no handle and
	 * posts 1006 otherwise; b and unknown actions are only logged.
	 */
	public final void handleBroadcast(Bundle data) {
		if (!ConfigStore.isPushStopped(this.context)) {
			PushUtils.acquireWakeLock(this.context);
			String action = data.getString(strings[47]);
			if (StringUtils.isEmpty(action)) {
				Logger2.info(strings[0], strings[48]);
			} else if (action.equals(ConnectionStatus.a.name())) {
				Logger2.info(strings[0], strings[46]);
				if (PushConnection.connectionHandle.get() == 0L) {
					this.requestConnect();
				} else {
					this.handler.sendEmptyMessage(1006);
				}
			} else if (action.equals(ConnectionStatus.b.name())) {
				Logger2.info(strings[0], strings[49]);
			} else {
				Logger2.info(strings[0], strings[45]);
			}
			PushUtils.releaseWakeLock();
		} else {
			Logger2.notice(strings[0], strings[16]);
		}
	}

	/**
	 * Assumes msg is a PushResponse. Command 2 forwards message 7303 for the given session;
	 * command 10 sets the head's request id to -1; anything else is logged.
	 */
	public final void handleResponse(JResponse msg, long sessionId) {
		PushResponse response = (PushResponse) msg;
		int command = response.getCommand();
		switch (command) {
			case 2: {
				Logger2.info(strings[0], strings[7]);
				ConnectionHelper.sendSessionMessage(Message.obtain(this.handler, 7303), sessionId);
				break;
			}
			case 10: {
				Logger2.info(strings[0], strings[6]);
				response.getHead().setRequestId(-1L);
				break;
			}
			default: {
				Logger2.notice(strings[0], strings[8] + command);
			}
		}
	}

	/**
	 * Always dispatches the action first. If push was stopped, it re-enables the receivers, clears
	 * the flag and starts a connection unless a handle already exists.
	 */
	public final void reportEvent(String msgId, Bundle data) {
		Logger2.info(strings[0], strings[41]);
		SdkStateNotifier.dispatchAction(this.context, msgId, PushConnection.connectionHandle.get(), data, this.handler);
		if (ConfigStore.isPushStopped(this.context)) {
			ProcessGuard.setReceiversEnabled(this.context, true);
			ConfigStore.setPushStopped(this.context, false);
			if (PushConnection.connectionHandle.get() == 0L) {
				this.startConnection();
			} else {
				Logger2.info(strings[0], strings[42]);
			}
		} else {
			Logger2.trace(strings[0], strings[40]);
		}
	}

	/**
	 * The reverse of reportEvent. When push is running and the switch is on, it disables the
	 * receivers, persists the stopped flag, stops the service and resets state.
	 */
	public final void reportEventTagged(String tag, Bundle data, String sessionId) {
		Logger2.info(strings[0], strings[37] + sessionId);
		SdkStateNotifier.dispatchAction(this.context, tag, PushConnection.connectionHandle.get(), data, this.handler);
		if (!ConfigStore.isPushStopped(this.context)) {
			SdkStateReporter.getInstance();
			if (SdkStateReporter.isSwitchOn()) {
				ProcessGuard.setReceiversEnabled(this.context, false);
				ConfigStore.setPushStopped(this.context, true);
				if (this.serviceRef != null && this.serviceRef.get() != null) {
					Logger2.info(strings[0], strings[39]);
					this.serviceRef.get().stopSelf();
				}
				this.reset();
			} else {
				Logger2.info(strings[0], strings[38]);
			}
		} else {
			Logger2.trace(strings[0], strings[36]);
		}
	}

	public final Handler getHandler() {
		return this.handler;
	}

	public final void setRegisterCode(int registerCode) {
		this.registerCode = registerCode;
	}

	/**
	 * No handle: connect. Empty tag: heartbeat now. A non-zero delay replaces any pending 1005 and
	 * 1004 with a single 1004 after that many ms. A zero delay cancels 1005 and sends it at once,
	 * unless a 1004 is still pending.
	 */
	public final void handleReportRequest(Bundle data) {
		if (!ConfigStore.isPushStopped(this.context)) {
			PushUtils.acquireWakeLock(this.context);
			if (PushConnection.connectionHandle.get() == 0) {
				this.requestConnect();
			} else {
				int delay = data.getInt(strings[44], 0);
				String tag = data.getString(strings[43]);
				if (StringUtils.isEmpty(tag)) {
					this.handler.sendEmptyMessage(1005);
				} else if (delay != 0) {
					this.handler.removeMessages(1005);
					this.handler.removeMessages(1004);
					this.handler.sendEmptyMessageDelayed(1004, delay);
				} else {
					this.handler.removeMessages(1005);
					if (!this.handler.hasMessages(1004)) {
						this.handler.sendEmptyMessage(1005);
					}
				}
			}
			PushUtils.releaseWakeLock();
		} else {
			Logger2.trace(strings[0], strings[16]);
		}
	}

	/**
	 * Leaves the service and alarm alone. Clearing retryCount means the next backoff starts again
	 * at 3 s.
	 */
	public final void reset() {
		Logger2.info(strings[0], strings[14]);
		running = false;
		this.retryCount = 0;
		this.missCount = 0;
		ConnectionHelper.updateStatus(this.context, ConnectionStatus.b);
		if (this.connection != null) {
			this.connection.shutdown();
		}
	}

	/**
	 * Connects under the same condition as onHeartbeatTimeout: not idle, and either not running or
	 * two or more misses. Pending 1011 and 1005 are removed first so an old retry or heartbeat
	 * does not run beside the new connection.
	 */
	public final void requestConnect() {
		Logger2.debug(strings[0], strings[34]);
		if (!isSessionIdle()) {
			if (!running || this.hasManyMisses()) {
				this.handler.removeMessages(1011);
				this.handler.removeMessages(1005);
				this.startConnection();
			} else {
				Logger2.trace(strings[0], strings[35]);
			}
		} else {
			Logger2.trace(strings[0], strings[33]);
		}
	}

	/**
	 * Synchronized so two callers cannot each build a connection. Nothing happens without a
	 * network, while push is stopped, when loginCode is 102, or when the current connection is
	 * active. An inactive connection is shut down before it is replaced.
	 */
	public final synchronized void startConnection() {
		Logger2.trace(strings[0], strings[15] + android.os.Process.myPid());
		if (!PushUtils.isNetworkConnected(this.context.getApplicationContext())) {
			Logger2.warn(strings[0], strings[17]);
		} else if (!ConfigStore.isPushStopped(this.context)) {
			if (this.loginCode != 102) {
				if (this.connection != null) {
					Logger2.trace(strings[0], strings[19] + this.connection.isActive());
					if (this.connection.isActive()) {
						return;
					}
				}
				if (this.connection != null) {
					this.connection.shutdown();
					this.connection = null;
				}
				this.connection = new PushConnection(this.context.getApplicationContext(), this.handler);
				this.connection.start();
			} else {
				Logger2.error(strings[0], strings[18]);
			}
		} else {
			Logger2.trace(strings[0], strings[16]);
		}
	}

	// Decodes the XOR-encoded string table
	static {
		// Fills 53 slots in order, 0 through 52. Each pass transforms the current text into one
		// entry, then loads the next text.
		String[] decoded = new String[53];
		int index = 0;
		String encoded = "";
		int step = -1;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			while (pos < length) {
				char c = chars[pos];
				int key;
				// The key repeats every five characters: 5, 113, 11, 15, 105. For example,
				// position 7 gives 7 % 5 = 2, so key 11.
				switch (pos % 5) {
					case 0: {
						key = 5;
						break;
					}
					case 1: {
						key = 113;
						break;
					}
					case 2: {
						key = 11;
						break;
					}
					case 3: {
						key = 15;
						break;
					}
					default: {
						key = 105;
					}
				}
				chars[pos] = (char)(c ^ key);
				pos++;
			}
			String value = new String(chars);
			value = value.intern();
			// step k stores at index k+1 and moves index to k+2. The first pass, at step -1, goes
			// through default.
			switch (step) {
				case 0: {
					decoded[index] = value;
					index = 2;
					encoded = "";
					step = 1;
					continue decode;
				}
				case 1: {
					decoded[index] = value;
					index = 3;
					encoded = "";
					step = 2;
					continue decode;
				}
				case 2: {
					decoded[index] = value;
					index = 4;
					encoded = "";
					step = 3;
					continue decode;
				}
				case 3: {
					decoded[index] = value;
					index = 5;
					encoded = "";
					step = 4;
					continue decode;
				}
				case 4: {
					decoded[index] = value;
					index = 6;
					encoded = "";
					step = 5;
					continue decode;
				}
				case 5: {
					decoded[index] = value;
					index = 7;
					encoded = "";
					step = 6;
					continue decode;
				}
				case 6: {
					decoded[index] = value;
					index = 8;
					encoded = "";
					step = 7;
					continue decode;
				}
				case 7: {
					decoded[index] = value;
					index = 9;
					encoded = "";
					step = 8;
					continue decode;
				}
				case 8: {
					decoded[index] = value;
					index = 10;
					encoded = "";
					step = 9;
					continue decode;
				}
				case 9: {
					decoded[index] = value;
					index = 11;
					encoded = "";
					step = 10;
					continue decode;
				}
				case 10: {
					decoded[index] = value;
					index = 12;
					encoded = "";
					step = 11;
					continue decode;
				}
				case 11: {
					decoded[index] = value;
					index = 13;
					encoded = "";
					step = 12;
					continue decode;
				}
				case 12: {
					decoded[index] = value;
					index = 14;
					encoded = "";
					step = 13;
					continue decode;
				}
				case 13: {
					decoded[index] = value;
					index = 15;
					encoded = "";
					step = 14;
					continue decode;
				}
				case 14: {
					decoded[index] = value;
					index = 16;
					encoded = "";
					step = 15;
					continue decode;
				}
				case 15: {
					decoded[index] = value;
					index = 17;
					encoded = "";
					step = 16;
					continue decode;
				}
				case 16: {
					decoded[index] = value;
					index = 18;
					encoded = "";
					step = 17;
					continue decode;
				}
				case 17: {
					decoded[index] = value;
					index = 19;
					encoded = "";
					step = 18;
					continue decode;
				}
				case 18: {
					decoded[index] = value;
					index = 20;
					encoded = "";
					step = 19;
					continue decode;
				}
				case 19: {
					decoded[index] = value;
					index = 21;
					encoded = "";
					step = 20;
					continue decode;
				}
				case 20: {
					decoded[index] = value;
					index = 22;
					encoded = "";
					step = 21;
					continue decode;
				}
				case 21: {
					decoded[index] = value;
					index = 23;
					encoded = "";
					step = 22;
					continue decode;
				}
				case 22: {
					decoded[index] = value;
					index = 24;
					encoded = "";
					step = 23;
					continue decode;
				}
				case 23: {
					decoded[index] = value;
					index = 25;
					encoded = "";
					step = 24;
					continue decode;
				}
				case 24: {
					decoded[index] = value;
					index = 26;
					encoded = "";
					step = 25;
					continue decode;
				}
				case 25: {
					decoded[index] = value;
					index = 27;
					encoded = "";
					step = 26;
					continue decode;
				}
				case 26: {
					decoded[index] = value;
					index = 28;
					encoded = "";
					step = 27;
					continue decode;
				}
				case 27: {
					decoded[index] = value;
					index = 29;
					encoded = "";
					step = 28;
					continue decode;
				}
				case 28: {
					decoded[index] = value;
					index = 30;
					encoded = "";
					step = 29;
					continue decode;
				}
				case 29: {
					decoded[index] = value;
					index = 31;
					encoded = "";
					step = 30;
					continue decode;
				}
				case 30: {
					decoded[index] = value;
					index = 32;
					encoded = "";
					step = 31;
					continue decode;
				}
				case 31: {
					decoded[index] = value;
					index = 33;
					encoded = "";
					step = 32;
					continue decode;
				}
				case 32: {
					decoded[index] = value;
					index = 34;
					encoded = "";
					step = 33;
					continue decode;
				}
				case 33: {
					decoded[index] = value;
					index = 35;
					encoded = "";
					step = 34;
					continue decode;
				}
				case 34: {
					decoded[index] = value;
					index = 36;
					encoded = "";
					step = 35;
					continue decode;
				}
				case 35: {
					decoded[index] = value;
					index = 37;
					encoded = "";
					step = 36;
					continue decode;
				}
				case 36: {
					decoded[index] = value;
					index = 38;
					encoded = "";
					step = 37;
					continue decode;
				}
				case 37: {
					decoded[index] = value;
					index = 39;
					encoded = "";
					step = 38;
					continue decode;
				}
				case 38: {
					decoded[index] = value;
					index = 40;
					encoded = "";
					step = 39;
					continue decode;
				}
				case 39: {
					decoded[index] = value;
					index = 41;
					encoded = "";
					step = 40;
					continue decode;
				}
				case 40: {
					decoded[index] = value;
					index = 42;
					encoded = "";
					step = 41;
					continue decode;
				}
				case 41: {
					decoded[index] = value;
					index = 43;
					encoded = "";
					step = 42;
					continue decode;
				}
				case 42: {
					decoded[index] = value;
					index = 44;
					encoded = "";
					step = 43;
					continue decode;
				}
				case 43: {
					decoded[index] = value;
					index = 45;
					encoded = "";
					step = 44;
					continue decode;
				}
				case 44: {
					decoded[index] = value;
					index = 46;
					encoded = "";
					step = 45;
					continue decode;
				}
				case 45: {
					decoded[index] = value;
					index = 47;
					encoded = "";
					step = 46;
					continue decode;
				}
				case 46: {
					decoded[index] = value;
					index = 48;
					encoded = "";
					step = 47;
					continue decode;
				}
				case 47: {
					decoded[index] = value;
					index = 49;
					encoded = "";
					step = 48;
					continue decode;
				}
				case 48: {
					decoded[index] = value;
					index = 50;
					encoded = "";
					step = 49;
					continue decode;
				}
				case 49: {
					decoded[index] = value;
					index = 51;
					encoded = "";
					step = 50;
					continue decode;
				}
				case 50: {
					decoded[index] = value;
					index = 52;
					encoded = "";
					step = 51;
					continue decode;
				}
				// The 52nd step fills slot 52 and leaves the loop through the break below.
				case 51: {
					decoded[index] = value;
					break;
				}
				// The first pass stores slot 0 and starts the chain at index 1, step 0.
				default: {
					decoded[index] = value;
					index = 1;
					encoded = "";
					step = 0;
					continue decode;
				}
			}
			break;
		}
		strings = decoded;
		// Class loading always starts with no logged-in session.
		running = false;
	}
}

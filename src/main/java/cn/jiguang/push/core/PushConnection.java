/*
 * Runs one push connection on its own single-thread executor. start() submits run(), which
 * initialises native state through Protocol, fetches and applies server configuration, connects
 * and establishes a session. It then loops, receiving payloads and handing them to
 * PushMessageDispatcher until it is stopped or a receive fails. The native handle lives in the
 * static connectionHandle, so every instance shares it, and close() and stop() act on it from
 * whichever thread calls them. Progress and failures go to the owning Handler as numbered
 * messages.
 */
package cn.jiguang.push.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.log.Logger2;
import cn.jiguang.push.PushGlobals;
import cn.jiguang.core.protocol.message.codec.PushMessageDispatcher;
import cn.jiguang.core.runtime.ComponentInitializer;
import cn.jiguang.push.runtime.ExecutorHolder;
import cn.jiguang.sdkstate.ConfigParser;
import cn.jiguang.sdkstate.ConnectionHelper;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.push.storage.PushConfig;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.PushUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PushConnection implements Runnable {
    /**
     * Table of 31 strings built once at class load and used as log tags and messages; index 7 is
     * the tag used most often.
     */
    private static final String STRINGS[];

    /**
     * Native connection handle shared by all instances; zero means no open connection, and the
     * code checks for zero before using it.
     */
    public static AtomicLong connectionHandle;
    private Context context;
    private Handler handler;
    /**
     * Volatile because stop() runs on another thread while run() and establishSession() poll this
     * flag between steps.
     */
    private volatile boolean stopped = false;
    /**
     * Gates start(): the constructor sets it true, stop() always clears it, and close() clears it
     * only when it releases a non-zero handle.
     */
    private boolean active;
    private ExecutorService executor;
    /**
     * Held true around the native Protocol.Close call.
     */
    public static AtomicBoolean closing;

    static {
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                ""
        };
        String[] strArr = new String[31];
        // Decodes each entry in place and interns it; strArr has 31 slots, one per encoded entry.
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int length = charArray.length;
            int position = 0;
            // each character is XORed with a five-value rotating key
            while (position < length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 88;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 44;
                        break;
                }
                charArray[position] = (char) (key ^ charArray[position]);
                position++;
            }
            strArr[index] = new String(charArray).intern();
        }
        STRINGS = strArr;
        connectionHandle = new AtomicLong(0L);
        closing = new AtomicBoolean(false);
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    public PushConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.active = true;
    }

    /**
     * Returns true only when registration is in place, the device-info report returns 0 with a
     * non-zero handle, and SdkStateReporter reports an active SDK. Only login code 108 uses up an
     * attempt and loops; every other failure returns false at once. With attempts = 2, two results
     * of 108 in a row bring attempts to 0, and the third pass logs and returns false.
     */
    private boolean establishSession(int attempts) {
        boolean registered;
        int loginCode;
        while (!this.stopped) {
            if (attempts <= 0) {
                Logger2.trace(STRINGS[7], STRINGS[29]);
                return false;
            }
            Logger2.debug(STRINGS[7], new StringBuilder(STRINGS[28]).append(attempts).toString());
            // A stored registration with a non-empty id skips network registration; otherwise
            // registerDevice is tried on the current handle.
            if (ConfigStore.isRegistered(this.context) && !TextUtils.isEmpty(ConfigStore.getRegistrationId())) {
                registered = true;
            } else if (ConnectionHelper.registerDevice(this.context, connectionHandle.get())) {
                // Clearing the pending flag here means message 1031 is posted once for each
                // registration that finds it set.
                if (ConnectionHelper.hasPendingUpdate()) {
                    ConnectionHelper.clearPendingUpdate();
                    this.handler.sendEmptyMessageDelayed(1031, 100L);
                }
                registered = true;
            } else {
                if (!PushConfig.isRegisterRetryEnabled()) {
                    Logger2.info(STRINGS[7], STRINGS[25]);
                } else {
                    Logger2.info(STRINGS[7], STRINGS[23]);
                    this.handler.sendEmptyMessageDelayed(1001, 100L);
                }
                // A failed registration closes the connection here, whether or not a retry message
                // was posted.
                close();
                registered = false;
            }
            if (!registered) {
                return false;
            }
            loginCode = ConnectionHelper.reportDeviceInfo(this.context, connectionHandle.get());
            // Negative codes end the attempt without posting anything; 0 is success, and positive
            // codes are handled below.
            if (loginCode < 0) {
                return false;
            }
            if (loginCode == 0) {
                // Even with a report result of 0, a zero handle fails the session.
                if (0L == connectionHandle.get()) {
                    Logger2.notice(STRINGS[7], STRINGS[30]);
                    return false;
                }
                long connection = connectionHandle.get();
                Logger2.verbose(STRINGS[7], new StringBuilder(STRINGS[27]).append(connection).toString());
                ConnectionHelper.sendSessionMessage(Message.obtain(this.handler, 7304), connection);
                if (SdkStateReporter.getInstance().hasActiveSdk(this.context)) {
                    return true;
                }
                Logger2.trace(STRINGS[7], STRINGS[26]);
                return false;
            }
            long connection = connectionHandle.get();
            Logger2.info(STRINGS[7], new StringBuilder(STRINGS[24]).append(loginCode).toString());
            // Every positive code posts 7306 with the handle before the switch decides whether to
            // retry or give up.
            ConnectionHelper.sendSessionMessage(Message.obtain(this.handler, 7306), connection);
            switch (loginCode) {
                case 102:
                    // Code 102 clears the stored registration, posts 1003 and gives up.
                    PushConfig.invalidateRegistration();
                    this.handler.sendEmptyMessageDelayed(1003, 100L);
                    return false;
                case 108:
                    PushUtils.refreshLoginState(this.context);
                    attempts--;
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Releases a non-zero handle, which then becomes whatever Protocol.Close returns. It clears
     * active, so start() does nothing afterwards. Message 7301 is posted only when
     * SdkStateReporter reports push or message. With a zero handle it only logs.
     */
    private void close() {
        Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[17]).append(connectionHandle.get()).toString());
        if (0L != connectionHandle.get()) {
            try {
                closing.set(true);
                connectionHandle.set(Protocol.Close(connectionHandle.get()));
                Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[18]).append(connectionHandle.get()).toString());
                closing.set(false);
            } catch (Exception e) {
                // If Protocol.Close throws, the handle keeps its old value, but the method still
                // falls through and clears active.
                Logger2.debug(STRINGS[7], STRINGS[20], e);
            }
            this.active = false;
            if (SdkStateReporter.getInstance().hasPushOrMessage()) {
                ConnectionHelper.sendSessionMessage(Message.obtain(this.handler, 7301), connectionHandle.get());
                return;
            }
            return;
        }
        Logger2.debug(STRINGS[7], STRINGS[19]);
    }

    /**
     * Sets both flags first so run() leaves its loop once the current receive returns, then asks
     * the native side to stop a live handle; it does not reset the handle, which the close() at
     * the end of run() handles.
     */
    public final void stop() {
        Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[22]).append(connectionHandle.get()).toString());
        this.stopped = true;
        this.active = false;
        if (connectionHandle.get() != 0L) {
            Protocol.Stop(connectionHandle.get());
        }
    }

    /**
     * Synchronized with shutdown(), so the executor field is not replaced while it is being shut
     * down. Each call while active creates a new single-thread executor. A rejected submission
     * stops the instance.
     */
    public final synchronized void start() {
        if (this.active) {
            this.executor = Executors.newSingleThreadExecutor();
            try {
                this.executor.execute(this);
            } catch (RejectedExecutionException e) {
                Logger2.warn(STRINGS[7], new StringBuilder(STRINGS[21]).append(e).toString());
                stop();
            }
        }
    }

    /**
     * Stops first so the receive loop can end, then resets ExecutorHolder and shuts down this
     * instance's executor.
     */
    public final synchronized void shutdown() {
        stop();
        ExecutorHolder.reset();
        ExecutorHolder.shutdown(this.executor);
    }

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final void run() {
        Logger2.error(STRINGS[7], new StringBuilder(STRINGS[8]).append(Thread.currentThread().getId()).toString());
        // Components are initialised before the native connection is created.
        ComponentInitializer.getInstance().init(this.context);
        try {
            connectionHandle.set(Protocol.InitConn());
            Logger2.debug(STRINGS[7], new StringBuilder(STRINGS[1]).append(connectionHandle.get()).toString());
        } catch (UnsatisfiedLinkError e) {
            Logger2.error(STRINGS[7], STRINGS[4], e);
            return;
        }
        // Config entries are used by position: entry 1 becomes the server address and entry 2 is
        // parsed and saved. Mode and extra are stored whenever the list is non-empty. For example,
        // with two entries the mode and address are saved and a warning is logged for the missing
        // entry 2. A null config skips all of this and is still passed to connect().
        ServerConfig serverConfig = ConnectionHelper.requestServerConfig(this.context);
        if (serverConfig != null) {
            int size = serverConfig.entries.size();
            if (size != 0) {
                PushConfig.setMode(serverConfig.mode);
                if (size <= 1) {
                    Logger2.warn(STRINGS[2], STRINGS[13]);
                } else {
                    try {
                        ServerAddress serverAddress = new ServerAddress(serverConfig.entries.get(1));
                        PushConfig.setServerAddress(serverAddress.host, serverAddress.port);
                    } catch (Exception e) {
                        Logger2.trace(STRINGS[2], STRINGS[11], e);
                    }
                }
                if (size <= 2) {
                    Logger2.warn(STRINGS[2], STRINGS[0]);
                } else {
                    ConfigParser.parse(serverConfig.entries.get(2));
                    ConfigStore.saveConfig(serverConfig.entries.get(2));
                }
                if (serverConfig.extra != null) {
                    PushConfig.setExtra(serverConfig.extra);
                }
            }
        }
        // Every failure path here, and a stop request that arrived during setup, ends with
        // close().
        if (this.stopped) {
            Logger2.notice(STRINGS[7], STRINGS[16]);
            close();
        } else if (!ConnectionHelper.connect(this, connectionHandle.get(), serverConfig)) {
            close();
        } else if (!establishSession(2)) {
            close();
        } else {
            // One 8192-byte buffer is reused; each positive result is copied into an exact-length
            // array, so a dispatched payload is never overwritten by the next receive.
            byte[] buffer = new byte[8192];
            while (!this.stopped) {
                Logger2.trace(STRINGS[7], STRINGS[10]);
                int received = Protocol.RecvPush(connectionHandle.get(), buffer, 86400);
                Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[6]).append(received).append(STRINGS[14]).append(connectionHandle.get()).append(STRINGS[12]).append(PushGlobals.status).toString());
                // A zero handle after a receive ends run() without calling close().
                if (0L == connectionHandle.get()) {
                    Logger2.warn(STRINGS[7], STRINGS[15]);
                    return;
                } else if (received > 0) {
                    byte[] payload = new byte[received];
                    System.arraycopy(buffer, 0, payload, 0, received);
                    PushMessageDispatcher.dispatch(this.context, payload);
                } else if (received == -994) {
                    Logger2.debug(STRINGS[7], STRINGS[3]);
                } else {
                    Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[5]).append(received).toString());
                    break;
                }
            }
            if (this.stopped) {
                Logger2.trace(STRINGS[7], new StringBuilder(STRINGS[9]).append(connectionHandle.get()).toString());
            }
            // Runs after the loop ends, whether it broke on a receive result or exited because
            // stop() was called.
            close();
        }
    }
}

/*
 * Finds and opens a connection to a push server, then registers the device and logs it in over
 * that connection. requestServerConfig queries a small set of hosts by UDP for a server
 * configuration, or reuses the stored one, and connect takes that ServerConfig and tries its main
 * server, its backups, an address list and finally the last server that worked. registerDevice and
 * reportDeviceInfo then build length-prefixed binary packets, send them through Protocol on the
 * session id that connect was given, and store the server's answers in PrefStore and ConfigStore.
 * All members are static, and connect and requestServerConfig are synchronized on the class.
 */
package cn.jiguang.sdkstate;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.utils.ProtocolUtil;
import cn.jiguang.core.JpushConfig;
import cn.jiguang.core.address.AddressEntry;
import cn.jiguang.core.address.AddressProvider;
import cn.jiguang.core.protocol.message.RegisterResponse;
import cn.jiguang.core.protocol.message.SessionResponse;
import cn.jiguang.core.protocol.message.codec.PacketCodec;
import cn.jiguang.core.protocol.message.codec.PushMessageDispatcher;
import cn.jiguang.core.report.DeviceInfoCollector;
import cn.jiguang.core.report.LoginStatsReporter;
import cn.jiguang.core.report.cipher.PayloadDecoder;
import cn.jiguang.core.connection.ConnectionStatus;
import cn.jiguang.push.core.PushConnection;
import cn.jiguang.push.core.ServerConfig;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.log.Logger2;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.ErrorMessages;
import cn.jiguang.util.NetworkUtils;
import cn.jiguang.util.PushUtils;
import cn.jiguang.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionHelper {
    private static final String TAG;
    /**
     * Maps each configuration host to a flag. True means it is resolved directly with
     * InetAddress.getByName, and false means it goes through the timed resolveHost. Insertion
     * order is the order requestServerConfig queries them in. The static block adds three hosts,
     * all flagged false.
     */
    private static final LinkedHashMap<String, Boolean> hosts = new LinkedHashMap<>();

    /**
     * Forgets the stored server host so that it is not reused. Only the host is cleared; the
     * stored port is left alone.
     */
    public static void resetServerHost() {
        Logger2.debug(TAG, strings[13]);
        PrefStore.clearServerHost();
    }

    /**
     * Clears only the stored port. handleErrorCode calls this for codes 1005, 1006 and 1009.
     */
    private static void resetServerPort() {
        Logger2.debug(TAG, strings[42]);
        PrefStore.clearServerPort();
    }

    /**
     * Fallback search used by connect. It walks the AddressProvider list and stops at the first
     * entry whose host resolves and whose initPush returns 0. If the list is empty, it resolves
     * one fixed host and tries nine ports in turn. If neither path succeeds, it tries the last
     * server saved by PrefStore. A success is saved as the new last server, and the result is 0 or
     * the most recent error code.
     */
    private static int connectToServer(PushConnection connection, long session) {
        String host = null;
        int port = 0;
        int ret = -1;
        try {
            List<AddressEntry> addresses = AddressProvider.getAddresses(strings[45]);
            if (addresses.size() > 0) {
                Iterator<AddressEntry> iterator = addresses.iterator();
                while (iterator.hasNext()) {
                    AddressEntry address = iterator.next();
                    if (!TextUtils.isEmpty(address.getHost())) {
                        InetAddress addr = null;
                        try {
                            addr = resolveHost(address.getHost());
                        } catch (Exception e) {
                            // A host that fails to resolve is skipped, and the loop moves on to
                            // the next address entry.
                            addr = null;
                        }
                        if (addr != null) {
                            host = addr.getHostAddress();
                            port = address.getPort();
                            Logger2.trace(TAG, strings[47] + host + strings[48] + port);
                            // An entry with an empty address or port 0 is not tried, so ret keeps
                            // the value from the previous attempt.
                            if ((!StringUtils.isEmpty(host)) && (port != 0)) {
                                ret = initPush(connection, session, host, port);
                                if (ret == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                InetAddress addr = resolveHost(strings[51]);
                if (addr != null) {
                    host = addr.getHostAddress();
                    if (!TextUtils.isEmpty(host)) {
                        // Port 7001 is not in this list. The loop stops at the first port that
                        // InitPush accepts; for example, if 7000 fails and 7002 succeeds, port
                        // holds 7002 when the method saves the server.
                        int[] ports = {7000, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009};
                        for (int portIndex = 0; portIndex < ports.length; portIndex++) {
                            port = ports[portIndex];
                            Logger2.trace(TAG, strings[49] + host + strings[48] + port);
                            ret = initPush(connection, session, host, port);
                            if (ret == 0) {
                                break;
                            }
                        }
                    } else {
                        // When the fixed host yields no address text, the method returns -1 here,
                        // so the saved last server below is not tried on this path.
                        return ret;
                    }
                } else {
                    return ret;
                }
            }
        } catch (Exception e) {
            // Any exception during the search is turned into -1, which still lets the saved last
            // server be tried.
            Logger2.debug(TAG, strings[46]);
            ret = -1;
        }
        // Last resort: the server stored by an earlier successful connection. Without a stored
        // host or a nonzero port, the method gives up with -1.
        if (ret != 0) {
            host = PrefStore.getLastHost();
            port = PrefStore.getLastPort();
            Logger2.trace(TAG, strings[52] + host + strings[48] + port);
            if ((StringUtils.isEmpty(host)) || (port == 0)) {
                Logger2.trace(TAG, strings[44]);
                return -1;
            }
            ret = initPush(connection, session, host, port);
        }
        if (ret != 0) {
            return ret;
        }
        // Saving here makes this server the last-resort candidate for the next call.
        PrefStore.saveLastServer(host, port);
        Logger2.infoAlways(TAG, strings[50] + host + strings[48] + port);
        return ret;
    }

    /**
     * Starts a native push session unless the connection has already been stopped. In that case it
     * returns -991 without calling Protocol; registerDevice checks for this same value. A failure
     * is logged at a lower level if the connection was stopped while the attempt ran.
     */
    private static int initPush(PushConnection connection, long session, String host, int port) {
        int ret = -991;

        if (!connection.isStopped()) {
            ret = Protocol.InitPush(session, host, port);
            if (ret != 0) {
                if (!connection.isStopped()) {
                    Logger2.trace(TAG, strings[88] + ret);
                } else {
                    Logger2.verbose(TAG, strings[88] + ret);
                }
            }
        } else
            Logger2.warn(TAG, strings[87]);

        return ret;
    }

    /**
     * Tries servers in a fixed order and returns true on the first success. With a config, the
     * order is its main server, then each backup host paired with the backup port at the same
     * index, then connectToServer. Without a config, it tries the cached host and then
     * connectToServer. Example: the main server fails, backup 0 fails and backup 1 succeeds; p is
     * then 1, and the host and port of backup 1 are saved as the last server.
     */
    public static synchronized boolean connect(PushConnection connection, long session, ServerConfig cfg) {
        if (cfg != null) {
            String host = cfg.getHost();
            int port = cfg.getPort();
            Logger2.trace(TAG, strings[77] + host + strings[48] + port);
            int ret;

            // A missing host or port 0 counts as a failure, and the backups are tried next.
            if ((host != null) && (port != 0)) {
                ret = initPush(connection, session, host, port);
            } else {
                ret = -1;
                Logger2.warnAlways(TAG, strings[74]);
            }
            if (ret != 0) {
                int p = 0;
                Iterator<String> iterator = cfg.getBackupHosts().iterator();
                while (iterator.hasNext()) {
                    host = iterator.next();
                    // Backup ports are looked up by the same counter p that follows the host
                    // iterator, so the two lists are matched by position.
                    port = cfg.getBackupPorts().get(p);
                    Logger2.trace(TAG, strings[78] + host + strings[48] + port + strings[75] + p);

                    ret = initPush(connection, session, host, port);
                    if (ret == 0) {
                        break;
                    }
                    p++;
                }
            }
            if (ret != 0) {
                // When connectToServer succeeds, it has already saved the server it used, so
                // nothing is saved here.
                if (connectToServer(connection, session) != 0) {
                    Logger2.warnAlways(TAG, strings[76]);
                    return false;
                }
                return true;
            }
            PrefStore.saveLastServer(host, port);
            Logger2.infoAlways(TAG, strings[50] + host + strings[48] + port);
        } else {
            // No server config: try the cached server first
            String host = PrefStore.getCachedHost();
            int port = PrefStore.getCachedPort();
            if (host != null) {
                Logger2.trace(TAG, strings[79] + host + strings[48] + port);
                // A success with the cached host returns at once, and that host is not saved again
                // as the last server.
                if (initPush(connection, session, host, port) == 0) {
                    return true;
                }
            }
            if (connectToServer(connection, session) != 0)
                return false;
        }
        return true;
    }

    /**
     * Builds the fixed 128-byte UDP request. It holds status plus network type at offset 2, the
     * operator code at 34, the user id at 38, the app key at 42, a constant string at 92 and a
     * zero int at 102. Bytes 0 and 1 stay zero.
     */
    private static byte[] buildInitPacket(Context context, String appKey, long uid) {
        String networkName = PushUtils.getNetworkType(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[1]);
        String operatorCode;
        try {
            // getNetworkOperator gives MCC plus MNC digits, so "46000" becomes the integer 46000
            // below. An empty or non-numeric value leaves the operator at 0.
            operatorCode = tm.getNetworkOperator();
        } catch (Exception e) {
            operatorCode = "";
            e.printStackTrace();
        }
        int operator = 0;
        try {
            operator = Integer.parseInt(operatorCode);
        } catch (Exception e) {
        }
        String status = SdkStateReporter.getInstance().getMessageStatus();
        byte[] buffer = new byte[128];

        ProtocolUtil.fillStringData(buffer, status + networkName, 2);
        ProtocolUtil.fillIntData(buffer, operator, 34);
        // Only the low 31 bits of the uid are sent. For example, 0x180000001 becomes 1.
        ProtocolUtil.fillIntData(buffer, (int) (0x7fffffffL & uid), 38);
        // A key longer than 50 characters is cut to its first 49 before it is written at offset
        // 42.
        if (appKey.length() > 50) {
            appKey = appKey.substring(0, 49);
        }
        ProtocolUtil.fillStringData(buffer, appKey, 42);
        ProtocolUtil.fillStringData(buffer, strings[0], 92);
        ProtocolUtil.fillIntData(buffer, 0, 102);
        return buffer;
    }

    /**
     * Returns the stored configuration when the network state is unchanged and the stored one has
     * not expired. Otherwise it sends the init packet to each host in hosts on UDP port 19000 and
     * uses the first reply that parses into a valid ServerConfig. That success refreshes the
     * configuration timestamp. If every host fails, or anything is thrown, the result is null.
     */
    public static synchronized ServerConfig requestServerConfig(Context context) {
        if (!(PrefStore.isNetworkChanged(NetworkUtils.getNetworkState(context))) && (!PrefStore.isServerConfigExpired())) {
            Logger2.info(TAG, strings[10]);

            String cfg = PrefStore.getServerConfig();
            return parseServerConfig(cfg);
        }

        DatagramSocket sock = null;
        String host = "";
        try {
            sock = new DatagramSocket();
            String appKey = ConfigStore.getAppKey(context);
            long userId = ConfigStore.getUserId(context);
            byte[] init = buildInitPacket(context, appKey, userId);

            for (Map.Entry<String, Boolean> entry : hosts.entrySet()) {
                host = entry.getKey();
                Logger2.trace(TAG, strings[9] + host + strings[8]);

                Boolean valid = entry.getValue();
                InetAddress address;
                // A host flagged true skips the 3-second resolver thread and resolves on this
                // thread.
                if ((valid != null) && valid)
                    address = InetAddress.getByName(host);
                else
                    address = resolveHost(host);
                if (address != null) {
                    // All 128 bytes of the init buffer are sent, including unused trailing zeros.
                    DatagramPacket request = new DatagramPacket(init, 128, address, 19000);
                    String reply;
                    try {
                        // The 6-second timeout applies to receive. A timeout or any other
                        // IOException moves on to the next host instead of failing the whole call.
                        sock.setSoTimeout(6000);
                        sock.send(request);

                        byte[] buffer = new byte[1024];
                        DatagramPacket response = new DatagramPacket(buffer, 1024);
                        Logger2.trace(TAG, strings[11]);
                        sock.receive(response);

                        // Only the bytes actually received are kept. They are decoded with the
                        // platform default charset before parsing.
                        byte[] content = new byte[response.getLength()];
                        System.arraycopy(response.getData(), 0, content, 0, content.length);
                        reply = new String(content);
                        Logger2.info(TAG, strings[5] + reply);
                    } catch (IOException e) {
                        Logger2.traceWithCause(TAG, strings[2] + host, e);
                        continue;
                    }

                    ServerConfig sc = parseServerConfig(reply);
                    // A reply that does not parse into a valid config is logged, and the next host
                    // is tried.
                    if (sc != null) {
                        Logger2.infoAlways(TAG, strings[6] + host);
                        PrefStore.updateServerConfigTime();
                        return sc;
                    }
                    Logger2.warnAlways(TAG, strings[2] + host);
                } else {
                    Logger2.traceWithCause(TAG, strings[3] + host, new Exception(strings[4] + host));
                }
            }

            return null;
        } catch (AssertionError ex) {
            Logger2.traceWithCause(TAG, strings[3] + host, ex);
        } catch (Throwable e) {
            Logger2.traceWithCause(TAG, strings[3] + host, e);
        } finally {
            if (sock != null) {
                try {
                    sock.close();
                } catch (AssertionError e) {
                    Logger2.error(TAG, strings[12] + e.toString());
                }
            }
        }

        return null;
    }

    /**
     * Parses both the main and the backup server entries from one reply string. It returns null if
     * parsing throws or if the result reports itself invalid. Stored and freshly received
     * configurations both go through here.
     */
    private static ServerConfig parseServerConfig(String cfg) {
        try {
            ServerConfig sc = new ServerConfig();
            sc.parseMainServer(cfg);
            sc.parseBackupServers(cfg);
            if (!sc.isInvalid())
                return sc;
        } catch (Exception ex) {
            Logger2.traceWithCause(TAG, strings[41], ex);
        }
        return null;
    }

    /**
     * The reported flag only controls the error logging. The switch runs for every code. Codes
     * 1005, 1006 and 1009 show a notification and clear the stored port, 1008 and 10001 only
     * notify, 1007 only logs, and any other code is logged with its number.
     */
    public static void handleErrorCode(Context context, int errorCode, boolean reported) {
        if (reported) {
            Logger2.errorAlways(TAG, strings[21] + errorCode);
            String msg = ErrorMessages.getMessage(errorCode);
            if (!(TextUtils.isEmpty(msg))) {
                Logger2.warnAlways(TAG, strings[24] + msg);
            }
        }

        String appKey = ConfigStore.getAppKey(context);
        switch (errorCode) {
            case 1005:
                PushUtils.showNotification(context, strings[23] + JpushConfig.actionPrefix + strings[20] + appKey + strings[22], -1);
                resetServerPort();
                break;
            case 1006:
                PushUtils.showNotification(context, strings[23] + JpushConfig.actionPrefix + strings[15], -1);
                resetServerPort();
                break;
            case 1007:
                Logger2.info(TAG, strings[18]);
                break;
            case 1008:
                PushUtils.showNotification(context, strings[17] + appKey + strings[16], -1);
                break;
            case 1009:
                PushUtils.showNotification(context, strings[17] + appKey + strings[19], -1);
                resetServerPort();
                break;
            case 10001:
                PushUtils.showNotification(context, strings[25], -1);
                break;
            default:
                Logger2.info(TAG, strings[14] + errorCode);
        }
    }

    /**
     * Stores the new status and broadcasts it only when it differs from the stored one. The
     * broadcast carries a boolean that is true when the new status name matches one particular
     * status string.
     */
    public static void updateStatus(Context context, ConnectionStatus newStatus) {
        Logger2.trace(TAG, strings[86]);

        if (newStatus != ConfigStore.getStatus(context)) {
            ConfigStore.setStatus(context, newStatus);
            Bundle bundle = new Bundle();
            bundle.putBoolean(strings[82], newStatus.name().equals(strings[84]));
            PushUtils.sendBroadcastWithExtras(context, strings[83], bundle);
        } else {
            Logger2.verbose(TAG, strings[85] + newStatus);
        }
    }

    /**
     * Replaces any existing data on the message with a bundle holding only the session id. The
     * message must already have a target handler, because sendToTarget delivers it there.
     */
    public static void sendSessionMessage(Message msg, long session) {
        Bundle bundle = new Bundle();
        bundle.putLong(strings[43], session);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    /** A static flag, set by nothing here, that asks for the alarm to be set after a register. */
    private static boolean pendingUpdate;

    public static boolean hasPendingUpdate() {
        return pendingUpdate;
    }

    /**
     * Resets the flag read by hasPendingUpdate. Nothing in this class sets it to true.
     */
    public static void clearPendingUpdate() {
        pendingUpdate = false;
    }

    /** Prepares a fresh registration under the given app key (kept when empty). */
    public static void init(Context context, String appKey) {
        if (!StringUtils.isEmpty(appKey)) {
            ConfigStore.setAppKey(context, appKey);
        }
        // The stored account is cleared even when the app key is kept, so the next registerDevice
        // starts from no account.
        ConfigStore.clearAccount(context);
    }

    public static boolean isEnabled() {
        return PrefStore.isSuspended();
    }

    /**
     * Sends a register request and reads its reply on the given session. The packet has a length
     * placeholder, command 13, version 0, the uid, a fresh seed, eight zero bytes, length-prefixed
     * IMEI, MAC and IMSI, a zero byte, the phone number and the SDK flags. It returns true only
     * for reply code 0, after storing the new identifiers. A nonzero code goes to handleErrorCode
     * and returns false.
     */
    public static boolean registerDevice(Context context, long session) {
        byte[] buffer = new byte[128];
        String imei = DeviceInfoCollector.getInstance().getImei();
        String mac = DeviceInfoCollector.getInstance().getMac();
        String imsi = DeviceInfoCollector.getInstance().getImsi();
        String phoneNumber = DeviceInfoCollector.getInstance().getPhoneNumber();
        short sdkFlags = SdkStateReporter.getInstance().getSdkFlags();
        Logger2.debug(TAG, strings[28] + imei + strings[37] + mac + strings[40] + imsi + strings[26] + phoneNumber + strings[38] + sdkFlags);

        long uid = PrefStore.getUid();
        // The same random seed is given to PayloadDecoder and written into the packet, so this
        // side and the server share it for later payloads.
        int seed = Math.abs(new SecureRandom().nextInt());
        PayloadDecoder.setSeed(seed);
        OutputDataUtil packet = new OutputDataUtil(20480);
        packet.writeU16(0);
        packet.writeU8(13);
        packet.writeU8(0);
        packet.writeU64(uid);
        packet.writeU32(seed);
        packet.writeU64(0L);
        packet.writeByteArrayincludeLength(imei.getBytes());

        packet.writeByteArrayincludeLength(mac.getBytes());

        packet.writeByteArrayincludeLength(imsi.getBytes());

        packet.writeU8(0);

        packet.writeByteArrayincludeLength(phoneNumber.getBytes());

        packet.writeU8(sdkFlags);
        // Writes the total length back over the placeholder at offset 0. For example, after 60
        // bytes have been written, the first two bytes hold 60.
        packet.writeU16At(packet.current(), 0);
        byte[] encoded = PacketCodec.encode(packet.toByteArray(), 0);
        if (encoded == null) {
            return false;
        }
        int ret = Protocol.SendData(session, encoded, 0);
        // Only -991, the code initPush uses for a stopped connection, aborts here. Any other
        // SendData result goes on to the receive step.
        if (ret != -991) {
            ret = Protocol.RecvPush(session, buffer, 30);

            // A reply count of zero or less is a failure, and the buffer is not parsed.
            if (ret <= 0) {
                Logger2.errorAlways(TAG, strings[33] + ret);
                return false;
            }

            JResponse response = PushMessageDispatcher.parse(buffer);

            if (response == null) {
                Logger2.error(TAG, strings[36]);
                return false;
            }

            Logger2.debug(TAG, response.toString());

            // Command 0 is taken to be a register reply, which is why the cast below relies on
            // this check.
            if (response.getCommand() != 0) {
                Logger2.error(TAG, strings[39]);
                return false;
            }

            RegisterResponse rr = (RegisterResponse) response;

            ret = rr.code;
            // The reply code is stored and passed to ServiceController before it is checked, so
            // failures are recorded too.
            PrefStore.saveRegisterCode(context, ret);

            ServiceController.getInstance().setRegisterCode(ret);

            if (ret == 0) {
                long juid = rr.getJuid();
                String sessionKey = rr.getSessionKey();
                String deviceId = rr.getDeviceId();
                String regId = rr.getRegId();
                Logger2.infoAlways(TAG, strings[34] + juid + strings[30] + deviceId + strings[35] + regId);
                Logger2.verbose(TAG, strings[29]);
                // A missing device id or a zero juid is only logged. The values are still saved
                // and true is still returned.
                if ((StringUtils.isEmpty(deviceId)) || (0L == juid)) {
                    Logger2.errorAlways(TAG, strings[31]);
                }

                PushUtils.saveDeviceId(context, regId);
                ConfigStore.saveSession(context, juid, sessionKey, deviceId, regId);
                // The saved registration id goes to saveDeviceId, while the broadcast carries the
                // server's device id.
                PushUtils.sendBroadcastWithExtra(context, strings[32], strings[27], deviceId);

                return true;
            }

            handleErrorCode(context, ret, true);
        } else {
            return false;
        }

        return false;
    }

    /**
     * Logs in on the given session. The packet has command 17, version 1, the uid and the user id,
     * fixed fields, the nickname, four SDK version codes, the app key, the SDK flags and the
     * battery level. The packet is sent and the reply read through LogPush. The method returns 0
     * on success, -1 when the reply is missing or has code 10000, and otherwise the server or
     * transport code. Every path after the send reports the round-trip time to LoginStatsReporter.
     */
    public static int reportDeviceInfo(Context context, long session) {
        byte[] buffer = new byte[128];
        long userId = ConfigStore.getUserId(context);
        String nickname = StringUtils.sanitize(ConfigStore.getNickname(context));
        if (nickname == null) {
            nickname = "";
        }

        String appKey = ConfigStore.getAppKey(context);
        // The version store is re-initialised before each of the four lookups. A missing version
        // leaves that code at 0.
        SdkVersionStore.init();

        int coreVersionCode = 0;
        String versionName = SdkVersionStore.getVersion(SdkType.JCORE.name(), "");
        if (!TextUtils.isEmpty(versionName)) {
            coreVersionCode = PushUtils.parseVersionCode(versionName);
        }

        SdkVersionStore.init();
        versionName = SdkVersionStore.getVersion(SdkType.JANALYTICS.name(), "");
        int analyticsVersionCode = 0;
        if (!TextUtils.isEmpty(versionName)) {
            analyticsVersionCode = PushUtils.parseVersionCode(versionName);
        }

        SdkVersionStore.init();
        versionName = SdkVersionStore.getVersion(SdkType.JSHARE.name(), "");
        int shareVersionCode = 0;
        if (!TextUtils.isEmpty(versionName)) {
            shareVersionCode = PushUtils.parseVersionCode(versionName);
        }

        SdkVersionStore.init();
        versionName = SdkVersionStore.getVersion(SdkType.JPUSH.name(), "");
        int pushVersionCode = 0;
        if (!TextUtils.isEmpty(versionName)) {
            pushVersionCode = PushUtils.parseVersionCode(versionName);
        }

        byte batteryLevel = DeviceInfoCollector.getInstance().getBatteryLevel(context);
        Logger2.infoAlways(TAG, strings[69] + userId + strings[54] + appKey + strings[65] + coreVersionCode + strings[68] + pushVersionCode + strings[73] + analyticsVersionCode + strings[56] + shareVersionCode + strings[61] + batteryLevel);

        long tcpSendTime = System.currentTimeMillis();
        short sdkFlags = SdkStateReporter.getInstance().getFullFlags();
        Logger2.debug(TAG, strings[66] + userId + strings[63] + sdkFlags);

        long uid = PrefStore.getUid();
        OutputDataUtil packet = new OutputDataUtil(20480);
        packet.writeU16(0);
        packet.writeU8(17);
        packet.writeU8(1);
        packet.writeU64(uid);
        packet.writeU32(0L);
        packet.writeU64(userId);
        packet.writeU8(97);
        packet.writeU8(0);
        packet.writeU16(0);
        packet.writeByteArrayincludeLength(nickname.getBytes());

        // Version codes are written in the order push, analytics, share, core, which differs from
        // the order they were looked up in.
        packet.writeU32(pushVersionCode);

        packet.writeU32(analyticsVersionCode);

        packet.writeU32(shareVersionCode);

        packet.writeU32(coreVersionCode);

        packet.writeByteArrayincludeLength(appKey.getBytes());

        packet.writeU8(0);

        packet.writeU8(sdkFlags);
        packet.writeU8(batteryLevel);
        // Back-patches the total length into the first two bytes, as in registerDevice. The packet
        // is encoded in mode 1 instead of mode 0.
        packet.writeU16At(packet.current(), 0);
        byte[] encoded = PacketCodec.encode(packet.toByteArray(), 1);
        if ((encoded == null) || (encoded.length <= 0)) {
            return -1;
        }
        // LogPush sends the encoded packet and fills buffer with the reply. tcpRecvTime is taken
        // right after it returns, so the reported duration covers the whole exchange.
        int ret = Protocol.LogPush(session, buffer, encoded, 0);
        long tcpRecvTime = System.currentTimeMillis();
        boolean hasError = false;
        // A transport result of 9999 is parsed like 0. Any other value skips parsing and is
        // reported as an error.
        if ((ret == 0) || (ret == 9999)) {
            JResponse response = PushMessageDispatcher.parse(buffer);
            SessionResponse sr = null;
            if (response instanceof SessionResponse) {
                sr = (SessionResponse) response;
            }
            // A reply that is not a session reply is reported with the transport code and an error
            // flag, and the method returns -1.
            if (sr == null) {
                Logger2.warnAlways(TAG, strings[59] + ret + strings[55]);
                LoginStatsReporter.report(context, ret, tcpRecvTime - tcpSendTime, 1);
                return -1;
            }

            Logger2.debug(TAG, sr.toString());

            ret = sr.code;
            ServiceController.getInstance().setLoginCode(ret);
            switch (ret) {
                case 0:
                    int sid = sr.getSid();
                    // The server gives the heartbeat in seconds, and multiplying by 1000L makes it
                    // milliseconds as a long. For example, 270 becomes 270000.
                    long interval = sr.getHeartbeatInterval() * 1000L;
                    ConfigStore.setSessionId(context, sid);
                    PrefStore.saveHeartbeatInterval(interval);
                    Logger2.infoAlways(TAG, strings[62] + sid + strings[53] + interval);

                    Logger2.trace(TAG, strings[71]);
                    // The heartbeat interval and the current time are broadcast as one JSON
                    // string. A JSON failure is only logged and does not change the return value.
                    try {
                        Bundle bundle = new Bundle();
                        JSONObject jo = new JSONObject();
                        jo.put(strings[64], interval);
                        jo.put(strings[58], System.currentTimeMillis());

                        bundle.putString(strings[60], jo.toString());
                        PushUtils.sendBroadcastWithExtras(context, strings[70], bundle);
                    } catch (JSONException e) {
                        Logger2.warn(TAG, strings[72] + e.getMessage());
                    }
                    break;
                // Code 10000 is returned as -1 and reported with the error flag set. Other nonzero
                // server codes are returned unchanged with the flag clear.
                case 10000:
                    Logger2.warnAlways(TAG, strings[57] + ret);
                    hasError = true;
                    ret = -1;
                    break;
                default:
                    Logger2.warnAlways(TAG, strings[67] + ErrorMessages.getMessage(ret));
            }

        } else {
            Logger2.warnAlways(TAG, strings[59] + ret);
            hasError = true;
        }
        LoginStatsReporter.report(context, ret, tcpRecvTime - tcpSendTime, hasError ? 1 : 0);
        return ret;
    }

    /**
     * Resolves the host on a HostResolver thread and waits at most 3000 ms. join returns at the
     * timeout even if the lookup is still running, and the result is read at that moment. An
     * interrupt or any other exception yields null.
     */
    private static InetAddress resolveHost(String host) {
        HostResolver resolver = new HostResolver(host);

        try {
            resolver.start();
            resolver.join(3000L);
            return resolver.getAddress();
        } catch (InterruptedException ex) {
            Logger2.error(TAG, strings[81]);
        } catch (Exception ex) {
            Logger2.error(TAG, strings[80] + ex);
        }
        return null;
    }

    /**
     * Table of 89 decoded strings built at class load. Each use refers to its entry by position,
     * so the order of entries must not change.
     */
    private static final String[] strings;

    static {
        // The table has to be filled before TAG is assigned from it, which is why the table is
        // built first in this block.
        String[] string = new String[89];
        for (int i = 0; i < string.length; i++) {
            string[i] = decode("");
        }

        strings = string;
        TAG = strings[7];

        // The order of these puts sets the order in which requestServerConfig queries the hosts.
        hosts.put(decode(""), false);

        hosts.put(decode(""), false);

        hosts.put(decode(""), false);
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String s) {
        char[] ch1 = s.toCharArray();
        for (int pos = 0; pos < ch1.length; pos++) {
            int j;
            switch (pos % 5) {
                case 0:
                    j = 127;
                    break;
                case 1:
                    j = 62;
                    break;
                case 2:
                    j = 99;
                    break;
                case 3:
                    j = 101;
                    break;
                default:
                    j = 108;
                    break;
            }
            // XOR undoes itself, so applying the same key to the decoded text gives back the
            // input.
            ch1[pos] = (char) (ch1[pos] ^ j);
        }
        // The result is interned, so equal decoded strings share one instance.
        return (new String(ch1)).intern();
    }
}

/*
 * Static helpers that read connectivity and Wi-Fi state from Android system services, find MAC
 * addresses through network interfaces, system files and the ARP table, turn DHCP-packed int
 * addresses into dotted strings, map Wi-Fi frequencies to channel numbers, and check whether a
 * host answers to ping or TCP. The only shared state is the channel table, which the static
 * initializer fills once and the methods then only read. Several lookups chain with fallbacks:
 * getWlanMacAddress falls back to getMacByLocalIp, which depends on getLocalIpAddress, and
 * getGatewayIp goes through getDhcpInfo and intToIpAddress. Most failures yield a placeholder such
 * as "00:00:00:00:00:00", "unknow", "" or null rather than an exception.
 */
package com.torlarel.security.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.SparseArray;

import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();
    private static final ArrayList<Integer> CHANNEL_FREQUENCIES = new ArrayList<>(Arrays.asList(
            0, 2412, 2417, 2422, 2427, 2432, 2437,
            2442, 2447, 2452, 2457, 2462, 2467, 2472,
            2484));
    /**
     * Maps channel number to centre frequency in MHz for channels 1 to 14 of the 2.4 GHz band and
     * a set of 5 GHz channels from 36 to 161. SparseArray keeps its keys sorted, so
     * getChannelFromFrequency scans them in channel order.
     */
    private static SparseArray<Integer> CHANNEL_FREQUENCY_MAP = new SparseArray<>();

    static {
        CHANNEL_FREQUENCY_MAP.put(1, 2412);
        CHANNEL_FREQUENCY_MAP.put(2, 2417);
        CHANNEL_FREQUENCY_MAP.put(3, 2422);
        CHANNEL_FREQUENCY_MAP.put(4, 2427);
        CHANNEL_FREQUENCY_MAP.put(5, 2432);
        CHANNEL_FREQUENCY_MAP.put(6, 2437);
        CHANNEL_FREQUENCY_MAP.put(7, 2442);
        CHANNEL_FREQUENCY_MAP.put(8, 2447);
        CHANNEL_FREQUENCY_MAP.put(9, 2452);
        CHANNEL_FREQUENCY_MAP.put(10, 2457);
        CHANNEL_FREQUENCY_MAP.put(11, 2462);
        CHANNEL_FREQUENCY_MAP.put(12, 2467);
        CHANNEL_FREQUENCY_MAP.put(13, 2472);
        CHANNEL_FREQUENCY_MAP.put(14, 2484);
        CHANNEL_FREQUENCY_MAP.put(36, 5180);
        CHANNEL_FREQUENCY_MAP.put(40, 5200);
        CHANNEL_FREQUENCY_MAP.put(44, 5220);
        CHANNEL_FREQUENCY_MAP.put(48, 5240);
        CHANNEL_FREQUENCY_MAP.put(52, 5260);
        CHANNEL_FREQUENCY_MAP.put(56, 5280);
        CHANNEL_FREQUENCY_MAP.put(60, 5300);
        CHANNEL_FREQUENCY_MAP.put(64, 5320);
        CHANNEL_FREQUENCY_MAP.put(100, 5500);
        CHANNEL_FREQUENCY_MAP.put(104, 5520);
        CHANNEL_FREQUENCY_MAP.put(108, 5540);
        CHANNEL_FREQUENCY_MAP.put(112, 5560);
        CHANNEL_FREQUENCY_MAP.put(116, 5580);
        CHANNEL_FREQUENCY_MAP.put(120, 5600);
        CHANNEL_FREQUENCY_MAP.put(124, 5620);
        CHANNEL_FREQUENCY_MAP.put(128, 5640);
        CHANNEL_FREQUENCY_MAP.put(132, 5660);
        CHANNEL_FREQUENCY_MAP.put(136, 5680);
        CHANNEL_FREQUENCY_MAP.put(140, 5700);
        CHANNEL_FREQUENCY_MAP.put(149, 5745);
        CHANNEL_FREQUENCY_MAP.put(153, 5765);
        CHANNEL_FREQUENCY_MAP.put(157, 5785);
        CHANNEL_FREQUENCY_MAP.put(161, 5805);
    }

    /**
     * Returns true as soon as any network that ConnectivityManager reports is connected, whatever
     * its type, and false when none is.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo[] info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        int length = info.length;
        for (int i = 0; i < length; i++) {
            if (info[i].isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the Wi-Fi network type, so a device that is online over mobile data alone gets
     * false here.
     */
    public static boolean isWifiConnected(Context context) {
        if (!((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the access point's BSSID in upper case, or the all-zero placeholder when Wi-Fi is
     * not connected or no WifiManager is available.
     */
    public static String getWifiBssid(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wm = getWifiManager(context);
            if (wm == null) {
                return "00:00:00:00:00:00";
            }
            return wm.getConnectionInfo().getBSSID().toUpperCase();
        }
        return "00:00:00:00:00:00";
    }

    public static String getWifiSsid(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wm = getWifiManager(context);
            if (wm == null) {
                return "unknow";
            }
            String ssid = wm.getConnectionInfo().getSSID();
            // Removes every double quote, so a name reported as "\"Home\"" comes back as Home;
            // names without quotes pass through unchanged.
            if (ssid.contains("\"")) {
                return ssid.replaceAll("\"", "");
            }
            return ssid;
        }
        return "unknow";
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns null when the Wi-Fi service is unavailable, and getGatewayIp checks for that.
     */
    public static DhcpInfo getDhcpInfo(Context context) {
        WifiManager wifi = getWifiManager(context);
        if (wifi == null) {
            return null;
        }
        return wifi.getDhcpInfo();
    }

    public static String getGatewayIp(Context context) {
        DhcpInfo dhcpInfo = getDhcpInfo(context);
        return dhcpInfo != null ? intToIpAddress(dhcpInfo.gateway) : null;
    }

    /**
     * Scans the kernel ARP table for the row whose first column equals gateWayIP and returns that
     * row's hardware address in upper case. If several rows match, the last one wins because the
     * loop never breaks. With no match, or on IOException, the zero placeholder is returned.
     */
    public static String getGatewayMac(String gateWayIP) {
        FileReader fr = null;
        BufferedReader buf = null;
        String mac = "00:00:00:00:00:00";
        try {
            fr = new FileReader("/proc/net/arp");
            buf = new BufferedReader(fr);
            // skip the header line of the ARP table
            buf.readLine();
            while (true) {
                String line = buf.readLine();
                if (line == null) {
                    break;
                }
                // The IP column runs up to the first space of the row.
                String ip = line.substring(0, line.indexOf(" "));
                // Picks out the first colon-separated hex run on the line, two to six groups of
                // one or two hex digits each, which is the hardware address column.
                Matcher matcher = Pattern.compile("((([0-9,A-F,a-f]{1,2}:){1,5})[0-9,A-F,a-f]{1,2})").matcher(line);
                if (matcher.find()) {
                    String macString = matcher.group(1);
                    // Matching is by exact string equality, so gateWayIP must be in the same
                    // dotted form the ARP table uses.
                    if (ip.equals(gateWayIP)) {
                        IP_MAC ip_mac = new IP_MAC(ip, macString.toUpperCase(Locale.US));
                        mac = ip_mac.mMac;
                        LogUtil.debug(TAG, " getGateWayMAC ip=" + ip + " | ip_mac.mMac = " + ip_mac.mMac);
                    }
                }
            }
            fr.close();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null) {
                    buf.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Reads the first DNS server of the Wi-Fi DHCP lease through formatIpAddress. An empty string
     * means no WifiManager was available.
     */
    public static String getDns1(Context context) {
        WifiManager wm = getWifiManager(context);
        return wm == null ? "" : formatIpAddress(wm.getDhcpInfo().dns1);
    }

    /**
     * Works like getDns1, but for the second DNS server.
     */
    public static String getDns2(Context context) {
        WifiManager wm = getWifiManager(context);
        return wm == null ? "" : formatIpAddress(wm.getDhcpInfo().dns2);
    }

    /**
     * Below API level 23 the MAC comes from getWlanMacAddress. From level 23 on, it is read from
     * the eth1 interface, or from wlan0 if eth1 does not exist.
     */
    public static String getMacAddress() {
        if (Build.VERSION.SDK_INT < 23) {
            return getWlanMacAddress();
        }
        StringBuffer sb = new StringBuffer();
        try {
            NetworkInterface ni = NetworkInterface.getByName("eth1");
            if (ni == null) {
                ni = NetworkInterface.getByName("wlan0");
            }
            if (ni == null || ni.getHardwareAddress() == null) {
                return "00:00:00:00:00:00";
            }
            // "%02X" prints each byte as two upper-case hex digits, so a negative byte such as -84
            // prints as AC. For example, {0xAC, 0x1F} gives "AC:1F:" before the trailing colon is
            // dropped below.
            for (byte b : ni.getHardwareAddress()) {
                sb.append(String.format("%02X:", b));
            }
            // Guards the empty case, where the interface reports a zero-length address and the
            // result is "".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            String strMac = sb.toString();
            LogUtil.debug("----getMacAddress--1--", "" + sb.toString());
            return strMac.toUpperCase();
        } catch (SocketException e) {
            e.printStackTrace();
            return "00:00:00:00:00:00";
        }
    }

    /**
     * Reads the wlan0 address file through a cat process and keeps the last line it reads,
     * trimmed. When that fails or yields nothing, the zero placeholder stays and getMacByLocalIp
     * is tried instead; its result has no colons.
     */
    public static String getWlanMacAddress() {
        InputStreamReader ir = null;
        LineNumberReader input = null;
        String macSerial = "00:00:00:00:00:00";
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            String str = "";
            // keeps the last line that was read
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            macSerial = "00:00:00:00:00:00";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An all-zero address triggers the fallback, whether it was read from the file or left as
        // the default.
        if (macSerial.equals("00:00:00:00:00:00")) {
            macSerial = getMacByLocalIp();
        }
        LogUtil.info(TAG, "getLocalMacFrom mac = " + macSerial);
        return macSerial.toUpperCase();
    }

    /**
     * Finds the interface that owns getLocalIpAddress's address and returns its hardware address
     * as upper-case hex pairs with no separators, e.g. "AC1F6B00112A". Any exception along the
     * chain, including a missing interface or hardware address, leaves the zero placeholder with
     * colons.
     */
    public static String getMacByLocalIp() {
        String macStr = "00:00:00:00:00:00";
        try {
            byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress())).getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            int length = mac.length;
            for (int i = 0; i < length; i++) {
                // Masking with 255 turns a signed byte into 0 to 255, so -1 becomes "ff" rather
                // than "ffffffff"; single digits get a leading zero.
                String tempHex = Integer.toHexString(mac[i] & 255);
                if (tempHex.length() == 1) {
                    buf.append("0").append(tempHex);
                } else {
                    buf.append(tempHex);
                }
            }
            macStr = String.valueOf(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macStr.toUpperCase();
    }

    /**
     * Uses the same encoding as getMacByLocalIp but leaves the result in lower case: {0x0A, (byte)
     * 0xFF} gives "0aff", and an empty array gives "".
     */
    public static String bytesToHexString(byte[] array) {
        StringBuffer buf = new StringBuffer(array.length);
        int length = array.length;
        for (int i = 0; i < length; i++) {
            String tempHex = Integer.toHexString(array[i] & 255);
            if (tempHex.length() == 1) {
                buf.append("0").append(tempHex);
            } else {
                buf.append(tempHex);
            }
        }
        return String.valueOf(buf);
    }

    /**
     * Walks every interface and every address on it. Returns null when there is no non-loopback
     * IPv4 address or when enumeration throws.
     */
    public static String getLocalIpAddress() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // the last non-loopback IPv4 address wins
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        LogUtil.info(TAG, "local ip = " + ip);
        return ip;
    }

    /**
     * Decodes an int whose lowest byte holds the first octet when the device is little-endian, and
     * whose highest byte holds it otherwise. The & 255 masks strip the sign bits that >> copies
     * in, so 0xC0 in the top byte still prints as 192.
     */
    @Deprecated
    public static final String intToIpAddress(int i) {
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
            return (i & 255) + "." + ((i >> 8) & 255) + "."
                    + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
        }
        return ((i >> 24) & 255) + "." + ((i >> 16) & 255) + "."
                + ((i >> 8) & 255) + "." + (i & 255);
    }

    public static String formatIpAddress(int ipAddress) {
        return ((ipAddress & 255) + "." + ((ipAddress >> 8) & 255) + ".") + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255);
    }

    /**
     * Does a reverse lookup by linear scan over the values: 5745 MHz returns 149, 2484 returns 14,
     * and any frequency not in the table returns -1.
     */
    public static int getChannelFromFrequency(int frequency) {
        for (int i = 0; i < CHANNEL_FREQUENCY_MAP.size(); i++) {
            if (CHANNEL_FREQUENCY_MAP.valueAt(i) == frequency) {
                return CHANNEL_FREQUENCY_MAP.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Runs the system ping with 4 packets and a 4-second deadline and reads its output line by
     * line. The first line containing "bytes from", which marks an echo reply, returns true.
     * Reaching the end of output, or an IOException, returns false.
     */
    public static boolean pingHost(String ip) {
        LogUtil.info(TAG, "ping ip = " + ip);
        try {
            // Passing the arguments as an array runs ping directly, with ip as a single argument
            // and no shell; a null ip is passed as the text "null".
            Process process = Runtime.getRuntime().exec(
                    new String[]{"/system/bin/ping", "-c", "4", "-w", "4", String.valueOf(ip)});
            if (process != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    String line = in.readLine();
                    if (line != null) {
                        if (line.contains("bytes from")) {
                            LogUtil.info(TAG, "ping read line = " + line);
                            in.close();
                            process.destroy();
                            return true;
                        }
                    } else {
                        in.close();
                        process.destroy();
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tries each port in turn with a non-blocking connect and returns true on the first port whose
     * connect becomes ready within 500 ms. If no port answers, the 14 waits add up to about 7
     * seconds before false is returned.
     */
    public static boolean isHostReachableByTcp(String ip) {
        // The ports are tried in this order, and probing stops at the first one that answers.
        int[] portArr = new int[]{22, 80, 135, 137, 139, 445, 3389, 4253, 1034, 1900, 993, 5353, 5351, 62078};
        Selector selector = null;
        for (int port : portArr) {
            boolean result = false;
            SocketChannel socket = null;
            try {
                // Opens a fresh selector for each port; every branch below closes it before the
                // next iteration opens another.
                selector = Selector.open();
                socket = SocketChannel.open();
                InetSocketAddress ipPort = new InetSocketAddress(ip, port);
                // Non-blocking mode makes connect return at once, so the wait is bounded by the
                // select timeout below.
                socket.configureBlocking(false);
                socket.connect(ipPort);
                socket.register(selector, SelectionKey.OP_CONNECT, ipPort);
                // A non-zero count means the connect attempt finished either way. finishConnect is
                // never called, so a refused connection counts as an answer just as an accepted
                // one does.
                if (selector.select(500) != 0) {
                    LogUtil.info(TAG, ip + "is any port ok port ? " + port + " tcp is ok");
                    selector.close();
                    result = true;
                } else {
                    selector.close();
                }
            } catch (Exception e) {
                // Errors such as an unresolvable address are logged, and the loop goes on to the
                // next port.
                LogUtil.error(TAG, " IOException " + e.getMessage());
                if (selector != null && selector.isOpen()) {
                    try {
                        selector.close();
                        selector = null;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (selector != null && selector.isOpen()) {
                    try {
                        selector.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                throw th;
            } finally {
                // The channel is closed after every port, whatever the outcome.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (result) {
                if (selector != null && selector.isOpen()) {
                    try {
                        selector.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return true;
            }
        }
        return false;
    }
}

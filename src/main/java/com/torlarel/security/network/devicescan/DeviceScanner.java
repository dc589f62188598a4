package com.torlarel.security.network.devicescan;

import android.content.Context;
import android.net.DhcpInfo;

import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.network.NetworkUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Finds the hosts of the current Wi-Fi subnet: every address is probed over TCP so that the
 * kernel learns its MAC, then the ARP table names the hosts that answered.
 */
public class DeviceScanner {
    /** The kernel's ARP cache. */
    public static String arpTable = "/proc/net/arp";
    private static final String NO_MAC = "00:00:00:00:00:00";

    private final Context context;
    private ExecutorService probes;

    public DeviceScanner(Context context) {
        this.context = context;
    }

    /**
     * Scans on a thread of its own; the listener hears each host, then onFinished.
     */
    public void start(final ScanResultListener listener) {
        final DhcpInfo dhcp = NetworkUtils.getDhcpInfo(context);
        final ExecutorService pool = Executors.newFixedThreadPool(16);
        probes = pool;
        new Thread(() -> {
            List<String> hosts = subnetHosts(dhcp.ipAddress, dhcp.netmask);
            List<Future<?>> pending = new ArrayList<>();
            for (String ip : hosts) {
                pending.add(pool.submit(() -> NetworkUtils.isHostReachableByTcp(ip)));
            }
            for (Future<?> probe : pending) {
                try {
                    probe.get();
                } catch (Exception e) {
                    // A stopped or failed probe leaves that host to the ARP table alone.
                }
            }
            for (IP_MAC host : readArpTable()) {
                if (hosts.contains(host.mIp)) {
                    listener.onIpFound(host);
                }
            }
            listener.onFinished();
        }).start();
    }

    public void stop() {
        if (probes != null) {
            probes.shutdownNow();
        }
    }

    /**
     * The addresses of the subnet, at most a /24 around this device. DhcpInfo holds addresses
     * with the first octet in the low byte.
     */
    static List<String> subnetHosts(int address, int netmask) {
        int ip = Integer.reverseBytes(address);
        int mask = Integer.reverseBytes(netmask) | 0xFFFFFF00;
        List<String> hosts = new ArrayList<>();
        int network = ip & mask;
        int broadcast = network | ~mask;
        for (int host = network + 1; host < broadcast; host++) {
            hosts.add(((host >>> 24) & 255) + "." + ((host >>> 16) & 255) + "."
                    + ((host >>> 8) & 255) + "." + (host & 255));
        }
        return hosts;
    }

    /**
     * Each complete entry of the ARP table, with its MAC in upper case.
     */
    public static List<IP_MAC> readArpTable() {
        List<IP_MAC> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTable))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && !NO_MAC.equals(columns[3])) {
                    entries.add(new IP_MAC(columns[0], columns[3].toUpperCase(Locale.US)));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }
}

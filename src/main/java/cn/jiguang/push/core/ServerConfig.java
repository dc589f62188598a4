/*
 * Parses the config server's line-based reply. parseMainServer keeps all lines and takes host and
 * port from the first. parseBackupServers appends the addresses from the fourth line on. isInvalid
 * reports whether a usable main address was parsed.
 */
package cn.jiguang.push.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The push servers the config server names, one entry a line: the main server "host:port", the
 * push address "host:port", the push configuration, then backup servers "host:port".
 */
public final class ServerConfig {
    public List<String> entries = new ArrayList<String>();
    public int mode;
    public String extra;
    private String host;
    private int port;
    private final List<String> backupHosts = new ArrayList<String>();
    private final List<Integer> backupPorts = new ArrayList<Integer>();

    public void parseMainServer(String text) {
        // entries is replaced on each call, not merged with earlier lines.
        entries = new ArrayList<String>(Arrays.asList(text.trim().split("\n")));
        ServerAddress main = new ServerAddress(entries.get(0));
        host = main.host;
        port = main.port;
    }

    public void parseBackupServers(String text) {
        String[] lines = text.trim().split("\n");
        // Starts at index 3, skipping the main server, push address and configuration lines; the
        // lists are only appended to, so a second call repeats entries.
        for (int i = 3; i < lines.length; i++) {
            ServerAddress backup = new ServerAddress(lines[i]);
            backupHosts.add(backup.host);
            backupPorts.add(backup.port);
        }
    }

    public boolean isInvalid() {
        // True until parseMainServer has run, since host starts null and port 0.
        return host == null || host.isEmpty() || port <= 0;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public List<String> getBackupHosts() {
        return backupHosts;
    }

    public List<Integer> getBackupPorts() {
        return backupPorts;
    }
}

package com.torlarel.security.util;

/**
 * Shell commands and their parameters
 */
public enum ShellCommand {

    /**
     * Runtime.exec splits these strings on whitespace, so the padding spaces are harmless.
     */
    check_su_binary("/system/xbin/which su"),//查找 su 命令
    su("su"),//su  命令
    net_stat(" netstat -antpl "), /*列出所有的网络连接ip*/
    cat_tcp(" cat /proc/net/tcp");

    String command;

    ShellCommand(String command) {
        this.command = command;
    }
}

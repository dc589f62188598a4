/*
 * Turns lines of netstat output into NetStatBean objects. parseFile2List reads a file into lines.
 * parseStringList drops tcp6 lines and passes each remaining line to parseString. parseString
 * splits the line on whitespace and fills the fields by column position, or returns null for a
 * line it cannot read. Hashing is keyed on the local port, and equals also needs the receiving
 * bean to be in the listening state.
 */
package com.torlarel.security.bean;

import com.torlarel.security.util.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * netstat 输出的单行数据
 * 提供将 netstat 输出解析为对象的方法
 */
public class NetStatBean {
    private static final String TAG = NetStatBean.class.getSimpleName();

    public String Proto;                    // 协议
    public String Recv_Q;                   // 接收队列
    public String Send_Q;                   // 发送队列
    public String LocalAddressIp;           // 本地IP
    public String LocalAddressPort;         // 本地端口
    public String ForeignAddressIp;         // 外部IP
    public String ForeignAddressPort;       // 外部端口
    public String State;                    // 状态
    public String PID;                      // PID
    public String ProgramName;              // 进程程序名

    /**
     * Null unless the PID/program column holds a colon; set by parseString.
     */
    public String ProgramName_;             // 程序字段中冒号之后的部分

    /**
     * 读取file转化为list
     *
     * @param filePath 文件路径
     * @return 解析结果，出错时为空列表
     */
    public static List<NetStatBean> parseFile2List(String filePath) {
        // An empty list, not null, is returned for a null or empty path, a null read result, or an
        // IOException.
        List<NetStatBean> netStatBeanList = new ArrayList<>(30);
        if (filePath == null || filePath.equals(""))
            return netStatBeanList;
        try {
            List<String> mlist = FileUtils.readFileToList(filePath);
            if (mlist == null)
                return netStatBeanList;
            netStatBeanList = parseStringList(mlist);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return netStatBeanList;
    }

    /**
     * 将格式化的列表过滤并逐行转化
     *
     * @param inputList netstat 输出的各行
     * @return 解析结果
     */
    public static List<NetStatBean> parseStringList(List<String> inputList) {
        // An empty or malformed line, such as the header, becomes a null entry, because parseString
        // returns null for it, so callers must skip nulls.
        List<NetStatBean> netStatBeanList = new ArrayList<>(30);
        if (inputList != null) {
            for (String s : inputList) {
                //跳过 tcp6 行
                if (s.contains("tcp6"))
                    continue;
                netStatBeanList.add(parseString(s));
            }
            return netStatBeanList;
        } else
            return netStatBeanList;
    }

    /**
     * 将标准的netstat命令的list单个转化
     *
     * @param inputString netstat的-p；-t；-n
     *                    格式为   proto（0） recv（1） send（2） LocalAddress（3有端口） ForeignAddress（4有端口）  state（5）PIN/Program（6有端口）
     * @return 解析结果，输入为空或不足上述字段时为 null
     */
    public static NetStatBean parseString(String inputString) {
        //参数检查
        if (inputString == null || inputString.equals(""))
            return null;
        NetStatBean netStatBean = new NetStatBean();
        String[] substring = Pattern.compile("\\s+").split(inputString);
        // Rejects header lines. "Active Internet connections (only servers)" has only five tokens,
        // and the column title line has "Local" at index 3, which has no colon.
        if (substring.length < 7 || !substring[3].contains(":") || !substring[4].contains(":") || !substring[6].contains("/"))
            return null;
        netStatBean.Proto = substring[0];
        netStatBean.Recv_Q = substring[1];
        netStatBean.Send_Q = substring[2];
        // The text before the first colon becomes the IP and the next segment becomes the port,
        // which fits IPv4 "a.b.c.d:port".
        netStatBean.LocalAddressIp = substring[3].split(":")[0];
        netStatBean.LocalAddressPort = substring[3].split(":")[1];
        netStatBean.ForeignAddressIp = substring[4].split(":")[0];
        netStatBean.ForeignAddressPort = substring[4].split(":")[1];
        netStatBean.State = substring[5];
        netStatBean.PID = substring[6].split("/")[0];
        // Everything after the first slash is kept, so "812/com.example:push" gives the program
        // "com.example:push".
        netStatBean.ProgramName = substring[6].split("/")[1];

        // For "812/com.example:push", ProgramName_ becomes "push", the segment between the first
        // and second colon.
        if (substring[6].contains(":")) {
            netStatBean.ProgramName_ = substring[6].split(":")[1];
        }
        return netStatBean;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof NetStatBean) {
            NetStatBean b = (NetStatBean) o;
            if (this == b)
                return true;
            // The other bean's state is not checked. A LISTEN bean on port 8080 equals an
            // ESTABLISHED bean on 8080, but the reverse call returns false.
            return this.State.equals(States.LISTEN) && this.LocalAddressPort.equals(b.LocalAddressPort);
        }
        return super.equals(o);
    }

    /**
     * Matches equals, since beans that compare equal share a local port. Relies on
     * LocalAddressPort being set, as parseString always does.
     */
    @Override
    public int hashCode() {
        //根据端口判断
        return LocalAddressPort.hashCode();
    }

    //是否处于监听状态
    public boolean isListen() {
        return this.State.equals(States.LISTEN);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Proto->").append(Proto).append("\n");
        builder.append("Recv_Q->").append(Recv_Q).append("\n");
        builder.append("Send_Q->").append(Send_Q).append("\n");
        builder.append("LocalAddressIp->").append(LocalAddressIp).append("\n");
        builder.append("LocalAddressPort->").append(LocalAddressPort).append("\n");
        builder.append("ForeignAddressIp->").append(ForeignAddressIp).append("\n");
        builder.append("ForeignAddressPort->").append(ForeignAddressPort).append("\n");
        builder.append("State->").append(State).append("\n");
        builder.append("PID->").append(PID).append("\n");
        builder.append("ProgramName->").append(ProgramName);
        return builder.toString();
    }

    //状态
    public static class States {
        public static String LISTEN = "LISTEN";
        public static String CLOSE_WAIT = "CLOSE_WAIT";
        public static String ESTABLISHED = "ESTABLISHED";
        public static String TIME_WAIT = "TIME_WAIT";
        public static String LAST_ACK = "LAST_ACK";
    }
}

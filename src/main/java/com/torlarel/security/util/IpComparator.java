/*
 * Orders IP_MAC entries by the number after the last dot in mIp, so an entry ending in ".2" sorts
 * before one ending in ".10", unlike a string sort. Entries with the same last part compare equal,
 * and a non-numeric or empty last part throws NumberFormatException.
 */
package com.torlarel.security.util;

import android.content.Context;

import com.torlarel.security.bean.IP_MAC;

import java.util.Comparator;

/**
 * ip地址比较
 */
public class IpComparator implements Comparator<IP_MAC> {

    Context context;

    public IpComparator(Context context){
        this.context=context;
    }

    @Override
    public int compare(IP_MAC o1, IP_MAC o2) {
        int i1=Integer.parseInt(o1.mIp.substring(o1.mIp.lastIndexOf(".")+1,o1.mIp.length()));
        int i2=Integer.parseInt(o2.mIp.substring(o2.mIp.lastIndexOf(".")+1,o2.mIp.length()));
        return i1-i2;
    }
}

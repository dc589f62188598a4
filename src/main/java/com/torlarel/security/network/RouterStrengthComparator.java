/*
 * Orders RouterInfo objects by their mStrength value, so an ascending sort puts the lowest
 * strength first.
 */
package com.torlarel.security.network;

import com.torlarel.security.bean.RouterInfo;

import java.util.Comparator;

public class RouterStrengthComparator implements Comparator<Object> {
    private int compareStrength(Integer strength0, Integer strength1) {
        int str0 = strength0.intValue();
        int str1 = strength1.intValue();
        // Strengths 3 and 7 give -1, 7 and 3 give 1, and equal values give 0.
        return str0 >= str1 ? str0 == str1 ? 0 : 1 : -1;
    }

    @Override
    public int compare(Object obj0, Object obj1) {
        return compareStrength(((RouterInfo) obj0).mStrength, ((RouterInfo) obj1).mStrength);
    }
}

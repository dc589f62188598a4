/*
 * Reads the serving cell's identifiers and the operator codes from TelephonyManager. getCid and
 * getLac first treat the cell location as GSM; if that cast or any read throws, they retry it as
 * CDMA, taking the network id as the area code and the base station id as the cell id. They return
 * -1 when both attempts fail. getMcc and getMnc split the getNetworkOperator string into its first
 * three digits and the rest, and return 0 when the operator is empty.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellInfoUtil {
    private static final String TAG = CellInfoUtil.class.getSimpleName();

    //CellInfoUtil.getCid(mContext)
    public static int getCid(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);//用于获取手机参数
        int cell;
        try {
            String operator = phoneManager.getNetworkOperator();
            // In getCid the operator parse sits inside the try, so a blank or short operator
            // string also sends control to the CDMA path.
            int smcc = Integer.parseInt(operator.substring(0, 3));
            int smnc = Integer.parseInt(operator.substring(3));
            GsmCellLocation location = (GsmCellLocation) phoneManager.getCellLocation();
            int lac = location.getLac();
            cell = location.getCid();
        } catch (Exception e) {
            try {
                CdmaCellLocation location = (CdmaCellLocation) phoneManager.getCellLocation();
                int lac = location.getNetworkId();
                cell = location.getBaseStationId();
            } catch (Exception e1) {
                cell = -1;
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return cell;
    }

    //CellInfoUtil.getLac(mContext)
    public static int getLac(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);//用于获取手机参数
        int lac;
        String operator = phoneManager.getNetworkOperator();
        // Unlike getCid, an empty operator returns 0 before any location is read. The parse below
        // is outside the try, so a non-empty operator shorter than three characters, or one that
        // is not numeric, throws to the caller.
        if (operator == null || operator.equals("")) {
            return 0;
        }
        int smcc = Integer.parseInt(operator.substring(0, 3));
        int smnc = Integer.parseInt(operator.substring(3));
        try {
            GsmCellLocation location = (GsmCellLocation) phoneManager.getCellLocation();
            lac = location.getLac();
            int cell = location.getCid();
        } catch (Exception e) {
            try {
                CdmaCellLocation location = (CdmaCellLocation) phoneManager.getCellLocation();
                lac = location.getNetworkId();
                int cell = location.getBaseStationId();
            } catch (Exception e1) {
                lac = -1;
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return lac;
    }

    //CellInfoUtil.getMcc(mContext)
    public static int getMcc(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);//用于获取手机参数
        String operator = phoneManager.getNetworkOperator();
        if (operator == null || operator.equals("")) {
            return 0;
        }
        // For example, the operator "12345" gives an mcc of 123 here and an mnc of 45 in getMnc.
        int smcc = Integer.parseInt(operator.substring(0, 3));
        int smnc = Integer.parseInt(operator.substring(3));
        return smcc;
    }

    //CellInfoUtil.getMnc(mContext)
    public static int getMnc(Context mContext) {
        TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);//用于获取手机参数
        String operator = phoneManager.getNetworkOperator();
        if (operator == null || operator.equals("")) {
            return 0;
        }
        int smcc = Integer.parseInt(operator.substring(0, 3));
        int smnc = Integer.parseInt(operator.substring(3));
        return smnc;
    }
}

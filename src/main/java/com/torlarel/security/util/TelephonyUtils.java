/*
 * Static helpers that each fetch the TelephonyManager from the given Context and read one SIM,
 * subscriber or network property. The identifier getters for device ID, subscriber ID and line
 * number turn a null result into an empty string; the SIM serial number and SIM country ISO are
 * passed through unchanged. getOperatorName maps a few numeric operator codes to fixed Chinese
 * carrier names and returns any other code as is, and getNetworkTypeName turns the network type
 * constant into an app string resource looked up by the constant's name. No state is kept between
 * calls, and every method needs a non-null Context.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils  
{  
    private static final String TAG = TelephonyUtils.class.getSimpleName() ;  
  
    /** 
     * 判断是否有SIM卡 
     */  
    public static boolean hasSim(Context ctx)  
    {  
        // Starts true, so every SIM state other than the two cases below, such as a PIN-locked or
        // not-ready state, counts as a SIM being present.
        boolean result = true ;  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE );   
        switch(tm.getSimState())  
        {  
            case TelephonyManager.SIM_STATE_ABSENT :  
                result = false ;                   // 没有SIM卡  
                break ;  
            // An undetermined SIM state is reported the same way as an absent one.
            case TelephonyManager.SIM_STATE_UNKNOWN :  
                result = false ;  
                break ;  
        }  
        return result ;  
    }  
  
    /** 
     * 获取手机IMEI号 
     */  
    public static String getDeviceId(Context ctx)  
    {  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // getDeviceId is queried twice, once for the null check and once for the value; null
        // becomes "" so callers can use the result directly.
        if( tm.getDeviceId() != null)  
        {  
            return tm.getDeviceId() ;  
        }  
        else  
        {  
            return "" ;  
        }  
    }  
  
    /** 
     * 获取SIM卡的IMSI(国际移动用户识别码)码 
     */  
    public static String getSubscriberId(Context ctx)  
    {  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // Same null-to-empty rule as getDeviceId, applied to the subscriber ID.
        if( tm.getSubscriberId() != null)  
        {  
            return tm.getSubscriberId() ;  
        }  
        else  
        {  
            return "" ;  
        }  
    }  
  
    /** 
     * 获取手机号码 
     */  
    public static String getLine1Number(Context ctx){  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // Same null-to-empty rule, applied to the line number.
        if( tm.getLine1Number() != null)  
        {  
            return tm.getLine1Number() ;  
        }  
        else  
        {  
            return "" ;  
        }  
    }  
  
  
    /** 
     * 获取运营商name 例如 中国电信 中国联通 中国移动 
     */  
    public static String getOperatorName(Context ctx)  
    {  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // Holds the raw numeric operator code as the fallback, so an unmatched code is returned
        // unchanged.
        String result = tm.getNetworkOperator() ; //获取运营商代号  
        String operatorCode = tm.getNetworkOperator() ;   
        // "46000" and "46002" both map to the same carrier name, while "46001" and "46003" each
        // map to their own; everything else, including an empty code, keeps the raw value.
        if( operatorCode.equals("46000") || operatorCode.equals("46002"))  
        {  
            result = "中国移动" ;  
        }  
        else if ( operatorCode.equals("46001"))  
        {  
            result =  "中国联通" ;  
        }  
        else if ( operatorCode.equals("46003"))  
        {  
            result = "中国电信" ;  
        }
        return result ;  
    }  
  
    /** 
     * 获取SIM卡序列号 
     */  
    public static String getSimSerialNumber(Context ctx)  
    {  
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // Returned without the empty-string fallback the identifier getters use, so callers may
        // receive null.
        return tm.getSimSerialNumber() ;  
    }  
  
    /** 
     * 获取网络类型名称 
     * (1) NETWORK_TYPE_UNKNOWN=0x00000000 ; 
     * (2) NETWORK_TYPE_GPRS = 0x00000001 ; 
     * (3) NETWORK_TYPE_EDGE = 0x00000002 ; 
     * (4) NETWORK_TYPE_UMTS = 0x00000003 ; 
     * (5) NETWORK_TYPE_CDMA = 0x00000004 ;  
     * (6) NETWORK_TYPE_EVDO_0 = 0x00000005 ; 
     * (7) NETWORK_TYPE_EVDO_A = 0x00000006 ; 
     * (8) NETWORK_TYPE_1xRTT = 0x00000007 ; 
     * (9) NETWORK_TYPE_HSDPA = 0x00000008 ; 
     * (10) NETWORK_TYPE_HSUPA = 0x00000009 ; 
     * (11) NETWORK_TYPE_HSPA = 0x0000000a ; 
     * (12) NETWORK_TYPE_IDEN = 0x0000000b ; 
     * (13) NETWORK_TYPE_EVDO_B = 0x0000000c ; 
     * (14) NETWORK_TYPE_LTE = 0x0000000d ; 
     * (15) NETWORK_TYPE_EHRPD = 0x0000000e ; 
     * (16) NETWORK_TYPE_HSPAP = 0x0000000f ; 
     * (17) NETWORK_TYPE_GSM = 0x00000010 ; 
     * (18) NETWORK_TYPE_TD_SCDMA = 0x00000011 ; 
     * (19) NETWORK_TYPE_IWLAN = 0x00000012 ; 
     */  
    public static String getNetworkTypeName(Context ctx)  
    {  
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        // Stays empty for any network type value that has no case below.
        String result = "" ;  
        switch(telephonyManager.getNetworkType())  
        {  
            // Each case looks up a string resource whose name equals the constant's name in this
            // app's package; getIdentifier returns 0 when no such resource exists and getString(0)
            // then throws Resources.NotFoundException, so every listed name must be defined.
            case TelephonyManager.NETWORK_TYPE_CDMA :  
                result = ctx.getString(ctx.getResources().// 4 (NETWORK_TYPE_CDMA) Current network is CDMA: Either IS95A or IS95B  
                        getIdentifier( "NETWORK_TYPE_CDMA", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_EDGE :  
                result = ctx.getString(ctx.getResources(). // 2 (NETWORK_TYPE_EDGE) Current network is EDGE  
                        getIdentifier( "NETWORK_TYPE_EDGE", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_EVDO_0 :  
                result = ctx.getString(ctx.getResources(). // 5 (NETWORK_TYPE_EVDO_0) Current network is EVDO revision 0  
                        getIdentifier( "NETWORK_TYPE_EVDO_0", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_EVDO_A :  
                result = ctx.getString(ctx.getResources(). // 6 (NETWORK_TYPE_EVDO_A) Current network is EVDO revision A  
                        getIdentifier( "NETWORK_TYPE_EVDO_A", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_EVDO_B :  
                result = ctx.getString(ctx.getResources(). // 12 (NETWORK_TYPE_EVDO_B) Current network is EVDO revision B  
                        getIdentifier( "NETWORK_TYPE_EVDO_B", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_GPRS :  
                result = ctx.getString(ctx.getResources(). // 1 (NETWORK_TYPE_GPRS) Current network is GPRS  
                        getIdentifier( "NETWORK_TYPE_GPRS", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_HSDPA :  
                result = ctx.getString(ctx.getResources(). // 8 (NETWORK_TYPE_HSDPA) Current network is HSDPA  
                        getIdentifier( "NETWORK_TYPE_HSDPA", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager. NETWORK_TYPE_HSPA :  
                result = ctx.getString(ctx.getResources(). // 10 (NETWORK_TYPE_HSPA) Current network is HSPA  
                        getIdentifier( "NETWORK_TYPE_HSPA", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_HSUPA :  
                result = ctx.getString(ctx.getResources(). // 9 (NETWORK_TYPE_HSUPA) Current network is HSUPA  
                        getIdentifier( "NETWORK_TYPE_HSUPA", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_UMTS :  
                result = ctx.getString(ctx.getResources(). // 3 (NETWORK_TYPE_UMTS) Current network is UMTS  
                        getIdentifier( "NETWORK_TYPE_UMTS", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_EHRPD :  
                result = ctx.getString(ctx.getResources(). // 14 (NETWORK_TYPE_EHRPD) Current network is eHRPD  
                        getIdentifier( "NETWORK_TYPE_EHRPD", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_HSPAP :    // 15 (NETWORK_TYPE_HSPAP) Current network is HSPA+  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_HSPAP", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_IDEN :	      // 11 (NETWORK_TYPE_IDEN) Current network is iDen  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_IDEN", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_LTE :          // 13 (NETWORK_TYPE_LTE) Current network is LTE  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_LTE", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_GSM :          // 16 (NETWORK_TYPE_GSM) Current network is GSM  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_GSM", "string", ctx.getPackageName())) ;  
                break ;  
            case  TelephonyManager.NETWORK_TYPE_IWLAN :       // 18 (NETWORK_TYPE_IWLAN) Current network is IWLAN  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_IWLAN", "string", ctx.getPackageName())) ;  
                break ;  
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA :     // 17 (NETWORK_TYPE_TD_SCDMA) Current network is TD_SCDMA  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_TD_SCDMA", "string", ctx.getPackageName())) ;  
                break ;  
            // Unknown also goes through a resource, so it yields that resource's text rather than
            // the empty default.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN :      // 0 (NETWORK_TYPE_UNKNOWN) Current network is unknown  
                result = ctx.getString(ctx.getResources().  
                        getIdentifier( "NETWORK_TYPE_UNKNOWN", "string", ctx.getPackageName())) ;  
            break ;  
         
        }  
        return result ;     
    }  
      
    /** 
     * 获取SIM卡ISO标准的国家码 
    */  
    public static String getSimCountryIso(Context ctx)  
    {  
        // Returned as the platform reports it, with no null-to-empty conversion.
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE ) ;  
        return telephonyManager.getSimCountryIso() ;  
    }  
   
}

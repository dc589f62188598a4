/*
 * Holds one SMS message: type code, time, sender, text and read flag.
 */
package com.torlarel.security.bean;

public class SmsInfoBean {
	public int type;
	/**
	 * 收信时间
	 */
	public long time;
	/**
	 * 短信发信方
	 */
	public String number;
	/**
	 * 短信内容
	 */
	public String msg;
	/**
	 * 是否已读
	 */
	public int isRead;
}

/*
 * Lists the SNS choices and the string id each one maps to, such as "sina_weibo", which getSnsType
 * returns.
 */
package com.drateno.sdk.myenum;

public enum Yodo1SNSType {
	/**
	 * 全部
	 */
	SNSTYPE_ALL("all"),
	/**
	 * 新浪微博
	 */
	SNSTYPE_SINA("sina_weibo"),
	/**
	 * 腾讯微博
	 */
	SNSTYPE_TENCENT("tencent_weibo"),


	;

	private final String value;
	Yodo1SNSType(String value) {
		this.value = value;
	}
	
	public String getSnsType(){
		return value;
	}
	
}

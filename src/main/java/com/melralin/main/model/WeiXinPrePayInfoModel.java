/*
 * Response model holding WeChat Pay prepay parameters: app id, partner id, prepay id, nonce,
 * timestamp, package and signature, all kept as strings.
 */
package com.melralin.main.model;

public class WeiXinPrePayInfoModel extends ResultModel {
	private String AppId;
	private String PartnerId;
	private String PrepayId;
	private String NonceStr;
	private String TimeStamp;
	private String Package;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getPartnerId() {
		return PartnerId;
	}

	public void setPartnerId(String partnerId) {
		PartnerId = partnerId;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	public String getNonceStr() {
		return NonceStr;
	}

	public void setNonceStr(String nonceStr) {
		NonceStr = nonceStr;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter is named pack because package is a reserved word in Java.
	 */
	public void setPackage(String pack) {
		Package = pack;
	}

	public String getPrepayId() {
		return PrepayId;
	}

	public void setPrepayId(String prepayId) {
		PrepayId = prepayId;
	}
	
	private String Sign;

	/**
	 * Overrides the inherited sign accessors so they read and write this class's own Sign field.
	 */
	@Override
	public String getSign() {
		return Sign;
	}

	@Override
	public void setSign(String sign) {
		Sign = sign;
	}

}

/*
 * Maps each SMS code purpose to a fixed string; for example, LOGIN.getValue() returns smslogin,
 * which differs from name().
 */
package com.melralin.main.model;

public enum SendSMSCodeTypeEnum {
	LOGIN("smslogin"),

	RESET_PASSWORD("smspsw"),

	REGISTER("smsreg"),

	BINDPHONE("PhoneBind"),
	
	CHANGEPHONE("ChangePhone");

	private String value;

	private SendSMSCodeTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

package com.melralin.main.model;

import java.io.Serializable;

/**
 * Common head of every server answer: whether the call succeeded, its message and code (the login
 * token on a successful login), a sign and the class name. Models carrying data extend it.
 */
public class ResultModel implements Serializable {
	@com.alibaba.fastjson.annotation.JSONField(name = "result")
	private boolean result;
	@com.alibaba.fastjson.annotation.JSONField(name = "resultstring")
	private String resultString;
	@com.alibaba.fastjson.annotation.JSONField(name = "resultcode")
	private String resultCode;
	@com.alibaba.fastjson.annotation.JSONField(name = "sign")
	private String sign;
	/**
	 * No key pinned: "classname" reaches it by fastjson's case-insensitive match, so a subclass
	 * field bound to "classname" itself keeps the value.
	 */
	private String className;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}

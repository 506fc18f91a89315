/*
 * The constant's name() is the logintype value that UserApi.thirdPartyLogin sends.
 */
package com.melralin.main.model;

/**
 * 第三方登录类型
 */
public enum LoginTypeEnum {
	WEIXIN
}

/*
 * Accepts only strings of exactly eleven digits that start with 1 followed by 3 to 9; null or
 * empty input returns false without running the regex.
 */
package com.melralin.main.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验：11位，以1开头，第二位为3-9
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}

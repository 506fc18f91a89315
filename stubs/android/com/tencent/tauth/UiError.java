// Plain stand-in for the QQ SDK's UiError; the stand-in Tencent reports none.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}

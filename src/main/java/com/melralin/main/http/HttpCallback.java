/*
 * Names the okhttpfinal type e for app code, adding no members of its own.
 */
package com.melralin.main.http;

import cn.finalteam.okhttpfinal.e;

public interface HttpCallback extends e {
}

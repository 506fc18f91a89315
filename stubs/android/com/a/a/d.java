/*
 * Stand-in for an obfuscated logging library (com.a.a, not served here), with the name this
 * app's callers write: d.驶(message) writes a debug message through e, under e's settings.
 */
package com.a.a;

public class d {

    public static void 驶(String message) {
        e.驶(message);
    }
}

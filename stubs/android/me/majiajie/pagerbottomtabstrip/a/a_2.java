/*
 * Stand-in for pagerbottomtabstrip's tab selection listener (not served here), with the names
 * this app's callers write: 驶(index, old) when another tab is selected, 示(index) when the
 * selected tab is tapped again.
 */
package me.majiajie.pagerbottomtabstrip.a;

public interface a_2 {

    void 驶(int index, int old);

    void 示(int index);
}

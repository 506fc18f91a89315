/*
 * Stand-in for okhttpfinal (not served here): the request cycle context. A page implements it and
 * names the key its requests are filed under, so they can be cancelled together through g.
 */
package cn.finalteam.okhttpfinal;

public interface e {
    String 始();
}

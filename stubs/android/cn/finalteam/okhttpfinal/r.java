/*
 * Stand-in for okhttpfinal (not served here): the request parameters as OrderApi2 names them.
 */
package cn.finalteam.okhttpfinal;

public class r extends p {
    public r(e context) {
        super(context);
    }
}

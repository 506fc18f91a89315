/*
 * Stand-in for toolsfinal (not served here): formats a date as "yyyy/MM/dd HH:mm:ss", the form
 * CourseClassFragment parses it back with.
 */
package cn.finalteam.toolsfinal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class b_2 {
    public static String 驶(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}

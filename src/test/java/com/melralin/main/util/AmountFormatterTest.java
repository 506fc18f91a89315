package com.melralin.main.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountFormatterTest {

    /** Server values in thousandths (metres for distances) show with two decimals; empty shows 0.00. */
    @Test
    public void thousandthsShowWithTwoDecimals() {
        assertEquals("123.46", AmountFormatter.formatAmount("123456"));
        assertEquals("1.50", AmountFormatter.formatAmount("1500"));
        assertEquals("0.00", AmountFormatter.formatAmount(""));
        assertEquals("0.00", AmountFormatter.formatAmount("0"));
    }
}

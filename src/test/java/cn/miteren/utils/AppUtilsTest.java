/*
 * Checks that AppUtils.isMobileNumber accepts an eleven-digit number starting with 13 and rejects
 * a seven-digit number and empty input.
 */
package cn.miteren.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void mobileNumber() {
        assertTrue(AppUtils.isMobileNumber("13812345678"));
        assertFalse(AppUtils.isMobileNumber("1381234"));
        assertFalse(AppUtils.isMobileNumber(""));
    }
}

/*
 * Pins each Validator rule with passing and failing cases on either side of its boundary.
 */
package com.brametra.mobile.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form rules: mobile number, whole numbers, password length, height range. */
public class ValidatorTest {

    @Test
    public void formRules() {
        assertTrue(Validator.isPhoneNumber("13812345678"));
        // A number with a leading 2 fails, and so does a ten-digit number.
        assertFalse(Validator.isPhoneNumber("23812345678"));
        assertFalse(Validator.isPhoneNumber("1381234567"));
        assertFalse(Validator.isPhoneNumber(null));

        assertTrue(Validator.isDigits("120"));
        // Only plain unsigned digits count: a decimal point, a minus sign or an empty string each
        // fail.
        assertFalse(Validator.isDigits("12.5"));
        assertFalse(Validator.isDigits("-1"));
        assertFalse(Validator.isDigits(""));

        // Six characters is the shortest password that passes.
        assertFalse(Validator.isPasswordLength("12345"));
        assertTrue(Validator.isPasswordLength("123456"));

        // Accepted status codes run from 0 through 250; 251 and -1 fall outside.
        assertTrue(Validator.isValidStatusCode(0));
        assertTrue(Validator.isValidStatusCode(250));
        assertFalse(Validator.isValidStatusCode(251));
        assertFalse(Validator.isValidStatusCode(-1));
    }
}

package com.alivc.player.signature;

import static org.junit.Assert.assertEquals;

import java.security.SignatureException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureUtilTest {

    @Test
    public void signsWithHmacSha1AsOneLineOfBase64() throws Exception {
        // RFC 2202, HMAC-SHA1 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", SignatureUtil.sign("what do ya want for nothing?", "Jefe"));
    }

    @Test(expected = SignatureException.class)
    public void nullKeyGivesSignatureException() throws Exception {
        SignatureUtil.sign("data", null);
    }
}

/*
 * Checks that a decoder given a token of a single segment reports the format error through the
 * exception manager's listener. It also checks that lookups on that decoder still return empty
 * strings instead of failing.
 */
package com.q1.sdk.common.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.q1.sdk.common.exception.IExceptionListener;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JwtDecoderTest {

    @Test
    public void tokenWithTooFewPartsIsReportedAndDecodesToEmptyParts() {
        List<Object> reported = new ArrayList<>();
        // The listener is a dynamic proxy, so any method of IExceptionListener adds its second
        // argument, the message, to reported. The test reads only the first entry.
        Q1ExceptionManager.getInstance().setExceptionListener((IExceptionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IExceptionListener.class},
                (proxy, method, args) -> reported.add(args[1])));

        JwtDecoder decoder = new JwtDecoder("eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9");

        assertEquals("The token was expected to have 3 parts, but got 1.", reported.get(0));
        assertEquals("", decoder.getJwtEntityValue("sub").asString());
        assertEquals("", decoder.getSignature());
    }
}

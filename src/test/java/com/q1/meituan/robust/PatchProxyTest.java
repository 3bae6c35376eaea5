/*
 * Calls PatchProxy.proxy directly with a recording ChangeQuickRedirect and checks when the
 * redirect runs and what argument array it receives for static and for instance calls.
 */
package com.q1.meituan.robust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * PatchProxy hands a guarded call to the redirect only when it supports the method's number.
 */
public class PatchProxyTest {

    /**
     * Supports method 68 alone and records what it was handed.
     */
    static class Redirect implements ChangeQuickRedirect {
        /**
         * Argument arrays handed to accessDispatch, in call order.
         */
        final List<Object[]> dispatched = new ArrayList<>();

        @Override
        public boolean isSupport(String methodName, Object[] paramsType) {
            // The method number arrives as its decimal string, so the int 68 passed to proxy
            // matches "68" here.
            return "68".equals(methodName);
        }

        @Override
        public Object accessDispatch(String methodName, Object[] paramArrayOfObject) {
            dispatched.add(paramArrayOfObject);
            // Boxed to an Integer, which the first test compares with 7 through
            // PatchProxyResult.result.
            return 7;
        }
    }

    @Test
    public void supportedNumberIsDispatchedAndItsResultStands() {
        Redirect redirect = new Redirect();
        Object receiver = new Object();

        PatchProxyResult staticCall = PatchProxy.proxy(new Object[]{"a", 1}, null, redirect, true, 68,
                new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        PatchProxyResult instanceCall = PatchProxy.proxy(new Object[]{"b"}, receiver, redirect, false, 68,
                new Class[]{String.class}, Integer.TYPE);

        assertTrue(staticCall.isSupported);
        assertEquals(7, staticCall.result);
        assertTrue(instanceCall.isSupported);
        assertArrayEquals(new Object[]{"a", 1}, redirect.dispatched.get(0));
        // an instance method's receiver follows its arguments
        assertArrayEquals(new Object[]{"b", receiver}, redirect.dispatched.get(1));
    }

    @Test
    public void otherNumberOrNoRedirectLeavesTheCallToTheMethod() {
        Redirect redirect = new Redirect();

        // Number 69 is not supported, so the call stays unsupported with a null result and nothing
        // is dispatched.
        PatchProxyResult other = PatchProxy.proxy(new Object[0], null, redirect, true, 69, new Class[0], void.class);
        // A null redirect also leaves the call unsupported.
        PatchProxyResult none = PatchProxy.proxy(new Object[0], null, null, true, 68, new Class[0], void.class);

        assertFalse(other.isSupported);
        assertFalse(none.isSupported);
        assertNull(other.result);
        assertTrue(redirect.dispatched.isEmpty());
    }
}

/*
 * Turns any listener interface into a dynamic proxy that records its latest callback as {method
 * name, first argument} in a shared AtomicReference. await blocks until a callback arrives, checks
 * its name and returns its argument. It then clears the reference, so the next wait needs a fresh
 * callback.
 */
package com.selnenia.shababtv.libcalls;

import com.selnenia.shababtv.AppTestBase;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * A listener of any library interface that keeps the callback it received: {method name, first argument}.
 */
final class Calls {
    private Calls() {
    }

    static <T> T into(Class<T> listener, AtomicReference<Object[]> answer) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
            // Object methods are answered without recording, so they never overwrite a kept
            // callback: equals compares identity, and any other one returns 0.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            answer.set(new Object[]{method.getName(), args == null || args.length == 0 ? null : args[0]});
            return null;
        }));
    }

    /** Waits for the next callback kept in answer, checks its method name and gives its first argument. */
    static Object await(AtomicReference<Object[]> answer, String expected) throws Exception {
        Object[] a = AppTestBase.waitFor(answer::get);
        // Clearing here lets one reference serve a chain of calls, each awaited in turn.
        answer.set(null);
        assertEquals(String.valueOf(a[1]), expected, a[0]);
        return a[1];
    }
}

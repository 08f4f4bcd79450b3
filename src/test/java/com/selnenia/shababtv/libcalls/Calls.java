package com.selnenia.shababtv.libcalls;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A listener of any library interface that keeps the callback it received: {method name, first argument}.
 */
final class Calls {
    private Calls() {
    }

    static <T> T into(Class<T> listener, AtomicReference<Object[]> answer) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            answer.set(new Object[]{method.getName(), args == null || args.length == 0 ? null : args[0]});
            return null;
        }));
    }
}

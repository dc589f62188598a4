/*
 * invoke calls the first public method, inherited ones included, whose name and argument count
 * match. args must be non-null, and exceptions from the call propagate.
 */
package cn.jiguang.share.android.net;

import java.lang.reflect.Method;

/**
 * Loads classes and calls public methods by name.
 */
public class ReflectInvoker {
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Object invoke(Object target, String methodName, Object[] args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}

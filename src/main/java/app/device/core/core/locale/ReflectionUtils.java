package app.device.core.core.locale;

import java.lang.reflect.Method;

/** Calls a static method looked up by class and method name. */
public final class ReflectionUtils {

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}

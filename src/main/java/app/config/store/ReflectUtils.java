/*
 * Looks up three methods of Class once, in the static initializer. findMethod calls two of them
 * reflectively to load a class by name and get one of its declared methods, which it makes
 * accessible. invokeMethod then calls that method on the given object. If any lookup fails, the
 * handle stays null, isReady returns false and findMethod returns null. Errors are printed and
 * become null results rather than being thrown.
 */
package app.config.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.StringTable;

import java.lang.reflect.Method;

public class ReflectUtils {

  public static Method forNameMethod;

  public static Method getDeclaredMethodMethod;

  public static Method getNameMethod;

  static {
    StringTable.decode("");
    try {
      Class<Class> klass = Class.class;
      forNameMethod = klass.getDeclaredMethod(StringTable.decode(""), String.class);
      getDeclaredMethodMethod =
          klass.getDeclaredMethod(StringTable.decode(""), String.class, Class[].class);
      getNameMethod = klass.getDeclaredMethod(StringTable.decode(""), String.class);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * 反射调用方法
   * @param className 包名加限定名
   *
   */
  public static Object invokeMethod(@NonNull Object object, @NonNull String className,
      @NonNull String methodName, Class<?>[] parameterTypes, Object... args) {
    Object result = null;
    try {
      Method method = findMethod(className, methodName, parameterTypes);
      if (method != null) {
        // A null result means one of three things: the method was not found, it threw, or it
        // returned null itself.
        result = method.invoke(object, args);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      result = null;
    }
    return result;
  }

  @Nullable public static Method findMethod(@NonNull String className, @NonNull String methodName,
      Class<?>[] parameterTypes) {
    Method method = null;
    if (isReady()) {
      try {
        // The null receiver means forNameMethod must be a static method of Class that takes one
        // String.
        Class clazz = (Class) forNameMethod.invoke(null, className);
        method = (Method) getDeclaredMethodMethod.invoke(clazz, methodName, parameterTypes);
        method.setAccessible(true);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    return method;
  }

  public static boolean isReady() {
    return forNameMethod != null && getDeclaredMethodMethod != null && getNameMethod != null;
  }
}

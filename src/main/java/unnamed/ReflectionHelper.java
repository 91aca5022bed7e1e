/*
 * Creates objects by reflection from a class name or a Class plus a list of constructor arguments.
 * newInstanceByName resolves the name to a Class and keeps it in classCache, then passes it to
 * newInstanceFromConstructors. That method invokes the first public constructor whose parameter
 * types argsMatch accepts. argsMatch uses toPrimitive so that boxed arguments fit primitive
 * parameters. Both creation methods log any exception through AppLogger and return null instead of
 * throwing.
 */
package unnamed;

import android.util.LruCache;

import java.lang.reflect.Constructor;

public abstract class ReflectionHelper {

    /**
     * Shared by all callers and holds up to 64 resolved classes keyed by name; once the least
     * recently used entry is evicted, that name is loaded again on its next use.
     */
    public static final LruCache<String, Class<?>> classCache = new LruCache<>(64);

    /**
     * 从构造器中实例化类的实例, 参数按顺序排列
     *
     * @param cls            类
     * @param initargs       构造器参数
     * @param <T>            返回类型
     * @param <U>            类
     * @return 实例对象
     */
    public static <T, U> T newInstanceFromConstructors(Class<U> cls, Object... initargs) {
        T result = null;
        try {
            // A null varargs array is treated as a single null argument, so only a one-parameter
            // constructor with a non-primitive type can match it.
            if (initargs == null) {
                initargs = new Object[]{null};
            }
            Constructor<U>[] constructors = (Constructor<U>[]) cls.getConstructors();
            Object finalInitargs = initargs;
            // getConstructors returns only public constructors, in no fixed order, so when several
            // match, which one is invoked is not predictable; if none match, result stays null.
            for (Constructor<U> constructor : constructors) {
                if (argsMatch(constructor.getParameterTypes(), (Object[]) finalInitargs)) {
                    result = (T) constructor.newInstance(initargs);
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.e("Reflect  getInstance Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Java反射机制 获取类 className 的实例.
     *
     * @param className Name of the class of which we need an instance.
     * @param params    的构造函数参数
     * @return 类的新实例
     */
    public static <T> T newInstanceByName(String className, Object... params) {
        T result = null;
        try {
            if (params == null) {
                params = new Object[]{null};
            }
            Class<?> cls = classCache.get(className);
            if (cls == null) {
                // Uses the class loader of the Router's context when a context is set, and falls
                // back to Class.forName when it is not.
                if (Router.INSTANCE.getContext() != null) {
                    ClassLoader classLoader = Router.INSTANCE.getContext().getClassLoader();
                    cls = classLoader.loadClass(className);
                } else {
                    cls = Class.forName(className);
                }
                classCache.put(className, cls);
            }
            result = (T) newInstanceFromConstructors(cls, params);
        } catch (Exception e) {
            AppLogger.INSTANCE.e("Reflect  getInstance Exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * 判断参数正确性
     * 忽略引用类型和基本类型
     */
    public static boolean argsMatch(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> paramType = parameterTypes[i];
            Object arg = args[i];
            Class<?> argType = arg == null ? null : arg.getClass();
            // A null argument fits any reference parameter but no primitive one; otherwise the
            // types match if assignable or if both map to the same primitive: Integer against int
            // gives int == int, while Integer against long fails.
            boolean argIsValid = argType == null ?
                    !paramType.isPrimitive() :
                    paramType == argType ||
                            paramType.isAssignableFrom(argType) ||
                            toPrimitive(paramType) == toPrimitive(argType);
            if (!argIsValid) {
                return false;
            }
        }
        return true;
    }


    /**
     * 基本类型与基本类型包装类型
     */
    public static Class<?> toPrimitive(Class<?> cls) {
        if (cls == Byte.class) {
            return byte.class;
        } else if (cls == Short.class) {
            return short.class;
        } else if (cls == Integer.class) {
            return int.class;
        } else if (cls == Long.class) {
            return long.class;
        } else if (cls == Float.class) {
            return float.class;
        } else if (cls == Double.class) {
            return double.class;
        } else if (cls == Character.class) {
            return char.class;
        } else if (cls == Boolean.class) {
            return boolean.class;
        } else {
            return cls;
        }
    }

}

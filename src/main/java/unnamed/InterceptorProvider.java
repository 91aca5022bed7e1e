/*
 * Shared singleton hook that supplies an OkHttp interceptor. The base method returns null, and
 * both the class and the method can be overridden, so callers must handle null.
 */
package unnamed;

import okhttp3.Interceptor;

/**
 * 拦截器注入提供者
 */
public class InterceptorProvider {

    public static final InterceptorProvider INSTANCE = new InterceptorProvider();

    public static InterceptorProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 默认返回 null，不注入任何拦截器。
     */
    public Interceptor createInterceptor() {
        return null;
    }
}

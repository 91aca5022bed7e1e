package unnamed;

/**
 * The interceptor that a development build adds to debug clients (none by default).
 */
public class DevInterceptorProvider extends InterceptorProvider {

    public static final DevInterceptorProvider INSTANCE = new DevInterceptorProvider();
}

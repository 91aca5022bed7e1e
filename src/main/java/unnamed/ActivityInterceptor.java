/*
 * Calls AppLogger's e with a fixed message, then passes the chain's request to
 * ActivityRouter.route and returns its response; priority 0 goes to the superclass.
 */
package unnamed;

import com.quavalor.hrouter.interceptor.InterceptorChain;
import com.quavalor.hrouter.interceptor.RouterResponse;

public final class ActivityInterceptor extends PrioritizedInterceptor {

    public ActivityInterceptor() {
        super(0);
    }

    @Override
    public RouterResponse intercept(InterceptorChain chain) {
        AppLogger.INSTANCE.e("ActivityInterceptor intercept");
        return ActivityRouter.INSTANCE.route(chain.request());
    }
}

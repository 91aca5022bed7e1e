/*
 * Declares a registry keyed by strings. register takes a key and a Function0 and returns a
 * Registration handle with an unregister call.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface SubscriptionRegistry {

    interface Registration {
        void unregister();
    }

    Map getSubscriptions();

    boolean isRegistered(Object obj);

    Registration register(String str, Function0 function0);

    Object getSubscriber(String str);
}

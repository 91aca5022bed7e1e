/*
 * Creates a Client by building a DefaultClient from the given context, config and callback.
 */
package unnamed;

import android.content.Context;

public abstract class ClientFactory3 {
    public static Client create(Context context, ClientConfig config, ClientCallback callback, ClientLogger logger) {
        return new DefaultClient(context, config, callback);
    }
}

/*
 * Lazily builds one AppContextWrapper on the first call and returns that same object afterwards;
 * getOrCreate is synchronized on INSTANCE, so concurrent first calls create only one wrapper.
 */
package unnamed;

import android.content.Context;

/**
 * Lazily creates one AppContextWrapper bound to the application context and reuses it.
 */
public class AppContextWrapperProvider {

    public static final AppContextWrapperProvider INSTANCE = new AppContextWrapperProvider();

    public AppContextWrapper cached = null;

    public static AppContextWrapper getInstance(Context context) {
        return INSTANCE.getOrCreate(context);
    }

    public final synchronized AppContextWrapper getOrCreate(Context context) {
        if (cached == null) {
            // Falls back to the given context when it has no application context; once cached is
            // set, later context arguments are ignored.
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext()
                    : context;
            cached = new AppContextWrapper(appContext);
        }
        return cached;
    }
}

/*
 * Lazily creates one preferences store per delegate and caches it. getValue treats the receiver as
 * a Context and calls getStore. On first use, getStore builds the store through
 * PreferencesStoreFactory from the serializer, the migrations list the provider returns for the
 * application context, the scope, and a StoreFileFactory that resolves fileName to a file. Later
 * calls return the cached store without locking.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DataStoreDelegate implements zU2 {
    public final String fileName;
    public final WY2 serializer;
    public final Function1 migrationsProvider;
    public final Ca0 scope;
    public final Object lock;
    /**
     * Volatile so that the unlocked read in getStore sees a fully published store.
     */
    public volatile zh0 cachedStore;

    public DataStoreDelegate(String fileName, WY2 serializer, Function1 migrationsProvider, Ca0 scope) {
        this.fileName = fileName;
        this.serializer = serializer;
        this.migrationsProvider = migrationsProvider;
        this.scope = scope;
        this.lock = new Object();
    }

    /**
     * Static accessor that StoreFileFactory uses to read fileName.
     */
    public static final String getFileName(DataStoreDelegate dataStoreDelegate) {
        return dataStoreDelegate.fileName;
    }

    public zh0 getStore(Context context, Ht1 property) {
        zh0 dataStore = this.cachedStore;
        if (dataStore != null) {
            return dataStore;
        }
        // Double-checked: the value is re-read under the lock so that concurrent first callers
        // create only one store.
        synchronized (this.lock) {
            if (this.cachedStore == null) {
                // The application context, not the caller's, is what the migrations provider and
                // the file factory receive.
                Context applicationContext = context.getApplicationContext();
                PreferencesStoreFactory preferencesStoreFactory = PreferencesStoreFactory.INSTANCE;
                WY2 preferencesSerializer = this.serializer;
                Function1 produceMigrations = this.migrationsProvider;
                this.cachedStore = preferencesStoreFactory.create(preferencesSerializer, (List) produceMigrations.invoke(applicationContext), this.scope, new StoreFileFactory(applicationContext, this));
            }
            dataStore = this.cachedStore;
        }
        return dataStore;
    }

    @Override
    public Object getValue(Object thisRef, Ht1 property) {
        return getStore((Context) thisRef, property);
    }
}

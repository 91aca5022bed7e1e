/*
 * Dependency-injection factory that supplies the RemoteConfigManager from AppModule, calling
 * providesRemoteConfigManager again on every get with no caching.
 */
package unnamed;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements Supplier {
    public final AppModule module;

    public RemoteConfigManagerFactory(AppModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(AppModule module) {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(AppModule instance) {
        // The module's result passes through checkNotNullFromProvides, with the message that
        // states the non-null @Provides contract.
        return (RemoteConfigManager) Preconditions3.checkNotNullFromProvides(instance.providesRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(this.module);
    }
}

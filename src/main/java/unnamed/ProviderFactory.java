/*
 * Supplies an HL0 on each get() by passing AppModule.b()'s result to Preconditions3.c, along with
 * the message about null @Provides results.
 */
package unnamed;

public final class ProviderFactory implements BI0 {
    public final AppModule provider;

    public ProviderFactory(AppModule provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(AppModule provider) {
        return new ProviderFactory(provider);
    }

    public static HL0 checkNotNullProvision(AppModule instance) {
        return (HL0) Preconditions3.c(instance.b(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HL0 get() {
        // No caching: each call reaches b() again.
        return checkNotNullProvision(this.provider);
    }
}

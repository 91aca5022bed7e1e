/*
 * Provides the ComponentType from ComponentModule.provideComponent, passed through
 * ComponentLocator.checkNotNull, and asks the module again on each get(). The single shared
 * supplier lives in InstanceHolder and is created when that class is first used.
 */
package unnamed;

public final class ComponentSupplier implements InstanceProvider {
    public static ComponentType provideComponent() {
        return (ComponentType) ComponentLocator.checkNotNull(ComponentModule.provideComponent());
    }

    public static ComponentSupplier getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public ComponentType get() {
        return provideComponent();
    }

    public abstract static class InstanceHolder {
        public static final ComponentSupplier INSTANCE = new ComponentSupplier();

        public static ComponentSupplier getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * Supplier that creates a new Component on each get call. The shared factory instance lives in a
 * nested holder class, so it is built when that holder class is first initialised.
 */
package unnamed;

public final class ComponentFactory2 implements Supplier {
    public abstract static class InstanceHolder {
        public static final ComponentFactory2 INSTANCE = new ComponentFactory2();

        public static ComponentFactory2 getInstance() {
            return INSTANCE;
        }
    }

    public static ComponentFactory2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public ComponentFactory2() {
    }

    public static Component createComponent() {
        return new Component();
    }

    @Override
    public Component get() {
        // Each call returns a new Component; nothing is cached.
        return createComponent();
    }
}

/*
 * Base for a mutable property reference that takes one receiver. Subclasses implement get and set,
 * and invoke forwards to get. computeReflected builds the reflected form through
 * ReflectionFactory, and getDelegate queries that reflected form.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class PropertyReferenceWrapper extends PropertyReferenceBase implements MutableProperty1 {
    public PropertyReferenceWrapper() {
    }

    @Override
    public abstract Object get(Object target);

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionFactory.mutableProperty1(this);
    }

    @Override
    public Property1.Getter getGetter() {
        ((MutableProperty1) getReflected()).getGetter();
        return null;
    }

    @Override
    @SinceKotlin(version = "1.1")
    public Object getDelegate(Object receiver) {
        return ((MutableProperty1) getReflected()).getDelegate(receiver);
    }

    @Override
    public MutableProperty1.Setter getSetter() {
        ((MutableProperty1) getReflected()).getSetter();
        return null;
    }

    public abstract void set(Object target, Object value);

    @Override
    public Object invoke(Object receiver) {
        // Calling the reference as a one-argument function reads the property from that receiver.
        return get(receiver);
    }

    @SinceKotlin(version = "1.1")
    public PropertyReferenceWrapper(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceWrapper(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}

/*
 * Abstract Kotlin property reference that must provide both a getter and a setter. Its
 * constructors pass nothing, a bound receiver, or the receiver with owner class, name, signature
 * and flags to PropertyReference.
 */
package unnamed;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public abstract class PropertyReferenceBase extends PropertyReference implements KProperty {
    @Override
    @NotNull
    public abstract KProperty.Getter getGetter();

    public PropertyReferenceBase() {
    }

    @NotNull
    public abstract Setter getSetter();

    @SinceKotlin(version = "1.1")
    public PropertyReferenceBase(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}

/*
 * Reflected property that is also a no-argument Kotlin function, exposing its delegate and getter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface DelegatedProperty extends ReflectedProperty, Function0 {
    Object getDelegate();

    DelegatedProperty.DelegatedGetter getGetter();

    interface DelegatedGetter extends ReflectedProperty.Getter, Function0 {}
}

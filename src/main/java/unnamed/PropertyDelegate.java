/*
 * Property contract that is also a two-argument function, with a matching Getter type and
 * owner-based delegate lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface PropertyDelegate extends ReflectProperty, Function2<Object, Object, Object> {
	PropertyDelegate.Getter getGetter();

	Object getDelegate(Object owner, Object property);

	interface Getter extends ReflectProperty.Getter, Function2<Object, Object, Object> {
	}
}

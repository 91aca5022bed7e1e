/*
 * Turns two functions into a Converter: convert calls the two-argument one with scope and value,
 * and convertBack calls the one-argument one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class Identity {
    /**
     * Built from the identity functions, so both directions return the value unchanged; identity()
     * returns this one shared instance.
     */
    public static final Converter IDENTITY = createConverter(IdentityFunction2.INSTANCE, IdentityFunction1.INSTANCE);

    public static final Converter createConverter(final Function2 function2, final Function1 function1) {
        return new Converter() {
            @Override
            public Object convert(ConversionScope scope, Object value) {
                return function2.invoke(scope, value);
            }

            @Override
            public Object convertBack(Object value) {
                return function1.invoke(value);
            }
        };
    }

    public static final Converter identity() {
        return IDENTITY;
    }
}

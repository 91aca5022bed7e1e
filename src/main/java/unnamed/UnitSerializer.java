/*
 * Serializer for Kotlin's Unit that delegates encoding, decoding and the descriptor to a
 * SingletonSerializer named "kotlin.Unit"; instance is the shared object.
 */
package unnamed;

import kotlin.Unit;

public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer instance = new UnitSerializer();
    public final SingletonSerializer serializer = new SingletonSerializer("kotlin.Unit", Unit.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        deserializeUnit(decoder);
        // The delegate's decoded value is discarded, and the Unit singleton is returned.
        return Unit.INSTANCE;
    }

    public void deserializeUnit(Decoder decoder) {
        serializer.deserialize(decoder);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Because of the cast, any non-null argument other than a Unit throws ClassCastException.
        serializeUnit(encoder, (Unit) obj);
    }

    public void serializeUnit(Encoder encoder, Unit value) {
        serializer.serialize(encoder, value);
    }
}

/*
 * Serializes a single char through the Encoder/Decoder pair: the shared stateless INSTANCE exposes
 * a fixed primitive CHAR descriptor, reads with decodeChar and writes with encodeChar.
 */
package unnamed;

public final class CharSerializer implements KSerializer {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR.INSTANCE);

    @Override
    public Character deserialize(Decoder decoder) {
        return decoder.decodeChar();
    }

    public void encodeChar(Encoder encoder, char c) {
        encoder.encodeChar(c);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast and unboxing throw ClassCastException for a non-Character argument and
        // NullPointerException for null.
        encodeChar(encoder, (Character) obj);
    }
}

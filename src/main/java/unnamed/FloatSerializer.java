/*
 * Serializer for float values: serialization unboxes any Number to float and writes it through the
 * encoder, and deserialization reads a float from the decoder.
 */
package unnamed;

public final class FloatSerializer implements KSerializer {
    public static final FloatSerializer instance = new FloatSerializer();
    public static final SerialDescriptor descriptor =
            new PrimitiveSerialDescriptor("kotlin.Float", ConnectionState.Closed.instance);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void writeFloat(Encoder2 encoder, float value) {
        encoder.encodeFloat(value);
    }

    @Override
    public Float deserialize(Decoder decoder) {
        return decoder.decodeFloat();
    }

    @Override
    public void serialize(Encoder2 encoder, Object value) {
        // A non-Number value fails the cast; null fails on unboxing.
        writeFloat(encoder, ((Number) value).floatValue());
    }
}

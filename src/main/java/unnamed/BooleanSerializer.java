/*
 * Serializer for boolean values, described as kotlin.Boolean of primitive kind BOOLEAN; the Object
 * overload unboxes and forwards to encodeBoolean, and deserialize boxes what decodeBoolean
 * returns.
 */
package unnamed;

public final class BooleanSerializer implements KSerializer {
   public static final BooleanSerializer INSTANCE = new BooleanSerializer();
   public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN.INSTANCE);

   @Override
   public void serialize(Encoder encoder, Object value) {
      // A non-Boolean value throws ClassCastException, and null throws NullPointerException when
      // it is unboxed.
      this.serialize(encoder, ((Boolean)value).booleanValue());
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public void serialize(Encoder encoder, boolean value) {
      encoder.encodeBoolean(value);
   }

   @Override
   public Boolean deserialize(Decoder decoder) {
      return decoder.decodeBoolean();
   }
}

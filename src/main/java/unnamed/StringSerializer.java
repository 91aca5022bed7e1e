/*
 * Serializer for plain strings: encoding and decoding pass the value straight to the encoder's or
 * decoder's string methods, and the descriptor is a primitive one named "kotlin.String".
 */
package unnamed;

public final class StringSerializer implements KSerializer {
   public static final StringSerializer INSTANCE = new StringSerializer();
   public static final SerialDescriptor descriptor;

   public void encodeString(Encoder encoder, String value) {
      encoder.encodeString(value);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public String deserialize(Decoder decoder) {
      return decoder.decodeString();
   }

   @Override
   public void serialize(Encoder encoder, Object obj) {
      // Any non-String object fails here with a ClassCastException.
      this.encodeString(encoder, (String)obj);
   }

   static {
      descriptor = new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.Cancelled.INSTANCE);
   }
}

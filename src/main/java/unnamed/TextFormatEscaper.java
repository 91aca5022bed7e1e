/*
 * Turns bytes into printable ASCII: common control characters, backslash and both quote marks
 * become backslash escapes, printable ASCII passes through, and every other byte becomes a
 * three-digit octal escape. escapeByteString wraps an rI in the ByteSequence view that the loop
 * reads, and escapeString first converts text with rI.copyFromUtf8.
 */
package unnamed;

/**
 * Provides a utility method to escape text formatted byte strings.
 *
 */
public abstract class TextFormatEscaper {

  /** Wraps a byte string as a {@link ByteSequence} and escapes it. */
  public static String escapeByteString(rI input) {
    return escapeBytes(
        new ByteSequence() {

          @Override
          public int size() {
            return input.size();
          }

          @Override
          public byte byteAt(int offset) {
            return input.byteAt(offset);
          }
        });
  }

  public static String escapeBytes(ByteSequence input) {
    // The capacity equals the input size, which is exact when every byte is printable; escapes
    // make the builder grow.
    StringBuilder builder = new StringBuilder(input.size());
    for (int i = 0; i < input.size(); i++) {
      byte b = input.byteAt(i);
      switch (b) {
        case 0x07: // BEL
          builder.append("\\a");
          break;
        case '\b':
          builder.append("\\b");
          break;
        case '\f':
          builder.append("\\f");
          break;
        case '\n':
          builder.append("\\n");
          break;
        case '\r':
          builder.append("\\r");
          break;
        case '\t':
          builder.append("\\t");
          break;
        case (byte) 0x0b: // VT
          builder.append("\\v");
          break;
        case '\\':
          builder.append("\\\\");
          break;
        case '\'':
          // Both quote styles are escaped, so the output can sit inside either kind of quoted
          // literal.
          builder.append("\\\'");
          break;
        case '"':
          builder.append("\\\"");
          break;

        default:
          // Java bytes are signed, so 0x80 to 0xFF are negative, fail this range check and fall to
          // the octal branch.
          if (b >= 0x20 && b <= 0x7e) {
            builder.append((char) b);
          } else {
            builder.append('\\');
            // Masking drops the sign-extension bits, so byte 0xFF gives \377 ((b>>>6)&3=3,
            // (b>>>3)&7=7, b&7=7), and 0x01 gives \001.
            builder.append((char) ('0' + ((b >>> 6) & 0x3)));
            builder.append((char) ('0' + ((b >>> 3) & 0x7)));
            builder.append((char) ('0' + (b & 0x7)));
          }
          break;
      }
    }
    return builder.toString();
  }

  public interface ByteSequence {
    int size();

    byte byteAt(int offset);
  }

  public static String escapeString(String string) {
    return escapeByteString(rI.copyFromUtf8(string));
  }
}

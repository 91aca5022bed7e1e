package unnamed;

/**
 * Consumes characters until the mode selector picks another mode, then signals the switch. It then
 * writes a length prefix and randomizes every codeword.
 */
public final class AsciiRandomPadEncoder implements Encoder {

  public int getEncodingMode() {
    return 5;
  }

  @Override
  public void encode(EncoderContext context) {

    // Buffer for encoded characters
    StringBuilder buffer = new StringBuilder();

    // The first value in a buffer is reserved to encode buffer length.
    buffer.append('\0');

    while (context.hasMoreCharacters()) {
      buffer.append(context.getCurrentChar());

      context.pos++;

      int newMode = EncodingUtils.selectMode(context.getMessage(), context.pos, getEncodingMode());

      if (newMode != getEncodingMode()) {
        context.signalEncoderChange(0);
        break;
      }
    }

    int textLength = buffer.length() - 1;

    int lengthFieldsSize = 1; // Length byte

    // Raw length + header size
    int currentCapacity = textLength + lengthFieldsSize;

    int currentSize = context.getCodewordCount() + currentCapacity;

    context.updateSymbolInfo(currentSize);

    // Pad when the symbol still has free data capacity
    boolean autoPad = (context.getSymbolInfo().getDataCapacity() - currentSize) > 0;

    if (context.hasMoreCharacters() || autoPad) {
      // The single-byte form holds lengths up to 249. Longer lengths use two bytes: 300 becomes
      // 250 then 50. At 1555 the first byte reaches 255.
      if (textLength <= 249) {
        buffer.setCharAt(0, (char) textLength);
      } else if (textLength <= 1555) {
        buffer.setCharAt(0, (char) ((textLength / 250) + 249));
        buffer.insert(1, (char) (textLength % 250));
      } else {
        // The length prefix is set only when more input follows or the symbol has spare capacity.
        // Otherwise the reserved first char stays 0.
        throw new IllegalStateException("Message length not in valid ranges: " + textLength);
      }
    }

    // Modify all characters
    for (int i = 0, c = buffer.length(); i < c; i++) {
      // Each codeword is randomized by its own 1-based position, because the count grows with
      // every write.
      context.writeCodeword(randomizeCharacter(buffer.charAt(i), context.getCodewordCount() + 1));
    }
  }

  public static char randomizeCharacter(char ch, int codewordIndex) {

    // Formula: ((149 * codewordIndex) % 255 + 1)
    int j = (codewordIndex * 149) % 255 + 1;

    // Add the randomizer value to the char, adjusted for overflow.
    int newVal = ch + j;

    // Keeps the result within 0 to 255. Example: index 1 adds 150, so char 200 becomes 94.
    return (char) (newVal <= 255 ? newVal : newVal - 256);
  }
}

/*
 * Reads one entry of a table of start/end pairs: entry n sits at headerSize + n * 8, and the two
 * 4-byte words there are read in the holder's byte order into the inherited start and end fields.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetPairReader extends BaseOffsetEntry {

    public OffsetPairReader(ByteReader byteReader, ByteOrderHolder byteOrder, long headerSize,
                            int entryNumber) throws IOException {
        ByteBuffer buffer1 = ByteBuffer.allocate(4);
        buffer1.order(byteOrder.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // each entry is two 4-byte words
        long dataStart = headerSize + entryNumber * 8;
        // Example: headerSize 16 and entryNumber 3 put start at offset 40 and end at offset 44.
        this.start = byteReader.readWord(buffer1, dataStart);
        this.end = byteReader.readWord(buffer1, dataStart + 4);
    }
}

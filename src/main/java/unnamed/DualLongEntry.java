/*
 * Reads two consecutive longs, in the byte order the holder selects, into the entry's first and
 * second values.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DualLongEntry extends BaseOffsetEntry {
    public DualLongEntry(ByteReader chunkReader, ByteOrderHolder byteOrderHolder,
                         long offset, int offsetIndex) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(
                byteOrderHolder.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN
        );

        // Each entry spans 16 bytes, so index 2 at offset 100 reads from byte 132, and its second
        // value from byte 140.
        long first = offset + (offsetIndex * 16);
        firstValue = chunkReader.readLong(buffer, first);
        secondValue = chunkReader.readLong(buffer, first + 8);
    }
}

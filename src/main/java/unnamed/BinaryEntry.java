/*
 * Reads one fixed-size record from a binary source into the inherited header fields. The
 * constructor turns a record index into a byte offset, then reads four values at fixed distances
 * inside that record, all through one 8-byte buffer set to the holder's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryEntry extends SegmentHeader {

     public BinaryEntry(ByteReader reader, ByteOrderHolder byteOrderHolder, long binaryOffset) throws IOException {

         ByteBuffer buffer = ByteBuffer.allocate(8);
         buffer.order(byteOrderHolder.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

         // Calculate the starting offset
         binaryOffset = byteOrderHolder.baseOffset + binaryOffset * byteOrderHolder.entrySize;

         // With baseOffset 64, index 2 and entrySize 56 the record starts at 176, so the reads
         // land at 176, 184, 192 and 216.
         this.valueAt0 = reader.readWord(buffer, binaryOffset);
         this.valueAt8 = reader.readLong(buffer, binaryOffset + 8);
         this.valueAt16 = reader.readLong(buffer, binaryOffset + 16);
         this.valueAt40 = reader.readLong(buffer, binaryOffset + 40);

    }
}

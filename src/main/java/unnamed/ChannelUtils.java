/*
 * Copies what a readable channel yields into a file from offset zero in one transferFrom call,
 * forces the data to storage, and closes both channels even when the copy fails.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public abstract class ChannelUtils {
   public static final void transferAndClose(ReadableByteChannel source, FileChannel fileChannel) throws IOException {
      try {
         fileChannel.transferFrom(source, 0L, Long.MAX_VALUE);
         fileChannel.force(false);
      } finally {
         source.close();
         fileChannel.close();
      }

   }
}

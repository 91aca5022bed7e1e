/*
 * Computes a CRC-32 over the bytes of a zip file's central directory. computeZipCrc opens the file
 * read-only, and findEndOfCentralDirectory scans backward from the end for the
 * end-of-central-directory record and reads the directory's size and offset. readCrc then seeks to
 * that offset and checksums exactly that many bytes. I/O errors leave computeZipCrc unchecked
 * through sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public abstract class ZipCrcUtil {
    public static long readCrc(RandomAccessFile zipFile, CentralDirectory dir) throws IOException {
        CRC32 crc32 = new CRC32();
        long bytesRemaining = dir.size;
        zipFile.seek(dir.offset);

        byte[] buffer = new byte[16384];
        // Reads in 16 KB chunks capped at the bytes left, stopping after size bytes or at end of
        // file. A size of 0 makes a zero-length read that returns 0, so the loop breaks and the
        // CRC is 0.
        int read = zipFile.read(buffer, 0, (int) Math.min(buffer.length, bytesRemaining));
        while (read != -1) {
            crc32.update(buffer, 0, read);
            bytesRemaining -= read;
            if (bytesRemaining == 0)
                break;
            read = zipFile.read(buffer, 0, (int) Math.min(buffer.length, bytesRemaining));
        }

        return crc32.getValue();
    }

    public static CentralDirectory findEndOfCentralDirectory(RandomAccessFile zipFile) throws IOException {
        long zipSize = zipFile.length();
        // The 22-byte record without a comment is the latest possible start, so a shorter file
        // cannot hold one.
        long scanOffset = zipSize - ZIP_BLOCK_SIZE;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + zipFile.length());
        }

        // The trailing comment is at most 65535 bytes, which bounds the backward scan. For a
        // 100-byte file, the scan starts at 78 and the stop point clamps to 0.
        long stopOffset = scanOffset - ZIP_MAXIMUM_COMMENT_SIZE - 1;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        // Zip fields are little-endian while readInt reads big-endian, so the signature is
        // byte-swapped once to allow a direct comparison.
        int endSig = Integer.reverseBytes((int) END_OF_CENTRAL_DIRECTORY_SIGNATURE);

        while (true) {
            zipFile.seek(scanOffset);
            if (zipFile.readInt() == endSig) {
                break;
            }

            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Skipping these four 2-byte fields leaves the pointer at the directory size field.
        zipFile.skipBytes(2); // number of this disk
        zipFile.skipBytes(2); // central directory disk
        zipFile.skipBytes(2); // number of central dir entries on disk
        zipFile.skipBytes(2); // total number of central dir entries

        CentralDirectory dir = new CentralDirectory();
        // The same swap applies here, and masking to unsigned 32 bits keeps values above 2^31 from
        // turning negative.
        dir.size = Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL;
        dir.offset = Integer.reverseBytes(zipFile.readInt()) & 0xFFFFFFFFL;

        return dir;
    }

    public static class CentralDirectory {
        public long size;
        public long offset;
    }

    public static long computeZipCrc(File zipFile) {
        try (RandomAccessFile raf = new RandomAccessFile(zipFile, "r")) {
            return readCrc(raf, findEndOfCentralDirectory(raf));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final int ZIP_BLOCK_SIZE = 22;

    public static final int ZIP_MAXIMUM_COMMENT_SIZE = 65535;

    public static final long END_OF_CENTRAL_DIRECTORY_SIGNATURE = 0x06054b50;
}

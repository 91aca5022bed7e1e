/*
 * Gzip-compresses bytes in memory, wrapping any failure in IllegalStateException and closing both
 * streams on either path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    /**
     * Compresses length bytes starting at offset; the range must lie inside the array.
     */
    public static byte[] gzip(byte[] bytes, int offset, int length) {
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(bytes, offset, length);
            // finish writes the gzip trailer, so it must run before toByteArray or the returned
            // bytes would be incomplete.
            gzipStream.finish();
            byte[] byteArray = byteStream.toByteArray();
            try {
                gzipStream.close();
            } catch (Throwable ignored) {
            }
            try {
                byteStream.close();
            } catch (Throwable ignored) {
            }
            return byteArray;
        } catch (Throwable error) {
            try {
                throw new IllegalStateException(error);
            } finally {
                // Release whatever was opened before the failure
                if (gzipStream != null) {
                    try {
                        gzipStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    byteStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Encodes text as UTF-8 and compresses all of it; an encoding failure is also wrapped in
     * IllegalStateException.
     */
    public static byte[] gzipString(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (Throwable error) {
            throw new IllegalStateException(error);
        }
        return gzip(bytes, 0, bytes.length);
    }
}

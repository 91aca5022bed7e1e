package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that first serves bytes from a pooled buffer and then reads from
 * the source stream; the buffer is returned to the pool once it is used up or
 * the stream is closed.
 */
public final class PooledByteArrayInputStream extends InputStream {
    public final InputStream source;
    public byte[] buffer;
    public int position;
    /**
     * limit is an end offset into buffer, not a count. Buffered bytes are buffer[position, limit).
     */
    public final int limit;
    public final Ua1 pool;

    /**
     * @param pool Pool to return the buffer to
     * @param source Stream to read from once the buffer is used up
     * @param buf Buffer to read from
     * @param offset Offset of the first byte to read
     * @param length End offset of the data in the buffer
     */
    public PooledByteArrayInputStream(Ua1 pool, InputStream source, byte[] buf, int offset, int length) {
        this.pool = pool;
        this.source = source;
        buffer = buf;
        position = offset;
        limit = length;
    }

    @Override
    public int available() throws IOException {
            if (buffer != null) {
                return limit - position;
            }
        return source.available();
    }

    /**
     * buffer is cleared before the array goes back to the pool, so repeat calls do nothing and the
     * array is returned at most once. With no pool, the array is simply dropped.
     */
    public final void releaseBuffer() {
        byte[] buf = buffer;
        if (buf != null) {
            buffer = null;
            if (pool != null) {
                pool.r(buf);
            }
        }
    }

    @Override
    public void close() throws IOException {
        releaseBuffer();
        source.close();
    }

    @Override
    public synchronized void mark(int markLimit) {
        // Marks reach only the source. While buffered bytes remain, mark and reset do nothing and
        // markSupported reports false.
        if (buffer == null) {
            source.mark(markLimit);
        }
    }

    @Override
    public boolean markSupported() {
        return (buffer == null) && source.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (buffer != null) {
            int position0 = position;
            position = (position0 + 1);
            byte val = buffer[position0];
            // The buffer is released as soon as its last byte is read, so the next read goes to
            // source.
            if ((position0 + 1) >= limit) {
                releaseBuffer();
            }
            // The mask makes byte 0xFF return 255 rather than -1, which would mean end of stream.
            return val & 0xff;
        }
        return source.read();
    }

    @Override
    public synchronized void reset() throws IOException {
            if (buffer == null) {
                source.reset();
            }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long count = 0;
        if (buffer != null) {
            // With 10 bytes buffered, skip(4) just advances position by 4. skip(15) drains all 10,
            // releases the buffer and asks source to skip 5.
            count = limit - position;
            if (count > byteCount) {
                position += (int) byteCount;
                return byteCount;
            }
            releaseBuffer();
            byteCount -= count;
        }
        if (byteCount > 0) {
            return count + source.skip(byteCount);
        }
        return count;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.buffer != null) {
            int copylength = limit - position;
            // A read never combines buffered and source bytes in one call, so it may return fewer
            // bytes than asked.
            if (length > copylength) {
                length = copylength;
            }
            System.arraycopy(this.buffer, position, buffer, offset, length);
            position += length;

            if (position >= limit) {
                releaseBuffer();
            }
            return length;
        }
        return source.read(buffer, offset, length);
    }
}

/*
 * Buffers bytes in an array borrowed from a BufferPool and passes them to the wrapped stream in
 * chunks. Single-byte and array writes fill the buffer, and each time it becomes exactly full it
 * is written out and count goes back to 0. An array write that arrives while the buffer is empty
 * and is at least the buffer's length goes straight to the wrapped stream. close flushes, closes
 * the wrapped stream, then gives the buffer back to the pool and nulls it, so writes must not
 * follow close.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedOutputStreamWrapper extends OutputStream {
    public final OutputStream out;
    public BufferPool pool;
    public byte[] buffer;
    /**
     * Number of pending bytes at the start of buffer; writes keep it between 0 and buffer.length.
     */
    public int count;

    public BufferedOutputStreamWrapper(OutputStream opensslOut, BufferPool pool) {
        // Uses a default buffer size of 65536 bytes.
        this(opensslOut, pool, 65536);
    }

    public final void flushBuffer() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    public final void flushIfFull() throws IOException {
        // Checks only for exact fullness, because every write copies at most the free space and so
        // never moves count past buffer.length.
        if (this.count == this.buffer.length) {
            flushBuffer();
        }
    }

    public final void releaseBuffer() {
        if (this.buffer != null) {
            this.pool.put(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        // The nested finally blocks close the wrapped stream and return the buffer to the pool
        // even when flushing or closing throws.
        try {
            flush();
        } finally {
            try {
                this.out.close();
            } finally {
                releaseBuffer();
            }
        }
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        this.out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        this.buffer[this.count++] = (byte) b;
        flushIfFull();
    }

    public BufferedOutputStreamWrapper(OutputStream opensslOut, BufferPool pool, int size) {
        super();
        this.out = opensslOut;
        this.pool = pool;
        this.buffer = (byte[]) pool.get(size, byte[].class);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int start, int length) throws IOException {
        int hasBeenCopied = 0;
        do {
            int toCopy;
            // large writes bypass the buffer when it is empty
            if (count == 0 && length - hasBeenCopied >= this.buffer.length) {
                this.out.write(buffer, start + hasBeenCopied, length - hasBeenCopied);
                return;
            } else {
                // Example with a 65536-byte buffer holding 60000 bytes and a 10000-byte write:
                // 5536 bytes are copied and the buffer flushes; on the next pass 4464 bytes
                // remain, fewer than the buffer length, so they are copied into the now empty
                // buffer.
                toCopy = Math.min(length - hasBeenCopied, this.buffer.length - count);
                System.arraycopy(buffer, start + hasBeenCopied, this.buffer, count, toCopy);
                count += toCopy;
                hasBeenCopied += toCopy;
                flushIfFull();
            }
        } while (hasBeenCopied < length);
    }
}

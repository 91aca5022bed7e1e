/*
 * Turns a byte array into a ByteBuffer by wrapping it, so later changes to either one show in
 * both.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements SuspendAction {
    public ByteBuffer toByteBuffer(byte[] value, ConverterOptions converterOptions) {
        return ByteBuffer.wrap(value);
    }

    @Override
    public Object invoke(Object obj, ConverterOptions converterOptions) {
        return toByteBuffer((byte[]) obj, converterOptions);
    }
}

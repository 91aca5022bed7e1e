/*
 * Creates EncoderImpl instances for a fixed set of supported encoding types and hands each one the
 * buffer pool and converter given to the constructor. Any other encoding type is rejected with
 * IllegalArgumentException before an encoder is made.
 */
package unnamed;

import java.util.Set;

public final class EncodingFactory implements EncodingCreator {
    public final BufferPool bufferPool;
    public final Converter converter;
    public final Set encodings;

    public EncodingFactory(Set encodings, BufferPool bufferPool, Converter converter) {
        this.encodings = encodings;
        this.bufferPool = bufferPool;
        this.converter = converter;
    }

    @Override
    public Encoder create(String key, Class type, EncodingType encodingType, Options options) {
        // Only encodingType is checked against the set; the type argument is not used.
        if (!this.encodings.contains(encodingType)) {
            throw new IllegalArgumentException(
                String.format("%s is not supported byt this factory. Supported encodings are: %s.", encodingType, this.encodings)
            );
        }
        return new EncoderImpl(this.bufferPool, key, encodingType, options, this.converter);
    }
}

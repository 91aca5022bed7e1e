/*
 * Transcodes a resource holding a GifBufferSource into a ByteArrayResource by converting its
 * ByteBuffer with BufferConversions.toBytes.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferTransformer implements Transcoder {

    @Override
    public Resource transcode(Resource resource, Options options) {
        GifBufferSource gifDrawable = (GifBufferSource) resource.get();
        ByteBuffer byteBuffer = gifDrawable.getBuffer();
        return new ByteArrayResource(BufferConversions.toBytes(byteBuffer));
    }
}

/*
 * Reads JSON binary values, decoded with the context's Base64 variant, into ByteBuffer objects and
 * reports Binary as the logical type. One path wraps the decoded bytes in a new buffer. The other
 * streams the decoded bytes into a buffer the caller supplies and returns that same buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ByteBufferSerializer extends BaseSerializer {
    private static final long serialVersionUID = 1L;

    public ByteBufferSerializer() {
        super(ByteBuffer.class);
    }

    @Override
    public LogicalType logicalType() {
        return LogicalType.Binary;
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException {
        // The untyped entry point casts intoValue, so an argument that is not a ByteBuffer fails
        // here with ClassCastException.
        return deserialize(p, ctxt, (ByteBuffer) intoValue);
    }

    @Override
    public ByteBuffer deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // wrap gives a buffer backed by the decoded array, with position 0 and limit equal to the
        // number of decoded bytes.
        return ByteBuffer.wrap(p.getBinaryValue());
    }

    public ByteBuffer deserialize(JsonParser p, DeserializationContext ctxt, ByteBuffer intoValue) throws IOException {
        OutputStream out = new ByteBufferOutputStream(intoValue);
        p.readBinaryValue(ctxt.getBase64Variant(), out);
        out.close();
        return intoValue;
    }
}

/*
 * Deserializer that reads nothing from the parser. It reports an input mismatch with its stored
 * message to the context and returns null if that call returns. The one-argument constructor uses
 * Object.class as the handled type.
 */
package unnamed;

import java.io.IOException;

public class MismatchDeserializer extends TypedDeserializer {
    private static final long serialVersionUID = 1L;

    protected final String _message;

    public MismatchDeserializer(String message) {
        this(Object.class, message);
    }

    public MismatchDeserializer(Class<?> cls, String message) {
        super(cls);
        this._message = message;
    }

    @Override
    public Object deserialize(En1 p, DeserializationCtx ctxt) throws IOException {
        ctxt.reportInputMismatch(this, _message);
        return null;
    }
}

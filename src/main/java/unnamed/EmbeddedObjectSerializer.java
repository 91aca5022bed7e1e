/*
 * Writes EmbeddedObject values by letting each object write itself to the output, with a type-id
 * prefix and suffix around it when polymorphic type info is needed. The Object-typed overrides
 * cast and hand off to the typed methods, and schema and format-visitor callers are told only that
 * the value can be anything.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.lang.reflect.Type;

public class EmbeddedObjectSerializer extends ValueSerializerBase
{
    public EmbeddedObjectSerializer() {
        // The raw Class cast is needed because Class<EmbeddedObject> cannot be cast to
        // Class<Object> directly.
        super((Class<Object>) (Class) EmbeddedObject.class);
    }
    
    public void serialize(final EmbeddedObject embeddedObject, final JsonParser2 jsonParser2, final SerializerProvider serializerProvider) throws IOException {
        embeddedObject.writeTo(jsonParser2);
    }
    
    public final void serializeWithType(final EmbeddedObject embeddedObject, final JsonParser2 jsonParser2, final SerializerProvider serializerProvider, final TypeSerializer typeSerializer) throws IOException {
        // The prefix is written first and its returned id is handed to writeTypeSuffix, so the
        // suffix closes the same wrapper that was opened around the body.
        final WritableTypeId typeId = typeSerializer.writeTypePrefix(jsonParser2, typeSerializer.typeId((Object)embeddedObject, TypeContext.VALUE_EMBEDDED_OBJECT));
        this.serialize(embeddedObject, jsonParser2, serializerProvider);
        typeSerializer.writeTypeSuffix(jsonParser2, typeId);
    }

    @Override
    public void serialize(final Object value, final JsonParser2 jsonParser2, final SerializerProvider serializerProvider) throws IOException {
        // A value that is not an EmbeddedObject fails here with ClassCastException.
        this.serialize((EmbeddedObject) value, jsonParser2, serializerProvider);
    }

    @Override
    public void serializeWithType(final Object value, final JsonParser2 jsonParser2, final SerializerProvider serializerProvider, final TypeSerializer typeSerializer) throws IOException {
        this.serializeWithType((EmbeddedObject) value, jsonParser2, serializerProvider, typeSerializer);
    }
    
    @Override
    public void acceptJsonFormatVisitor(final FormatVisitor formatVisitor, final JavaType javaType) throws FormatVisitorException {
        formatVisitor.visitAny(javaType);
    }
    
    @Override
    public SchemaNode getSchema(final SerializerProvider serializerProvider, final Type type) {
        return this.createSchemaNode("any", true);
    }
}

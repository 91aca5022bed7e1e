/*
 * A base for Jackson serializers that write a value as one JSON string, the result of
 * valueToString; subclasses supply only that conversion. The same string decides emptiness, and
 * the schema and format visitor both report a string type.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class StringLikeSerializer extends eJ3 {
    public StringLikeSerializer(Class<?> cls) {
        super(cls, false);
    }

    @Override
    public void acceptJsonFormatVisitor(an1 visitor, JavaType javaType) throws on1 {
        visitStringFormat(visitor, javaType);
    }

    @Override
    public rn1 getSchema(Vd3 provider, Type typeHint) throws on1 {
        return createSchemaNode("string", true);
    }

    @Override
    public void serialize(Object value, cn1 jg, Vd3 prov) throws IOException {
        jg.F0(valueToString(value));
    }

    public abstract String valueToString(Object value);

    @Override
    public boolean isEmpty(Vd3 provider, Object value) {
        // Empty means the converted string has length zero, so valueToString must not return null
        // here or isEmpty throws.
        return valueToString(value).isEmpty();
    }

    @Override
    public void serializeWithType(Object value, cn1 g, Vd3 provider, M74 typeSer) throws IOException {
        // The type id is built from the value with the VALUE_STRING token and handed back to
        // typeSer after serialize, so the value is written between these two calls.
        Lt4 typeId = typeSer.g(g, typeSer.d(value, co1.VALUE_STRING));
        serialize(value, g, provider);
        typeSer.h(g, typeId);
    }
}

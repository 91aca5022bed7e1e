/*
 * Base for writing type information with Jackson's polymorphic handling. d builds a
 * TypeSerializationInfo for a value and fills in how the type is included, based on the
 * JsonTypeInfo.As value from c(). e and f reuse d and then set a type id or a type class on the
 * record.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

public abstract class TypeSerializer {

    public TypeSerializationInfo d(Object value, TypeContext context) {
        TypeSerializationInfo typeInfo = new TypeSerializationInfo(value, context);
        // The three property styles map to payload, parent and metadata properties and copy
        // getPropertyName(); the two wrapper styles set no name. Any other value calls
        // Errors.unknownInclusion and, if that returns, leaves inclusion as the constructor set
        // it. A null from c() throws NullPointerException.
        switch(this.c()) {
            case EXISTING_PROPERTY:
                typeInfo.inclusion = TypeSerializationInfo.Inclusion.PAYLOAD_PROPERTY;
                typeInfo.propertyName = getPropertyName();
                break;
            case EXTERNAL_PROPERTY:
                typeInfo.inclusion = TypeSerializationInfo.Inclusion.PARENT_PROPERTY;
                typeInfo.propertyName = getPropertyName();
                break;
            case PROPERTY:
                typeInfo.inclusion = TypeSerializationInfo.Inclusion.METADATA_PROPERTY;
                typeInfo.propertyName = getPropertyName();
                break;
            case WRAPPER_ARRAY:
                typeInfo.inclusion = TypeSerializationInfo.Inclusion.WRAPPER_ARRAY;
                break;
            case WRAPPER_OBJECT:
                typeInfo.inclusion = TypeSerializationInfo.Inclusion.WRAPPER_OBJECT;
                break;
            default:
                Errors.unknownInclusion();
                break;
        }

        return typeInfo;
    }

    public TypeSerializationInfo e(Object value, TypeContext context, Object typeId) {
        TypeSerializationInfo typeInfo = this.d(value, context);
        typeInfo.typeId = typeId;
        return typeInfo;
    }

    public TypeSerializationInfo f(Object value, Class typeClass, TypeContext context) {
        TypeSerializationInfo typeInfo = this.d(value, context);
        typeInfo.typeClass = typeClass;
        return typeInfo;
    }

    public abstract TypeSerializer forProperty(hx property);

    public abstract String getPropertyName();

    public abstract JsonTypeInfo.As c();

    public abstract TypeSerializationInfo g(JsonParser2 generator, TypeSerializationInfo typeInfo) throws IOException;

    public abstract TypeSerializationInfo h(JsonParser2 generator, TypeSerializationInfo typeInfo) throws IOException;
}

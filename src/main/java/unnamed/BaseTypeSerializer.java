/*
 * Base for type descriptors that keeps a Jackson JavaType and a TypeContext2; onTypeResolved does
 * nothing, and describeRawType calls describe with null and the raw class.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

public abstract class BaseTypeSerializer implements TypeDescriptor {
    public final JavaType javaType;
    public final TypeContext2 typeContext;

    public BaseTypeSerializer(JavaType type, TypeContext2 context) {
        javaType = type;
        typeContext = context;
    }

    @Override
    public void onTypeResolved(JavaType type) {
    }

    @Override
    public String describeRawType() {
        return describe(null, javaType.getRawClass());
    }
}

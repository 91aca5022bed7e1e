/*
 * Contract for building Jackson JavaTypes from a TypeContext2 and for transforming objects, with
 * an empty abstract base.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

public interface TypeResolver {

    JavaType constructType(TypeContext2 typeContext);

    JavaType constructSpecializedType(TypeContext2 typeContext);

    Object transform(Object object);

    abstract class AbstractTypeResolver implements TypeResolver {}
}

/*
 * Abstract hooks that map a type description or a JavaType to a JavaType under a resolver config.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

public abstract class TypeMappingResolver
{
    public abstract JavaType resolveAbstractType(ResolverConfig config, TypeDescription type);

    public abstract JavaType findTypeMapping(ResolverConfig config, JavaType type);
}

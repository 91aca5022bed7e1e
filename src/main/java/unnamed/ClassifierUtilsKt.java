/*
 * Attaches a ClassId to a SerialDescriptor by wrapping it, reads it back through any chain of
 * DelegatingDescriptor layers, and uses it to find a replacement descriptor through a Handle's
 * serializer lookup.
 */
package unnamed;

public abstract class ClassifierUtilsKt {
    public static final ClassId getClassId(SerialDescriptor serialDescriptor) {
        return serialDescriptor instanceof ClassIdDescriptorWrapper ? ((ClassIdDescriptorWrapper) serialDescriptor).classId : serialDescriptor instanceof DelegatingDescriptor ? getClassId(((DelegatingDescriptor) serialDescriptor).getOriginal()) : null;
    }

    /**
     * Returns null when the descriptor carries no ClassId or when no serializer is found for it.
     */
    public static final SerialDescriptor resolveDescriptor(Handle handle, SerialDescriptor serialDescriptor) {
        KSerializer serializer;
        ClassId classId = getClassId(serialDescriptor);
        if (classId == null || (serializer = Handle.findSerializer(handle, classId, null, 2, null)) == null) {
            return null;
        }
        return serializer.getDescriptor();
    }

    public static final SerialDescriptor wrapWithClassId(SerialDescriptor serialDescriptor, ClassId classId) {
        return new ClassIdDescriptorWrapper(serialDescriptor, classId);
    }
}

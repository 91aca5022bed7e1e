/*
 * Serializer for values of an open base class, with a descriptor built only on the first
 * getDescriptor call. That descriptor has the polymorphic kind, gets its elements and annotations
 * from PolymorphicDescriptorBuilder, and is wrapped with the base ClassId. The second constructor
 * replaces the empty annotation list after this(baseClass) returns. Because the descriptor is
 * built on demand, the builder still sees those annotations when getDescriptor is first called
 * after construction.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PolymorphicSerializer extends AbstractSerializer {
    @NotNull
    public final ClassId baseClass;
    @NotNull
    public List annotations;
    @NotNull
    public final Lazy descriptor;

    @Override
    @NotNull
    public ClassId getBaseClass() {
        return this.baseClass;
    }

    public PolymorphicSerializer(@NotNull ClassId baseClass) {
        this.baseClass = baseClass;
        this.annotations = CollectionUtils.emptyList();
        final class DescriptorInitializer extends LambdaBase implements Function0 {
            DescriptorInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final SerialDescriptor invoke() {
                return ClassifierUtilsKt.wrapWithClassId(SerialDescriptorBuilders.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.Companion.INSTANCE, new SerialDescriptor[0], new PolymorphicDescriptorBuilder(PolymorphicSerializer.this)), PolymorphicSerializer.this.getBaseClass());
            }
        }
        // The initializer goes to LazyFactory.lazy in PUBLICATION mode instead of running here, so
        // construction builds no descriptor.
        this.descriptor = LazyFactory.lazy(LazyMode.PUBLICATION, new DescriptorInitializer());
    }

    public static final List getAnnotations(PolymorphicSerializer serializer) {
        // PolymorphicDescriptorBuilder reads the current list through this method at build time.
        return serializer.annotations;
    }

    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return (SerialDescriptor)this.descriptor.getValue();
    }

    @Override
    @NotNull
    public String toString() {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + this.getBaseClass() + ')';
    }

    public PolymorphicSerializer(@NotNull ClassId baseClass, @NotNull Annotation[] classAnnotations) {
        this(baseClass);
        // Replaces the empty list set by the delegated constructor with a list made from
        // classAnnotations.
        this.annotations = ArrayCopies.toList(classAnnotations);
    }
}

/*
 * Builder lambda that PolymorphicSerializer passes to buildDescriptor. It adds a "type" element
 * taken from the PlaceholderObject serializer and a "value" element named after the base class's
 * simple name, then copies the serializer's annotations onto the descriptor.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PolymorphicDescriptorBuilder extends LambdaBase implements Function1 {
   final PolymorphicSerializer serializer;

   public PolymorphicDescriptorBuilder(PolymorphicSerializer serializer) {
      super(1);
      this.serializer = serializer;
   }

   @Override
   public Object invoke(Object builder) {
      // The generic entry point casts its argument and delegates, then returns Unit as Function1
      // requires.
      this.invoke((ClassSerialDescriptorBuilder)builder);
      return Unit.INSTANCE;
   }

   public final void invoke(@NotNull ClassSerialDescriptorBuilder builder) {
      ClassSerialDescriptorBuilder.element(builder, "type", BuiltinSerializersKt.serializer(PlaceholderObject.INSTANCE).getDescriptor(), null, false, 12, null);
      // For example, a base class with simple name Shape gives the value descriptor the name
      // kotlinx.serialization.Polymorphic<Shape>.
      ClassSerialDescriptorBuilder.element(builder, "value", SerialDescriptorBuilders.buildDescriptorWithDefaults("kotlinx.serialization.Polymorphic<" + this.serializer.getBaseClass().getSimpleName() + '>', SerialKind.Companion.INSTANCE, new SerialDescriptor[0], null, 8, null), null, false, 12, null);
      // Annotations are read when the descriptor is built, not when the serializer is constructed.
      builder.setAnnotations(PolymorphicSerializer.getAnnotations(this.serializer));
   }
}

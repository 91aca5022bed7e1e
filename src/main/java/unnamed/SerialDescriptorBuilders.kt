/*
 * Factory functions that reject blank serial names and then build SerialDescriptor instances. The
 * class and general builders both run the caller's lambda on a ClassSerialDescriptorBuilder, take
 * the element count from the names it collected, and copy the vararg type parameters into a list.
 * Class-kind descriptors must come from buildClassDescriptor, because buildDescriptor refuses
 * StructureKind.CLASS.
 */
package unnamed

object SerialDescriptorBuilders {

    @JvmStatic
    fun primitiveDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        return PrimitiveDescriptors.create(serialName, kind)
    }

    @JvmStatic
    fun buildClassDescriptor(
        serialName: String,
        vararg typeParameters: SerialDescriptor,
        builderAction: ClassSerialDescriptorBuilder.() -> Unit = {}
    ): SerialDescriptor {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        // The builder lambda runs to completion before the descriptor is created, so elements
        // added after this point are not counted.
        val builder = ClassSerialDescriptorBuilder(serialName).apply(builderAction)
        return SerialDescriptorImpl(
            serialName = serialName,
            kind = StructureKind.CLASS,
            elementsCount = builder.elementNames.size,
            typeParameters = typeParameters.toList(),
            builder = builder
        )
    }

    @JvmStatic
    fun buildDescriptor(
        serialName: String,
        kind: SerialKind,
        vararg typeParameters: SerialDescriptor,
        builderAction: ClassSerialDescriptorBuilder.() -> Unit = {}
    ): SerialDescriptor {
        require(!serialName.isBlank()) { "Blank serial names are prohibited" }
        // A non-blank name with a kind of CLASS still fails here, with an IllegalArgumentException
        // carrying this message.
        require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

        val builder = ClassSerialDescriptorBuilder(serialName).apply(builderAction)
        return SerialDescriptorImpl(
            serialName = serialName,
            kind = kind,
            elementsCount = builder.elementNames.size,
            typeParameters = typeParameters.toList(),
            builder = builder
        )
    }
}

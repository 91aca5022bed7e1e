/*
 * Describes a serializable value that is marked inline and has exactly one element. Equality is
 * structural: serial name, type parameter descriptors, and each element's serial name and kind.
 */
package unnamed

internal class InlineClassDescriptor(
    name: String,
    generatedSerializer: GeneratedSerializer<*>
) : PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {

    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineClassDescriptor) return false
        if (serialName != other.serialName) return false
        // Since the type check above passed and this class cannot be subclassed, other.isInline is
        // always true here, so only the type parameter descriptors decide.
        if (!(other.isInline && typeParameterDescriptors.contentEquals(other.typeParameterDescriptors))) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = super.hashCode() * 31
}

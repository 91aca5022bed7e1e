/*
 * Both extensions apply the same test: the descriptor is inline and equals the descriptor of the
 * UInt, ULong, UByte or UShort serializer.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal val inlineClassDescriptors = setOf(
    UInt.serializer().descriptor,
    ULong.serializer().descriptor,
    UByte.serializer().descriptor,
    UShort.serializer().descriptor,
)

val SerialDescriptor.isUnsignedInlineClass
    get() = isInline && this in inlineClassDescriptors
internal val SerialDescriptor.isBuiltinInlineClass: Boolean
    get() = isInline && this in inlineClassDescriptors

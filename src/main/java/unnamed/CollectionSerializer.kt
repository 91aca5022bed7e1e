/*
 * Writes a collection as a sized structure of elements through one element serializer, and
 * rebuilds it by decoding each element at its index and passing it to insertElement on a builder.
 * Subclasses supply the descriptor, size, iterator and insertion; decoding reaches insertElement
 * through readAll or readElement.
 */
package unnamed

sealed class CollectionSerializer<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>
) : SerializerBase<Element, Collection, Builder>() {

    abstract override val descriptor: SerialDescriptor

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // Exactly size elements are pulled from the iterator, at indices 0 to size-1, so the
        // iterator must yield at least collectionSize items.
        repeat(size) {
            composite.encodeSerializableElement(descriptor, it, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    final override fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // A negative size means the length is unknown; with startIndex 3 and size 2, indices 3 and
        // 4 are read.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        repeat(size) {
            readElement(decoder, startIndex + it, builder, false)
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        insertElement(builder, index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))
    }

    abstract fun insertElement(builder: Builder, index: Int, element: Element)

}

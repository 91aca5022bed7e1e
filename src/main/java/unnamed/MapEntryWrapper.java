/*
 * Holds the key and value wire types and defaults of one map entry and encodes entries as a nested
 * message: the key goes in field 1 and the value in field 2, each written or sized through
 * FieldCodecs. computeMessageSize adds the outer tag and length prefix to the entry size for the
 * field that holds the map.
 */
package unnamed;

public class MapEntryWrapper {

    public final MapEntryMetadata metadata;

    public final Object key;

    public final Object value;

    public static class MapEntryMetadata {
        public final WireTypes.Type keyType;
        public final Object keyDefault;
        public final WireTypes.Type valueType;
        public final Object valueDefault;

        public MapEntryMetadata(WireTypes.Type keyType, Object keyDefault, WireTypes.Type valueType, Object valueDefault) {
            this.keyType = keyType;
            this.keyDefault = keyDefault;
            this.valueType = valueType;
            this.valueDefault = valueDefault;
        }
    }

    public MapEntryWrapper(WireTypes.Type keyType, Object keyDefaultValue, WireTypes.Type valueType, Object valueDefaultValue) {
        this.metadata = new MapEntryMetadata(keyType, keyDefaultValue, valueType, valueDefaultValue);
        // A new wrapper's key and value are the given defaults; nothing here replaces them.
        this.key = keyDefaultValue;
        this.value = valueDefaultValue;
    }

    public static MapEntryWrapper newInstance(WireTypes.Type keyType, Object keyDefaultValue, WireTypes.Type valueType, Object valueDefaultValue) {
        return new MapEntryWrapper(keyType, keyDefaultValue, valueType, valueDefaultValue);
    }

    /**
     * The key is always written before the value, in fields 1 and 2 with their metadata types.
     */
    public static void writeEntryTo(CodedWriter output, MapEntryMetadata metadata, Object key, Object value) {
        FieldCodecs.writeField(output, metadata.keyType, 1, key);
        FieldCodecs.writeField(output, metadata.valueType, 2, value);
    }

    public int computeMessageSize(int fieldNumber, Object key, Object value) {
        int entrySize = computeEntrySize(metadata, key, value);
        // The entry size is only the body; the outer field also needs its tag size and a length
        // prefix. For example, a 10-byte entry in field 3 gives the tag size of field 3 plus the
        // prefixed size of 10.
        return CodedWriter.computeTagSize(fieldNumber) + CodedWriter.computeLengthPrefixedSize(entrySize);
    }

    public static int computeEntrySize(MapEntryMetadata metadata, Object key, Object value) {
        int keySize = FieldCodecs.computeSize(metadata.keyType, 1, key);
        int valueSize = FieldCodecs.computeSize(metadata.valueType, 2, value);
        return keySize + valueSize;
    }

    public MapEntryMetadata getMetadata() {
        return metadata;
    }
}

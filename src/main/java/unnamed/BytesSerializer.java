/*
 * Serializes byte arrays one element at a time on top of ArrayValueSerializer, through a shared
 * INSTANCE. Decoding wraps an array in a ByteAccumulator and appends each decoded byte to it.
 * Encoding writes the first i bytes as indexed byte elements under this serializer's descriptor.
 * The Object-typed overrides only cast and delegate to the typed methods.
 */
package unnamed;

public final class BytesSerializer extends ArrayValueSerializer implements ValueSerializer {

    public static final BytesSerializer INSTANCE = new BytesSerializer();

    public BytesSerializer() {
        super(StandardSerializers.serializer(SharedInstance3.INSTANCE));
    }

    public int sizeOf(byte[] bArr) {
        return bArr.length;
    }

    @Override
    public byte[] createEmpty() {
        return new byte[0];
    }

    /**
     * Each call decodes the single byte at element index i and appends it to the accumulator.
     */
    public void readFrom(StructureDecoder decoder, int i, ByteAccumulator byteArrayBuilder, boolean z) {
        byteArrayBuilder.append(decoder.decodeByteElement(this.getDescriptor(), i));
    }

    public ByteAccumulator wrap(byte[] bArr) {
        return new ByteAccumulator(bArr);
    }

    /**
     * Encodes only the first i elements; an i larger than the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void writeTo(StructureEncoder compositeEncoder, byte[] bArr, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            compositeEncoder.encodeByteElement(this.getDescriptor(), i2, bArr[i2]);
        }
    }

    @Override
    public void readEntry(StructureDecoder compositeDecoder, int i, Object obj, boolean z) {
        this.readFrom(compositeDecoder, i, (ByteAccumulator) obj, z);
    }

    @Override
    public Object toBuffer(Object obj) {
        return this.wrap((byte[]) obj);
    }

    @Override
    public int getSize(Object obj) {
        return this.sizeOf((byte[]) obj);
    }

    @Override
    public void writeEntries(StructureEncoder compositeEncoder, Object obj, int i) {
        this.writeTo(compositeEncoder, (byte[]) obj, i);
    }

}

/*
 * Reads and writes bit fields in a byte array, high bit first, through a cursor made of a byte
 * index plus a bit offset. Writes replace only the bits they cover and keep the bits around them.
 * Byte-level reads and skips, and getBytePosition, require the cursor to sit on a byte boundary.
 */
package unnamed;

import java.nio.charset.Charset;

public final class BitStream {
    /**
     * Offset 0 to 7 of the next bit within buffer[bytePos]; 0 is the high bit, mask 128.
     */
    public int bitPos;
    public int bytePos;
    public byte[] buffer;
    /**
     * Count of valid bytes, which may be below buffer.length.
     */
    public int limit;

    public BitStream() {
        this.buffer = ByteUtils.EMPTY_BYTES;
    }

    public BitStream(byte[] bArr) {
        this(bArr, bArr.length);
    }

    public BitStream(byte[] bArr, int i) {
        this.buffer = bArr;
        this.limit = i;
    }

    // The position must lie inside the buffer, or exactly at its end on a byte boundary.
    public final void checkInvariants() {
        boolean z = true;
        int i = this.bytePos;
        if (i < 0 || (i >= this.limit && (i != this.limit || this.bitPos != 0))) {
            z = false;
        }
        Assertions.checkState(z);
    }

    public int bitsRemaining() {
        return ((this.limit - this.bytePos) * 8) - this.bitPos;
    }

    public void alignToByte() {
        if (this.bitPos == 0) {
            return;
        }
        this.bitPos = 0;
        this.bytePos++;
        checkInvariants();
    }

    public int getBytePosition() {
        Assertions.checkState(this.bitPos == 0);
        return this.bytePos;
    }

    public int getBitPosition() {
        return (this.bytePos * 8) + this.bitPos;
    }

    public void writeBits(int i, int i2) {
        // The guard matters because 1 << 32 is 1 in Java, so a 32-bit mask would clear every bit.
        if (i2 < 32) {
            i &= (1 << i2) - 1;
        }
        // min bits fit in the current byte, and i4 of its low bits stay after them. Example: at
        // bitPos 3, writing the 7 bits 1011001 puts 10110 in the low five bits and leaves 2 bits.
        int min = Math.min(8 - this.bitPos, i2);
        int i3 = this.bitPos;
        int i4 = (8 - i3) - min;
        // Keeps the bits before and after the written range in the first byte.
        int i5 = (65280 >> i3) | ((1 << i4) - 1);
        byte[] bArr = this.buffer;
        int i6 = this.bytePos;
        int i7 = i2 - min;
        bArr[i6] = (byte) ((bArr[i6] & i5) | (i >>> i7 << i4));
        int i8 = i6 + 1;
        while (i7 > 8) {
            this.buffer[i8] = (byte) (i >>> (i7 - 8));
            i7 -= 8;
            i8++;
        }
        // The final 0 to 8 bits fill the top of the next byte and keep its low i9 bits. In the
        // example the next byte starts with 01, and skipBits(7) ends at bitPos 2.
        int i9 = 8 - i7;
        int i10 = (1 << i9) - 1;
        byte[] bArr2 = this.buffer;
        bArr2[i8] = (byte) ((bArr2[i8] & i10) | ((i & ((1 << i7) - 1)) << i9));
        skipBits(i2);
        checkInvariants();
    }

    public boolean readBit() {
        boolean z = (this.buffer[this.bytePos] & (128 >> this.bitPos)) != 0;
        skipBit();
        return z;
    }

    public int readBits(int i) {
        // Needed because for i = 0 the mask -1 >>> 32 is -1, since shift counts use only 5 bits.
        if (i == 0) {
            return 0;
        }
        // bitPos is pushed past the field's end, and each whole byte crossed is shifted into i4.
        // Example: at bitPos 5, reading 6 bits makes bitPos 11 and puts byte0 << 3 into i4. byte1
        // >> 5 then adds 3 bits, the mask drops byte0's first 5 bits, and bitPos ends at 3.
        this.bitPos += i;
        int i2 = this.bitPos;
        int i4 = 0;
        while (i2 > 8) {
            i2 -= 8;
            this.bitPos = i2;
            i4 |= (this.buffer[this.bytePos] & 255) << i2;
            this.bytePos++;
        }
        byte[] bArr = this.buffer;
        int i3 = this.bytePos;
        int i5 = (-1 >>> (32 - i)) & (i4 | ((bArr[i3] & 255) >> (8 - i2)));
        // A field that ends on a byte edge leaves bitPos at 8, so the cursor moves here to the
        // next byte.
        if (i2 == 8) {
            this.bitPos = 0;
            this.bytePos = i3 + 1;
        }
        checkInvariants();
        return i5;
    }

    public void readBytes(byte[] bArr, int i, int i2) {
        int i3 = (i2 >> 3) + i;
        int i4 = i;
        // Each whole output byte joins the current byte shifted left by bitPos with the next
        // byte's top bitPos bits.
        while (i4 < i3) {
            byte[] bArr2 = this.buffer;
            int i5 = this.bytePos;
            this.bytePos = i5 + 1;
            bArr[i4] = (byte) (bArr2[i5] << this.bitPos);
            bArr[i4] = (byte) ((((this.buffer[this.bytePos] & 255) >> (8 - this.bitPos)) | bArr[i4]) & 255);
            i4++;
        }
        int i6 = i2 & 7;
        if (i6 == 0) {
            return;
        }
        // The i2 & 7 leftover bits go into the top of bArr[i3]; the 255 >> i6 mask keeps its low
        // bits.
        byte b = (byte) (bArr[i3] & (255 >> i6));
        bArr[i3] = b;
        int i7 = this.bitPos;
        // Crossing a byte edge sets bitPos negative, so adding i6 gives the number of bits taken
        // from the next byte; bitPos 6 with 4 bits gives -2, then 2.
        if (i7 + i6 > 8) {
            bArr[i3] = (byte) ((((this.buffer[this.bytePos] & 255) << i7) | b) & 255);
            this.bitPos = i7 - 8;
            this.bytePos++;
        }
        int i8 = this.bitPos + i6;
        this.bitPos = i8;
        byte[] bArr3 = this.buffer;
        int i9 = this.bytePos;
        bArr[i3] = (byte) (((byte) (((bArr3[i9] & 255) >> (8 - i8)) << (8 - i6))) | bArr[i3]);
        if (i8 == 8) {
            this.bitPos = 0;
            this.bytePos = i9 + 1;
        }
        checkInvariants();
    }

    public long readLong(int i) {
        // Longer fields read the leading i - 32 bits and then the last 32, in stream order, before
        // ByteUtils.toLong joins them.
        return i <= 32 ? ByteUtils.toUnsignedLong(readBits(i)) : ByteUtils.toLong(readBits(i - 32), readBits(32));
    }

    public void readAlignedBytes(byte[] bArr, int i, int i2) {
        Assertions.checkState(this.bitPos == 0);
        System.arraycopy(this.buffer, this.bytePos, bArr, i, i2);
        this.bytePos += i2;
        checkInvariants();
    }

    public String readString(int i, Charset charset) {
        byte[] bArr = new byte[i];
        readAlignedBytes(bArr, 0, i);
        return new String(bArr, charset);
    }

    public void resetFrom(ByteSource byteSource) {
        setBuffer(byteSource.getData(), byteSource.limit());
        setBitPosition(byteSource.getPosition() * 8);
    }

    public void reset(byte[] bArr) {
        setBuffer(bArr, bArr.length);
    }

    public void setBuffer(byte[] bArr, int i) {
        this.buffer = bArr;
        this.bytePos = 0;
        this.bitPos = 0;
        this.limit = i;
    }

    public void setBitPosition(int i) {
        int i2 = i / 8;
        this.bytePos = i2;
        this.bitPos = i - (i2 * 8);
        checkInvariants();
    }

    public void skipBit() {
        int i = this.bitPos + 1;
        this.bitPos = i;
        if (i == 8) {
            this.bitPos = 0;
            this.bytePos++;
        }
        checkInvariants();
    }

    public void skipBits(int i) {
        int i2 = i / 8;
        int i3 = this.bytePos + i2;
        this.bytePos = i3;
        int i4 = this.bitPos + (i - (i2 * 8));
        this.bitPos = i4;
        if (i4 > 7) {
            this.bytePos = i3 + 1;
            this.bitPos = i4 - 8;
        }
        checkInvariants();
    }

    public void skipBytes(int i) {
        Assertions.checkState(this.bitPos == 0);
        this.bytePos += i;
        checkInvariants();
    }
}

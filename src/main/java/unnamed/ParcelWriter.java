/*
 * Serializes a text style, and the values inside it, into an Android Parcel and exports the result
 * as Base64. writeSnapshot writes only the attributes that are set, each preceded by a one-byte
 * tag from 1 to 12 naming the field, so a reader must consume the tag to know what follows. The
 * order of use is the write calls, then toBase64, then reset to start over with a fresh parcel.
 */
package unnamed;

import android.os.Parcel;
import android.util.Base64;

public final class ParcelWriter {
    public Parcel parcel = Parcel.obtain();

    public final void writeByte(byte b) {
        this.parcel.writeByte(b);
    }

    public final void writeFloat(float f) {
        this.parcel.writeFloat(f);
    }

    public final void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    public final void writeCounter(Counter counter) {
        writeInt(counter.getValue());
    }

    /**
     * A shadow becomes one long and three floats, in this order: colour, offset x, offset y, blur
     * radius.
     */
    public final void writeLocation(HashInfo hashInfo) {
        writeLongValue(hashInfo.getColor());
        writeFloat(InputUtils.getX(hashInfo.getOffset()));
        writeFloat(InputUtils.getY(hashInfo.getOffset()));
        writeFloat(hashInfo.getBlurRadius());
    }

    /**
     * Unset colours and sizes are detected by comparing them with the Unspecified sentinels, and
     * unset objects by being null. With only colour and italic style set, the output is byte 1,
     * the colour long, byte 4, then byte 1.
     */
    public final void writeSnapshot(AnnotatedString2 select) {
        long unspecified = Color2.Companion.getUnspecified();
        if (!Color2.equalsValues(select.getColor(), unspecified)) {
            writeByte((byte) 1);
            writeLongValue(select.getColor());
        }
        long a = TextSize.Companion.getUnspecified();
        if (!TextSize.equalsValues(select.getFontSize(), a)) {
            writeByte((byte) 2);
            writeTaggedLong(select.getFontSize());
        }
        Counter n = select.getCounter();
        if (n != null) {
            writeByte((byte) 3);
            writeCounter(n);
        }
        TextStyleFlag l = select.getFontStyle();
        if (l != null) {
            int i = l.getValue();
            writeByte((byte) 4);
            writeFlag(i);
        }
        SynthesisMode m = select.getFontSynthesis();
        if (m != null) {
            int value = m.getValue();
            writeByte((byte) 5);
            writeTaggedInt(value);
        }
        String j = select.getFontFeatureSettings();
        if (j != null) {
            writeByte((byte) 6);
            writeString(j);
        }
        long a2 = TextSize.Companion.getUnspecified();
        if (!TextSize.equalsValues(select.getLetterSpacing(), a2)) {
            writeByte((byte) 7);
            writeTaggedLong(select.getLetterSpacing());
        }
        Shift shift = select.getBaselineShift();
        if (shift != null) {
            float value = shift.getValue();
            writeByte((byte) 8);
            writeFloatValue(value);
        }
        GeometricTransform u = select.getGeometricTransform();
        if (u != null) {
            writeByte((byte) 9);
            writePoint(u);
        }
        long d = select.getBackground();
        if (!Color2.equalsValues(d, unspecified)) {
            writeByte((byte) 10);
            writeLongValue(select.getBackground());
        }
        Decoration s = select.getDecoration();
        if (s != null) {
            writeByte((byte) 11);
            writeCountedInt(s);
        }
        HashInfo r = select.getShadow();
        if (r != null) {
            writeByte((byte) 12);
            writeLocation(r);
        }
    }

    public final void writeCountedInt(Decoration decoration) {
        writeInt(decoration.getMask());
    }

    /**
     * Only the horizontal scale and the skew are written, scale first.
     */
    public final void writePoint(GeometricTransform transform) {
        writeFloat(transform.getScaleX());
        writeFloat(transform.getSkewX());
    }

    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    /**
     * Writes a unit byte (0 for unspecified, 1 for sp, 2 for em), then the float value unless the
     * unit is unspecified. For example, 14 sp becomes byte 1 followed by 14.0f.
     */
    public final void writeTaggedLong(long j) {
        int i;
        if (TextSizeType.equalsValues(TextSize.getType(j), TextSizeType.Companion.getUnspecified())) {
            i = 0;
        } else if (TextSizeType.equalsValues(TextSize.getType(j), TextSizeType.Companion.getSp())) {
            i = 1;
        } else if (TextSizeType.equalsValues(TextSize.getType(j), TextSizeType.Companion.getEm())) {
            i = 2;
        } else {
            i = 0;
        }
        writeByte((byte) i);
        if (!TextSizeType.equalsValues(TextSize.getType(j), TextSizeType.Companion.getUnspecified())) {
            writeFloat(TextSize.getValue(j));
        }
    }

    public final void writeFloatValue(float f) {
        writeFloat(f);
    }

    /**
     * Maps the synthesis mode to a byte: None 0, All 1, Weight 2, Style 3, anything else 0.
     */
    public final void writeTaggedInt(int i) {
        int i2;
        if (SynthesisMode.equalsValues(i, SynthesisMode.Companion.getNone())) {
            i2 = 0;
        } else if (SynthesisMode.equalsValues(i, SynthesisMode.Companion.getAll())) {
            i2 = 1;
        } else if (SynthesisMode.equalsValues(i, SynthesisMode.Companion.getWeight())) {
            i2 = 2;
        } else if (SynthesisMode.equalsValues(i, SynthesisMode.Companion.getStyle())) {
            i2 = 3;
        } else {
            i2 = 0;
        }
        writeByte((byte) i2);
    }

    public final void writeLongValue(long j) {
        writeLong(j);
    }

    public final void writeLong(long j) {
        this.parcel.writeLong(j);
    }

    /**
     * Italic writes 1, and every other style, Normal included, writes 0.
     */
    public final void writeFlag(int i) {
        byte b;
        TextStyleFlag.Companion companion = TextStyleFlag.Companion;
        if (!TextStyleFlag.equalsValues(i, companion.getNormal()) && TextStyleFlag.equalsValues(i, companion.getItalic())) {
            b = 1;
        } else {
            b = 0;
        }
        writeByte(b);
    }

    /**
     * Flag 0 is Base64.DEFAULT, which inserts line breaks into long output, so the text is not a
     * single line.
     */
    public final String toBase64() {
        return Base64.encodeToString(this.parcel.marshall(), 0);
    }

    /**
     * Recycles the current parcel before obtaining a new one, so the old parcel must not be used
     * afterwards. Call this after toBase64 to reuse the writer.
     */
    public final void reset() {
        this.parcel.recycle();
        this.parcel = Parcel.obtain();
    }
}

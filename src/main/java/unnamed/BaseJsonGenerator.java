/*
 * Holds the escaping and field-name-quoting settings shared by JSON generator subclasses, and
 * keeps them in step with the stream-write feature bits. The constructor derives the first
 * settings from the feature mask. enableFeature and applyFeatureMask refresh the unquoted-names
 * flag when features change. Subclasses call writeSeparator before a value; it maps a numeric
 * separator kind to a call on the separator writer.
 */
package unnamed;

public abstract class BaseJsonGenerator extends BaseGenerator {
    public static final int[] ASCII_ESCAPES = OV.e();
    public static final yl1 DEFAULT_PRINTER = JsonParser2.DEFAULT_PRINTER;
    /**
     * Table of escapes for ASCII characters. setCharacterEscapes replaces the whole table, and
     * passing null restores the shared default.
     */
    public int[] escapeCodes = ASCII_ESCAPES;
    public Cd3 rootValueSeparator = vl0.DEFAULT_ROOT_VALUE_SEPARATOR;
    public QV characterEscapes;
    public boolean fieldNamesUnquoted;
    public final BytePool ioContext;
    /**
     * Stays 0 unless ESCAPE_NON_ASCII is on at construction, which sets it to 127, or a caller
     * sets it explicitly.
     */
    public int highestEscapedChar;

    public BaseJsonGenerator(BytePool ioContext, int streamWriteFeatures, og2 codec) {
        super(streamWriteFeatures, codec);
        this.ioContext = ioContext;
        if (JsonParser2.Feature.ESCAPE_NON_ASCII.enabledIn(streamWriteFeatures)) {
            this.highestEscapedChar = 127;
        }
        this.fieldNamesUnquoted = !JsonParser2.Feature.QUOTE_FIELD_NAMES.enabledIn(streamWriteFeatures);
    }

    @Override
    public JsonParser2 setCharacterEscapes(QV esc) {
        this.characterEscapes = esc;
        if (esc == null) {
            this.escapeCodes = ASCII_ESCAPES;
        } else {
            this.escapeCodes = esc.getEscapeCodesForAscii();
        }
        return this;
    }

    @Override
    public JsonParser2 setHighestNonEscapedChar(int charCode) {
        // Negative inputs are clamped, so setHighestNonEscapedChar(-5) stores 0.
        this.highestEscapedChar = charCode < 0 ? 0 : charCode;
        return this;
    }

    @Override
    public JsonParser2 setRootValueSeparator(Cd3 sep) {
        this.rootValueSeparator = sep;
        return this;
    }

    @Override
    public JsonParser2 enableFeature(JsonParser2.Feature f) {
        super.enableFeature(f);
        if (f == JsonParser2.Feature.QUOTE_FIELD_NAMES) {
            this.fieldNamesUnquoted = false;
        }
        return this;
    }

    @Override
    public void applyFeatureMask(int newFeatureMask, int flagMask) {
        super.applyFeatureMask(newFeatureMask, flagMask);
        // Recomputed from the whole new mask rather than only the changed bits, so the flag tracks
        // QUOTE_FIELD_NAMES in newFeatureMask.
        fieldNamesUnquoted = !JsonParser2.Feature.QUOTE_FIELD_NAMES.enabledIn(newFeatureMask);
    }

    /**
     * Reports that a field name was expected within the current write context.
     *
     * @param origin Name of the operation, used in the error message
     */
    public void failFieldName(String origin) {
        reportError(String.format("Can not %s, expecting field name (context: %s)", origin, writeContext.getPath()));
    }

    // Writes the separator that precedes a value of the given kind
    public void writeSeparator(String inArrayWrite, int type) {
        // Kinds 0 to 3 go to the separator writer. Kind 0 picks the array or the object prologue
        // from the current context and does nothing at root. Kind 5 reports a missing field name,
        // using inArrayWrite as the operation name. Any other value, including 4, ends in
        // throwUnsupported.
        switch (type) {
        case 0:
            if (writeContext.inArray()) {
                separatorWriter.beforeArrayValues(this);
            } else if (writeContext.inObject()) {
                separatorWriter.beforeObjectEntries(this);
            }
            break;
        case 1:
            separatorWriter.writeArrayValueSeparator(this);
            break;
        case 2:
            separatorWriter.writeObjectFieldValueSeparator(this);
            break;
        case 3:
            separatorWriter.writeRootValueSeparator(this);
            break;
        case 5:
            failFieldName(inArrayWrite);
            break;
        default:
            throwUnsupported();
        }
    }
}

/*
 * Wraps another JsonParser and passes every method it overrides straight to it, so a subclass only
 * overrides the calls it wants to change. Token, number, text and location queries all read the
 * delegate's state. A subclass that changes what nextToken returns must therefore also override
 * the matching getters for them to agree. Feature-changing calls forward and then return this
 * wrapper instead of the delegate's result. The class is abstract, so it is used only through a
 * subclass.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class ForwardingJsonParser extends JsonParser {
    /**
     * The field is public and not final, so assigning another parser redirects every later
     * forwarded call, including close and the token queries.
     */
    public JsonParser delegate;

    /**
     * The parser is stored without a null check, so a null delegate fails with
     * NullPointerException only at the first forwarded call.
     */
    public ForwardingJsonParser(JsonParser jsonParser) {
        this.delegate = jsonParser;
    }

    @Override
    public void clearCurrentToken() {
        this.delegate.clearCurrentToken();
    }

    @Override
    public void close() throws IOException {
        // close is forwarded, so closing the wrapper closes the wrapped parser as well.
        this.delegate.close();
    }

    @Override
    public boolean isClosed() {
        return this.delegate.isClosed();
    }

    @Override
    public JsonParser enable(JsonParser.Feature feature) {
        // The delegate's return value is ignored, and returning this keeps a chain such as
        // enable(...).setFeatureMask(...) on the wrapper.
        this.delegate.enable(feature);
        return this;
    }

    @Override
    public JsonParser setFeatureMask(int i) {
        this.delegate.setFeatureMask(i);
        return this;
    }

    @Override
    public JsonParser clearFeatures(int i, int i2) {
        // i and i2 are forwarded unchanged and in the same order, and this wrapper is returned, as
        // in enable.
        this.delegate.clearFeatures(i, i2);
        return this;
    }

    @Override
    public JsonParser maskFeatures(int i, int i2) {
        this.delegate.maskFeatures(i, i2);
        return this;
    }

    @Override
    public void setCurrentValue(Object obj) {
        // The value is set on the delegate only, and the wrapper keeps no copy; setSchema below
        // works the same way.
        this.delegate.setCurrentValue(obj);
    }

    @Override
    public void setSchema(Schema schema) {
        this.delegate.setSchema(schema);
    }

    @Override
    public boolean canReadTypeId() {
        return this.delegate.canReadTypeId();
    }

    @Override
    public boolean canReadObjectId() {
        return this.delegate.canReadObjectId();
    }

    @Override
    public boolean isEnabled(int i) {
        return this.delegate.isEnabled(i);
    }

    @Override
    public boolean hasTextCharacters() {
        return this.delegate.hasTextCharacters();
    }

    @Override
    public int getTextOffset() throws IOException {
        return this.delegate.getTextOffset();
    }

    @Override
    public int getTextLength() throws IOException {
        return this.delegate.getTextLength();
    }

    @Override
    public Object getTypeId() {
        return this.delegate.getTypeId();
    }

    @Override
    public Object getObjectId() {
        return this.delegate.getObjectId();
    }

    @Override
    public JsonStreamContext getStreamContext() {
        return this.delegate.getStreamContext();
    }

    @Override
    public TypeContext getParsingContext() {
        return this.delegate.getParsingContext();
    }

    @Override
    public JsonToken nextToken() throws IOException {
        // Tokens come straight from the delegate, and nothing is filtered, buffered or counted
        // here.
        return this.delegate.nextToken();
    }

    @Override
    public boolean isExpectedStartObjectToken() {
        return this.delegate.isExpectedStartObjectToken();
    }

    @Override
    public boolean isExpectedStartArrayToken() {
        return this.delegate.isExpectedStartArrayToken();
    }

    @Override
    public JsonLocation getTokenLocation() {
        return this.delegate.getTokenLocation();
    }

    @Override
    public JsonLocation getCurrentLocation() {
        return this.delegate.getCurrentLocation();
    }

    @Override
    public JsonToken getCurrentToken() {
        return this.delegate.getCurrentToken();
    }

    /**
     * The cleared token is tracked by the delegate, so clearCurrentToken followed by
     * getLastClearedToken goes through it both ways.
     */
    @Override
    public JsonToken getLastClearedToken() {
        return this.delegate.getLastClearedToken();
    }

    @Override
    public int getCurrentTokenId() {
        return this.delegate.getCurrentTokenId();
    }

    @Override
    public boolean hasCurrentToken() {
        return this.delegate.hasCurrentToken();
    }

    @Override
    public boolean isCurrentTokenEmpty() {
        return this.delegate.isCurrentTokenEmpty();
    }

    @Override
    public String getCurrentName() {
        return this.delegate.getCurrentName();
    }

    @Override
    public ObjectCodec getCodec() {
        return this.delegate.getCodec();
    }

    @Override
    public boolean hasToken(JsonToken token) {
        return this.delegate.hasToken(token);
    }

    @Override
    public byte[] getBinaryValue(Base64Variant variant) throws IOException {
        // Decoding uses the given Base64Variant on the delegate's current token, and the wrapper
        // caches nothing between getBinaryValue and writeBinaryTo.
        return this.delegate.getBinaryValue(variant);
    }

    @Override
    public int writeBinaryTo(Base64Variant variant, OutputStream outputStream) throws IOException {
        return this.delegate.writeBinaryTo(variant, outputStream);
    }

    @Override
    public String nextTextValue() throws IOException {
        // This advances the delegate's stream the way nextToken does.
        return this.delegate.nextTextValue();
    }

    @Override
    public boolean isNaN() {
        return this.delegate.isNaN();
    }

    @Override
    public byte getByteValue() throws IOException {
        return this.delegate.getByteValue();
    }

    @Override
    public short getShortValue() throws IOException {
        return this.delegate.getShortValue();
    }

    @Override
    public int getIntValue() throws IOException {
        return this.delegate.getIntValue();
    }

    @Override
    public long getLongValue() throws IOException {
        return this.delegate.getLongValue();
    }

    /**
     * These number getters declare JsonParseException2 and JsonStreamException instead of
     * IOException, so callers of the wrapper catch those types. Whatever the delegate throws
     * propagates unchanged.
     */
    @Override
    public float getFloatValue() throws JsonParseException2, JsonStreamException {
        return this.delegate.getFloatValue();
    }

    @Override
    public BigInteger getBigIntegerValue() throws JsonParseException2, JsonStreamException {
        return this.delegate.getBigIntegerValue();
    }

    @Override
    public double getDoubleValue() throws JsonParseException2, JsonStreamException {
        return this.delegate.getDoubleValue();
    }

    @Override
    public BigDecimal getDecimalValue() throws IOException {
        return this.delegate.getDecimalValue();
    }

    @Override
    public JsonParser.NumberType getNumberType() throws JsonParseException2, JsonStreamException {
        return this.delegate.getNumberType();
    }

    @Override
    public Number getNumberValueExact() throws JsonParseException2, JsonStreamException {
        return this.delegate.getNumberValueExact();
    }

    @Override
    public Number getNumberValue() throws JsonParseException2, JsonStreamException {
        return this.delegate.getNumberValue();
    }

    @Override
    public int getValueAsInt() throws IOException {
        // All coercion of the current value, including any default used for non-numeric tokens, is
        // done by the delegate.
        return this.delegate.getValueAsInt();
    }

    @Override
    public long getValueAsLong() throws IOException {
        return this.delegate.getValueAsLong();
    }

    @Override
    public String getValueAsText() throws IOException {
        return this.delegate.getValueAsText();
    }

    @Override
    public Object getEmbeddedObject() {
        // The delegate's embedded object is returned as is, and the wrapper makes no copy.
        return this.delegate.getEmbeddedObject();
    }

    @Override
    public char[] getTextCharacters() throws IOException {
        // The array belongs to the delegate, so read it together with getTextOffset and
        // getTextLength for the same token.
        return this.delegate.getTextCharacters();
    }
}

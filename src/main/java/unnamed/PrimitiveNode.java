/*
 * Decoder node that wraps a single JsonElement. The constructor pushes the one tag "primitive", so
 * reads by that tag return the element and any other tag throws. getDepth always reports 0.
 */
package unnamed;

public final class PrimitiveNode extends AbstractTreeDecoder {

  public final JsonElement primitiveType;

  public PrimitiveNode(JsonFormat value, JsonElement primitiveType) {
    super(value, primitiveType, null);
    this.primitiveType = primitiveType;
    pushTag("primitive");
  }

  @Override
  public JsonElement getPrimitiveByTag(String tag) {
    if (tag != "primitive")
      throw new IllegalArgumentException(
              "This input can only handle primitives with 'primitive' tag");
    return getPrimitiveType();
  }

  @Override
  public JsonElement getPrimitiveType() {
    return primitiveType;
  }

  @Override
  public int getDepth(SerialDescriptor serialDescriptor) {
    return 0;
  }
}

/*
 * Value object holding three ints and a description, returned unchanged by the overridden
 * BaseValue getters.
 */
package unnamed;

public final class ValueWithDescription extends BaseValue {
  public final int primaryValue;
  public final int secondaryValue;
  public final int tertiaryValue;
  public final String description;

  public ValueWithDescription(int primary, int secondary, int tertiary, String description) {
    this.primaryValue = primary;
    this.secondaryValue = secondary;
    this.tertiaryValue = tertiary;
    // A null description fails at construction, so getDescription never returns null.
    if (description == null) {
      throw new NullPointerException("Null description");
    } else {
      this.description = description;
    }
  }

  @Override
  public int getPrimaryValue() {
    return this.primaryValue;
  }

  @Override
  public int getSecondaryValue() {
    return this.secondaryValue;
  }

  @Override
  public int getTertiaryValue() {
    return this.tertiaryValue;
  }

  @Override
  public String getDescription() {
    return this.description;
  }
}

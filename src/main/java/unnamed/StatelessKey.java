/*
 * A key with no state: every StatelessKey equals every other, and all share a hash derived from
 * the class.
 */
package unnamed;

public final class StatelessKey implements KeySpec.Marker {
  @Override
  public final boolean equals(Object o) {
    return o instanceof StatelessKey;
  }

  @Override
  public final int hashCode() {
    return HashUtil.hashOf(StatelessKey.class);
  }
}

/*
 * Immutable value holding a user agent and a list of used dates, both rejected if null. Equality,
 * hashing and the text form are built from these two fields.
 */
package unnamed;

import java.util.List;

public final class dr extends HeartBeatResultBase {
  public final String userAgent;

  public final List usedDates;

  public dr(String userAgent, List usedDates) {
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    if (usedDates == null) {
      throw new NullPointerException("Null usedDates");
    }
    this.usedDates = usedDates;
  }

  @Override
  public List getUsedDates() {
    return usedDates;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters against any HeartBeatResultBase, so an instance of another
    // subclass with the same values counts as equal.
    if (o instanceof HeartBeatResultBase) {
      HeartBeatResultBase that = (HeartBeatResultBase) o;
      return userAgent.equals(that.getUserAgent()) && usedDates.equals(that.getUsedDates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the user-agent hash with a fixed constant and the 1000003 multiplier, then XORs in the
    // list hash, so equal fields give equal hashes.
    return (userAgent.hashCode() ^ 0xf4243) * 1000003 ^ usedDates.hashCode();
  }

  @Override
  public String toString() {
    return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + usedDates + "}";
  }
}

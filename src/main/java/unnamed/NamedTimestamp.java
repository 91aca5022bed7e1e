/*
 * Immutable record that pairs a name and an active flag with a time in milliseconds.
 */
package unnamed;

public final class NamedTimestamp {
   public final String name;
   public final boolean active;
   public final long timeMillis;

   public NamedTimestamp(String name, boolean active, long timeMillis) {
      this.name = name;
      this.active = active;
      this.timeMillis = timeMillis;
   }
}

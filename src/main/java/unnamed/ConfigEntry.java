/*
 * Immutable value holder that pairs two longs with an enabled flag and a zzfy.zzf flags object,
 * all set only by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfy;

public final class ConfigEntry {
   public final long first;
   public final long second;
   public final boolean enabled;
   public final zzfy.zzf flags;

   public ConfigEntry(long first, long second, boolean enabled, zzfy.zzf flags) {
      this.first = first;
      this.second = second;
      this.enabled = enabled;
      this.flags = flags;
   }
}

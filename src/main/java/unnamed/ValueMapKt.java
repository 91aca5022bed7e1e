/*
 * Helpers that read values from a map of keys to value holders, falling back to a key's default,
 * and that build a new map from an array of provided entries.
 */
package unnamed;

public abstract class ValueMapKt {
   public static final boolean hasEntry(ConfigBuilderHolder $this$hasEntry, ValueKey key) {
      return $this$hasEntry.containsKey(key);
   }

   public static final Object getEntryValue(ConfigBuilderHolder $this$getEntryValue, ValueKey key) {
      ValueHolder holder = (ValueHolder)$this$getEntryValue.get(key);
      return holder != null ? holder.getValue() : null;
   }

   public static final Object getValueOrDefault(ConfigBuilderHolder $this$getValueOrDefault, ValueKey key) {
      // A present key returns its stored value, or null if its holder is null; only absent keys
      // fall back to the key's default holder.
      return hasEntry($this$getValueOrDefault, key) ? getEntryValue($this$getValueOrDefault, key) : key.getDefaultValueHolder().getValue();
   }

   public static ConfigBuilderHolder updateEntries$default(ProvidedEntry[] values, ConfigBuilderHolder entries, ConfigBuilderHolder defaults, int mask, Object marker) {
      // The bit value 4 in mask marks defaults as omitted, and an empty map is used in its place.
      if ((mask & 4) != 0) {
         defaults = ConfigBuilderHolders.empty();
      }

      return updateEntries(values, entries, defaults);
   }

   public static final ConfigBuilderHolder updateEntries(ProvidedEntry[] $this$updateEntries, ConfigBuilderHolder entries, ConfigBuilderHolder defaults) {
      // The result starts empty, not from entries, so it holds only the values written in this
      // call.
      PersistentValueMap.Builder builder = ConfigBuilderHolders.empty().builder();
      ProvidedEntry[] values = $this$updateEntries;

      for(int index = 0; index < values.length; ++index) {
         ProvidedEntry provided = values[index];
         ValueKey key = (ProvidableValueKey)provided.getKey();
         // A value is written if it may override, or if entries does not yet have its key;
         // otherwise it is left out of the result.
         if (provided.canOverride() || !hasEntry(entries, key)) {
            // The holder for this key in defaults, which may be null, is handed to
            // updatedValueHolder together with the new value.
            ValueHolder previous = (ValueHolder)defaults.get(key);
            builder.put(key, key.updatedValueHolder(provided.getValue(), previous));
         }
      }

      return builder.build();
   }
}

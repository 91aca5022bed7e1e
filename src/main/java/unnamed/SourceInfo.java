/*
 * Abstract description of a source: its details (ID, version, format, path, URL, hash), a snapshot
 * of state values, and an identity with user ID, token and validity. Each type builds instances
 * only through its static create factory, which returns the matching Impl class.
 */
package unnamed;

public abstract class SourceInfo {
   public abstract SourceInfo.SourceDetails getDetails();

   public abstract Snapshot getSnapshot();

   public abstract Identity getIdentity();

   public static SourceInfo create(SourceInfo.SourceDetails details, Identity identity, Snapshot snapshot) {
      return new SourceInfoImpl(details, identity, snapshot);
   }

   public abstract static class SourceDetails {
      public abstract String getId();

      public abstract int getVersion();

      public abstract SourceFormat getFormat();

      public abstract String getPath();

      public abstract String getUrl();

      public abstract String getHash();

      /**
       * Parameters run id, path, url, hash, version, format, a different order from the getters
       * above, so check positions when calling.
       */
      public static SourceDetails create(String id, String path, String url, String hash, int version, SourceFormat format) {
          return new SourceDetailsImpl(id, path, url, hash, version, format);
      }
   }

   public abstract static class Snapshot {
      public abstract int getCode();

      public abstract int getFlags();

      public abstract long getTimestamp();

      public abstract long getSize();

      public abstract boolean isActive();

      public abstract String getLabel();

      public abstract String getTag();

      public abstract String getNote();

      public abstract int getLevel();

      /**
       * The label comes second and the level, tag and note last, unlike the getter order, so a
       * positional mix-up compiles without error wherever the types match.
       */
      public static Snapshot create(int code, String label, int flags, long timestamp, long size, boolean active, int level, String tag, String note) {
          return new SnapshotImpl(code, label, flags, timestamp, size, active, level, tag, note);
      }

   }

   public abstract static class Identity {
      public abstract String getUserId();

      public abstract String getToken();

      public abstract boolean isValid();

      public static SourceInfo.Identity create(String userId, String token, boolean valid) {
         return new IdentityImpl(userId, token, valid);
      }

   }
}

package unnamed;

/**
 * LRU cache that builds a missing entry by loading the named profile from its owner. Keys are cast
 * to String and must be non-empty.
 */
public final class ProfileLoader extends LruCache3 {
   public final ProfileOwner owner;

   public ProfileLoader(ProfileOwner owner, int capacity) {
      super(capacity);
      this.owner = owner;
   }

   @Override
   public final Object create(Object key) {
      String name = (String)key;
      Checks2.checkNotEmpty(name);
      return ProfileOwner.loadProfile(this.owner, name);
   }
}

package unnamed;

public abstract class Platform {

  /**
   * Resolved once at class init. It is null when PlatformLoader is unavailable, so check
   * isAvailable before use.
   */
  public static final Platform instance = PlatformLoader.isAvailable() ? PlatformLoader.load() : null;

  public final Logger2 primary;
  public final ResultProvider secondary;

  public Platform(Logger2 primary, ResultProvider secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  /** Returns true if a platform was loaded. */
  public static boolean isAvailable() {
    return instance != null;
  }

  /** Returns the platform that was loaded, or null. */
  public static Platform getInstance() {
    return instance;
  }
}

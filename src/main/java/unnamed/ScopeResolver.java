package unnamed;

/**
 * Scope resolver interface.
 */
public interface ScopeResolver {

  /**
   * Scope type enum.
   */
  enum ScopeType {
    NONE(0),

    SDK(1),

    GLOBAL(2),

    COMBINED(3);

    private final int code;

    ScopeType(int code) {
      // Each code is fixed for its constant, so reordering the constants does not change what
      // getCode() returns.
      this.code = code;
    }

    /**
     * Get all scope types.
     *
     * @return scope type array
     */
    public static ScopeType[] allScopes() {
      // Builds a new array on every call, so a caller can change it without affecting other
      // callers.
      return new ScopeType[]{NONE, SDK, GLOBAL, COMBINED};
    }

    /**
     * Get scope type code.
     *
     * @return code
     */
    public int getCode() {
      return code;
    }
  }

  /**
   * Resolve the scope belonging to the key.
   *
   * @param key string key
   * @return the scope type of string key
   */
  ScopeType resolveScope(String key);
}

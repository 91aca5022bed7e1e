/*
 * Enumerates field kinds, each with a serial string, and maps a string back to its constant.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public enum class FieldType(internal val `value`: String) {
  TEXT("text"),
  EMAIL("email"),
  SELECT("select");

  public companion object {
    /**
     * Scans the constants in declaration order; for example "email" yields EMAIL, and an unknown
     * string yields null.
     */
    public fun fromValue(name: String): FieldType? {
      val enumArray = FieldType.values()
      for(enum in enumArray) {
        if(enum.value == name) {
          return enum
        }
      }
      return null
    }
  }
}

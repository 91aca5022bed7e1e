/*
 * Detects at class load whether libcore.io.Memory can be loaded and whether Robolectric is on the
 * classpath; memory access counts as available when forced, or when Memory is found outside
 * Robolectric.
 */
package unnamed;

/** Access to the runtime environment. */
public abstract class RuntimeEnv {

  public static boolean forced = false;

  public static final Class memoryClass = loadClass("libcore.io.Memory");
  public static final boolean robolectric =
      !forced && loadClass("org.robolectric.Robolectric") != null;

  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (Throwable e) {
      return null;
    }
  }

  public static Class getMemoryClass() {
    return memoryClass;
  }

  public static boolean isMemoryAvailable() {
    return forced || (memoryClass != null && !robolectric);
  }
}

/*
 * Holds one constant VersionInfo built by Errors.versionOf from a version string, a group name and
 * an artifact name.
 */
package unnamed;

public abstract class JacksonVersion {
    public static final VersionInfo VERSION = Errors.versionOf("2.12.7.1", "com.fasterxml.jackson.core", "jackson-databind");
}

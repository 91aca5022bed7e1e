/*
 * Abstraction for a device-id provider that also reports whether it is supported.
 */
package unnamed;

public interface DeviceIdSource {
    boolean isSupported();

    String getDeviceId();
}

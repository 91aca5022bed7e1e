/*
 * Exposes three float readings, getDn, getMb and getUp, with no setters or change notification.
 */
package unnamed;

public interface NetworkSpeedSource {
    float getDn();

    float getMb();

    float getUp();
}

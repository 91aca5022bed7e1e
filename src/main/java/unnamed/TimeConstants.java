/*
 * Singleton whose static accessor returns the constant 60 as minutes per hour.
 */
package unnamed;

public final class TimeConstants {
    public static final TimeConstants INSTANCE = new TimeConstants();
    
    public static final int getMinutesPerHour() {
        return 60;
    }
}

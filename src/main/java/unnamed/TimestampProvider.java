/*
 * Single-method interface that supplies a timestamp as a long.
 */
package unnamed;

public interface TimestampProvider {
    long getTimestamp();
}

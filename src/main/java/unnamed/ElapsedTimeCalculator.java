/*
 * Single-method contract that returns a computed elapsed time as a long.
 */
package unnamed;

public interface ElapsedTimeCalculator {
    long computeElapsed(TimingContext context, long duration, ElementNode rootElement, long nts);
}

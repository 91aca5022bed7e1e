/*
 * Declares applying to a StrokeNode, hit-testing a point against one, and reporting a float
 * length.
 */
package unnamed;

public interface StrokeSegment {
    void applyTo(StrokeNode strokeNode, boolean z);

    boolean hitTest(float f, float f2, StrokeNode strokeNode, boolean z);

    float getLength();
}

/*
 * Implements Marker with no members of its own, adding no behavior.
 */
package unnamed;

public final class StubMarker implements Marker {

}

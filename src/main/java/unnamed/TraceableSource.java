/*
 * Marker interface that adds nothing beyond MutableCollectionMarker.
 */
package unnamed;

public interface TraceableSource extends MutableCollectionMarker {}

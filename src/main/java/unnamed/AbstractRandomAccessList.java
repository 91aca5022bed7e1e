/*
 * Abstract BaseList subclass adding three interfaces, including RandomAccess, without members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends BaseList implements ListKinds.IndexedList, RandomAccess, ReadOnlyMarker {}

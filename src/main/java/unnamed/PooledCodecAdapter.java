/*
 * Builds the base adapter from the given destination and eight newly created PooledArrayIterator
 * instances, one for each array slot.
 */
package unnamed;

public final class PooledCodecAdapter extends PooledAdapterBase {
    public PooledCodecAdapter(AdapterDestination destination) {
        super(destination, createPools());
    }

    private static ArrayIteratorBase[] createPools() {
        ArrayIteratorBase[] pools = new ArrayIteratorBase[8];
        for (int i = 0; i < 8; i++) {
            pools[i] = new PooledArrayIterator();
        }
        return pools;
    }
}

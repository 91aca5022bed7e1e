/*
 * next returns counter + 1, or 1 when that is below 1, e.g. after overflow; toBytes encodes that
 * value's decimal string.
 */
package unnamed;

public class SequenceGenerator implements Keyed {

    public long counter;

    @Override
    public byte[] toBytes() {
        return StringBytes.encode(String.valueOf(this.next()));
    }

    public final long next() {
        return (this.counter = Math.max(this.counter + (long) 1, (long) 1));
    }
}

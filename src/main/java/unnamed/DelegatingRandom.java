/*
 * Implements AbstractRandom by forwarding each call to the java.util.Random returned by
 * getRandom(). That method is called afresh on every call, so subclasses choose which source each
 * call uses.
 */
package unnamed;

import java.util.Random;

public abstract class DelegatingRandom extends AbstractRandom {

    @Override
    public int nextBits(int bits) {
        // Draws one full 32-bit int and lets RandomUtils.takeUpperBits keep the requested number
        // of bits.
        return RandomUtils.takeUpperBits(getRandom().nextInt(), bits);
    }

    @Override
    public int nextInt(int bound) {
        return getRandom().nextInt(bound);
    }

    @Override
    public boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public byte[] nextBytes(byte[] bs) {
        // Fills the caller's array in place and returns that same array.
        getRandom().nextBytes(bs);
        return bs;
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    public abstract Random getRandom();
}

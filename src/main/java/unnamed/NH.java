/*
 * Growable byte buffer. Array a is the storage and b is the used count, which starts at the
 * initial array length. e appends one byte after room is ensured, and a() returns a copy trimmed
 * to the used count.
 */
package unnamed;

import java.util.Arrays;

public final class NH extends wO2 {

    public int b;

    public byte[] a;

    public NH(byte[] a) {
        this.a = a;
        b = a.length;
        b(10);
    }

    @Override
    public void b(int i) {
        if (a.length < i) {
            // Grows only when storage is shorter than i, copying into a size taken from
            // kotlin.ranges.f.f of i and twice the current length.
            a = Arrays.copyOf(a, kotlin.ranges.f.f(i, a.length * 2));
        }
    }

    @Override
    public int d() {
        return this.b;
    }

    public final void e(byte b) {
        wO2.c(this, 0, 1, null);
        byte[] tmp = a;
        int sz = d();
        this.b = sz + 1;
        tmp[sz] = b;
    }

    @Override
    public byte[] a() {
        return Arrays.copyOf(a, d());
    }
}

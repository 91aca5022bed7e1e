/*
 * Two visibility states; $values returns a new array of both constants in declaration order.
 */
package unnamed;

public enum Visibility2 {
    Shown,
    Hidden;

    public static final Visibility2[] $values() {
        return new Visibility2[]{Shown, Hidden};
    }

    private Visibility2() {
    }
}

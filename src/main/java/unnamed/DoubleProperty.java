/*
 * A double-valued property whose generic getValue and setValue delegate to readNumber and
 * applyNumber.
 */
package unnamed;

public interface DoubleProperty extends DoubleHolder, MutableHolder {
    default void setDouble(double d) {
        applyNumber(d);
    }

    @Override
    default void setValue(Object o) {
        // Accepts any Number; for example, Integer 3 becomes 3.0. A non-Number throws
        // ClassCastException.
        setDouble(((Number) o).doubleValue());
    }

    @Override
    default Double getValue() {
        return readNumber();
    }

    void applyNumber(double d);

    double readNumber();
}

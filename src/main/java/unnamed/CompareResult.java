package unnamed;

import java.util.Comparator;

/**
 * An encapsulation of a result of a partial or total ordering comparison between two objects.
 */
public abstract class CompareResult {

  /** The object resulted less than the compared one. */
  public static final CompareResult LESS =
      new ConstantResult(-1);

  /** The object resulted greater than the compared one. */
  public static final CompareResult GREATER =
      new ConstantResult(+1);

  /** The object resulted equal to the compared one. */
  public static final CompareResult ZERO =
      new CompareResult() {
        // ZERO is the only state that still compares. Once a step is non-zero, the chain stays at
        // LESS or GREATER. For example, compare(1,1) then compare(2,5) then compare(9,0) ends at
        // LESS, so getResult() returns -1.
        @Override
        public CompareResult compare(final int left, final int right) {
          return forResult(IntComparisons.compare(left, right));
        }

        @Override
        public CompareResult compareLong(final long left, final long right) {
          // Longs are compared as longs, never narrowed to int.
          return forResult(LongComparisons.compare(left, right));
        }

        @Override
        public CompareResult compareWith(
            final Object left, final Object right, final Comparator comparator) {
          // A comparator may return any int, and only its sign is kept. A result of 42 becomes
          // GREATER, whose getResult() is 1.
          return forResult(comparator.compare(left, right));
        }

        @Override
        public CompareResult compareBoolean(final boolean left, final boolean right) {
          return forResult(BooleanComparisons.compare(left, right));
        }

        @Override
        public CompareResult compareBooleanReversed(
            final boolean left, final boolean right) {
          // The arguments are swapped, so the sign of the normal boolean comparison is inverted.
          return forResult(BooleanComparisons.compare(right, left));
        }

        @Override
        public int getResult() {
          // Stays 0 no matter how many equal comparisons came before.
          return 0;
        }

        /**
         * {@link #compare(int, int)} is one action that cannot be done
         * with a constant {@link CompareResult} implementation.
         * This method helps to switch quickly between the possible states.
         *
         * @param v An integer, possibly result of a comparison.
         *
         * @return The proper comparison result, among the constants
         * {@link #GREATER}, {@link #LESS}, {@link #ZERO}.
         */
        public CompareResult forResult(final int v) {
          // Maps only the sign: -7 gives LESS, 0 gives ZERO, 3 gives GREATER.
          if (v < 0) {
            return CompareResult.getLess();
          } else if (v > 0) {
            return CompareResult.getGreater();
          } else {
            // Returning the shared ZERO instance is what lets an all-equal chain keep comparing.
            return CompareResult.getEqual();
          }
        }
      };

  /**
   * Gets the result of a "less than" comparison.
   *
   * @return A {@link CompareResult} representing a
   * {@link #getResult() result} value less than zero.
   */
  public static CompareResult getLess() {
    // Always returns the same static instance, so identity comparison with LESS holds.
    return LESS;
  }

  /**
   * Gets the result of a "greater than" comparison.
   *
   * @return A {@link CompareResult} representing a
   * {@link #getResult() result} value greater than zero.
   */
  public static CompareResult getGreater() {
    return GREATER;
  }

  /**
   * Gets the result of an "equal to" comparison.
   *
   * @return A {@link CompareResult} representing a
   * {@link #getResult() result} value equal to zero.
   */
  public static CompareResult getEqual() {
    return ZERO;
  }

  /**
   * Gets the result of an "equal to" comparison.
   *
   * @return A {@link CompareResult} representing a
   * {@link #getResult() result} value equal to zero.
   */
  public static CompareResult getZero() {
    // Returns the same instance as getEqual().
    return ZERO;
  }

  /**
   * Base constructor.
   */
  public CompareResult() {
    // Nothing to do.
  }

  /**
   * Adds a comparison to the current result and provides
   * a new one.
   *
   * @param left An integer, eventually produced by another comparison.
   * @param right Another integer to be compared with the previous one.
   * @return A {@link CompareResult result instance} representing an
   * equivalent comparison result.
   */
  public abstract CompareResult compare(int left, int right);

  /**
   * Adds a comparison to the current result and provides
   * a new one.
   *
   * @param left A long.
   * @param right Another long to be compared with the previous one.
   * @return A {@link CompareResult result instance} representing an
   * equivalent comparison result.
   */
  public abstract CompareResult compareLong(long left, long right);

  /**
   * Adds a comparison to the current result and provides
   * a new one.
   *
   * @param left An object.
   * @param right Another object to be compared with the previous one.
   * @param comparator A {@link Comparator} that can compare objects of
   * the given type.
   * @return A {@link CompareResult result instance} representing an
   * equivalent comparison result.
   */
  public abstract CompareResult compareWith(Object left, Object right, Comparator comparator);

  /**
   * Adds a comparison to the current result and provides
   * a new one.
   *
   * @param left A boolean.
   * @param right Another boolean to be compared with the previous one.
   * @return A {@link CompareResult result instance} representing an
   * equivalent comparison result.
   */
  public abstract CompareResult compareBoolean(boolean left, boolean right);

  /**
   * Adds a comparison to the current result and provides
   * a new one, with the boolean order reversed.
   *
   * @param left A boolean.
   * @param right Another boolean to be compared with the previous one.
   * @return A {@link CompareResult result instance} representing an
   * equivalent comparison result.
   */
  public abstract CompareResult compareBooleanReversed(
      boolean left, boolean right);

  /**
   * Gets the result of this comparison chain.
   *
   * @return An integer less than, equal to, or greater than zero,
   * according to the "less than", "equal to", "greater than" states
   * of the comparison.
   */
  public abstract int getResult();

  /**
   * A constant result implementation. Useful to return frequently the same
   * result without the need to instantiate a new object each time.
   */
  public static final class ConstantResult extends CompareResult {

    /** The fixed result of the comparison. */
    public final int result;

    /**
     * Builds a result instance that will always return the given integer result.
     *
     * @param result The result to have every time {@link #getResult()} is called.
     */
    public ConstantResult(final int result) {
      // LESS and GREATER pass -1 and +1, so getResult() returns exactly those values.
      this.result = result;
    }

    /**
     * As this is a constant result implementation, the behavior is not affected by
     * this method.
     */
    @Override
    public CompareResult compare(final int left, final int right) {
      // A decided result cannot be changed by a later step. The caller still evaluates the
      // arguments, but they are ignored here.
      return this;
    }

    /**
     * As this is a constant result implementation, the behavior is not affected by
     * this method.
     */
    @Override
    public CompareResult compareLong(final long left, final long right) {
      return this;
    }

    /**
     * As this is a constant result implementation, the behavior is not affected by
     * this method.
     */
    @Override
    public CompareResult compareWith(final Object left, final Object right, final Comparator comparator) {
      return this;
    }

    /**
     * As this is a constant result implementation, the behavior is not affected by
     * this method.
     */
    @Override
    public CompareResult compareBoolean(final boolean left, final boolean right) {
      return this;
    }

    /**
     * As this is a constant result implementation, the behavior is not affected by
     * this method.
     */
    @Override
    public CompareResult compareBooleanReversed(final boolean left, final boolean right) {
      return this;
    }

    /**
     * Gets the constant result.
     *
     * @return The result passed as argument during the constructor call.
     */
    @Override
    public int getResult() {
      return result;
    }
  }
}

/*
 * Rounds floats away from zero, using ceil when the value is non-negative and floor otherwise: 2.1
 * gives 3, -2.1 gives -3, and negatedTruncate(2.1F) gives -3.
 */
package unnamed;

public abstract class FloatMath {
   public static final float truncate(float value) {
      double rounded;
      if(value >= 0.0F) {
         rounded = Math.ceil(value);
      } else {
         rounded = Math.floor(value);
      }

      return (float)rounded;
   }

   public static final int negatedTruncate(float value) {
      return (int)truncate(value) * -1;
   }
}

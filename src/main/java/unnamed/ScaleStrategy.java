/*
 * Strategies that turn a source size and a destination size, each packed into a long, into a
 * horizontal and vertical scale packed into one long by FloatPacker. The companion creates six
 * stateless anonymous strategies and a FixedScale of 1 once, in its static block, and shares them.
 * Five of the strategies compute one value and use it for both axes. fillInverse puts different
 * calculations on each axis.
 */
package unnamed;

public interface ScaleStrategy {
   /**
    * Gives interface callers the single companion, so the shared strategies can be reached as
    * ScaleStrategy.INSTANCE.
    */
   Companion INSTANCE = Companion.$$INSTANCE;

   /**
    * Both arguments are packed sizes, read through PackedSize.getWidth and getHeight as fitInside
    * shows. The result packs the x scale first and the y scale second.
    */
   long computeScale(long srcSize, long dstSize);

   
   public static final class Companion {
      public static final Companion $$INSTANCE;
      public static final ScaleStrategy fillWidth;
      public static final ScaleStrategy fillHeight;
      public static final ScaleStrategy fillBounds;
      public static final ScaleStrategy fillMax;
      public static final ScaleStrategy fitInside;
      public static final ScaleStrategy fillInverse;
      public static final FixedScale defaultScale;

      static {
         // Runs once, when the class is initialised, so every caller sees the same strategy
         // objects.
         Companion var0 = new Companion();
         $$INSTANCE = var0;
         fillWidth = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               float scale = ScaleCalculator.widthScale(srcSize, dstSize);
               // Passing the same value twice scales both axes uniformly.
               return FloatPacker.pack(scale, scale);
            }
         });
         fillHeight = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               float scale = ScaleCalculator.heightScale(srcSize, dstSize);
               return FloatPacker.pack(scale, scale);
            }
         });
         fillBounds = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               float scale = ScaleCalculator.boundsScale(srcSize, dstSize);
               return FloatPacker.pack(scale, scale);
            }
         });
         fillMax = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               float scale = ScaleCalculator.maxScale(srcSize, dstSize);
               return FloatPacker.pack(scale, scale);
            }
         });
         // The scale stays 1 when the source fits in the destination on both axes. If either
         // dimension is larger, the smaller of widthScale and heightScale is used for both axes.
         fitInside = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               float scale = 1.0F;
               float scaleY = 1.0F;
               // For a source of 100 by 50 and a destination of 200 by 200, neither axis is
               // larger, so (1, 1) is returned and ScaleCalculator is never called.
               if (PackedSize.getHeight(srcSize) > PackedSize.getHeight(dstSize) || PackedSize.getWidth(srcSize) > PackedSize.getWidth(dstSize)) {
                  scale = Math.min(ScaleCalculator.widthScale(srcSize, dstSize), ScaleCalculator.heightScale(srcSize, dstSize));
                  scaleY = scale;
               }

               return FloatPacker.pack(scale, scaleY);
            }
         });
         fillInverse = (ScaleStrategy)(new ScaleStrategy() {
            @Override
            public long computeScale(long srcSize, long dstSize) {
               // This is the only strategy whose axes can differ: x comes from maxScale and y from
               // boundsScale.
               float maxScale = ScaleCalculator.maxScale(srcSize, dstSize);
               float boundsScale = ScaleCalculator.boundsScale(srcSize, dstSize);
               return FloatPacker.pack(maxScale, boundsScale);
            }
         });
         defaultScale = new FixedScale(1.0F);
      }

      /**
       * Only fillHeight and fitInside have accessors; the other strategies are read directly as
       * static fields.
       */
      public final ScaleStrategy getFillHeight() {
         return fillHeight;
      }

      public final ScaleStrategy getFitInside() {
         return fitInside;
      }
   }
}

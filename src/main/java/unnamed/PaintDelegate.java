/*
 * Interface over paint state in which getNativePaint exposes an android.graphics.Paint. The other
 * methods read and write color (as a long), shader, color filter, blend mode, stroke width, cap,
 * join and miter, filter quality, an alpha fraction and a path effect, mostly as getter and setter
 * pairs. setAlpha has no matching getter. Blend mode, cap, join and filter quality are passed as
 * int codes.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public interface PaintDelegate {
   Paint getNativePaint();

   long getColorValue();

   void setColor(long color);

   void setAlpha(int alpha);

   Shader getShader();

   void setShader(Shader shader);

   ColorFilter2 getColorFilter();

   void setColorFilter(ColorFilter2 colorFilter);

   int getBlendMode();

   void setBlendMode(int blendMode);

   float getStrokeWidth();

   void setStrokeWidth(float strokeWidth);

   int getStrokeCap();

   void setStrokeCap(int strokeCap);

   int getStrokeJoin();

   void setStrokeJoin(int strokeJoin);

   float getStrokeMiter();

   void setStrokeMiter(float strokeMiter);

   int getFilterQuality();

   void setFilterQuality(int filterQuality);

   float getAlphaFraction();

   void setAlphaFraction(float alphaFraction);

   ColorFilter3 getPathEffect();

   void setPathEffect(ColorFilter3 pathEffect);
}

/*
 * Draws one candle per call with two fill paints. The increase paint is used when high is above or
 * equal to low, and the decrease paint when high is below low. The line stroke width is derived
 * from the call's arguments and cached, so the paints are updated only when it changes. setAlpha
 * changes both paints, while setStrokeColor recolours only the decrease paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;

public final class CandleStickRenderer implements Painter {
    public final Paint increasePaint;
    public final Paint decreasePaint;
    /**
     * -1 means no stroke width has been set yet, so the first drawShape updates the paints unless
     * its scale is exactly -1.
     */
    public float lastScale = -1f;
    public float halfStrokeWidth = -1f;

    public CandleStickRenderer() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(AppContext.get(), R.color.chart_green));
        increasePaint = paint;

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(ContextCompat.getColor(AppContext.get(), R.color.chart_red));
        decreasePaint = paint2;
    }

    @Override
    public void setAlpha(int alpha) {
        increasePaint.setAlpha(alpha);
        decreasePaint.setAlpha(alpha);
    }

    @Override
    public void drawShape(Canvas canvas, float xPos, float open, float close, float high, float low, float halfWidth, float xPadding, float centerY) {
        // Stroke width is xPadding divided by centerY. For example, 6 and 3 give 2, so
        // halfStrokeWidth becomes 1.
        float scaleX = xPadding / centerY;

        if (lastScale != scaleX) {
            increasePaint.setStrokeWidth(scaleX);
            decreasePaint.setStrokeWidth(scaleX);
            lastScale = scaleX;
            halfStrokeWidth = scaleX / 2;
        }

        if (high > low) {
            // Increase (green)
            canvas.drawLine(xPos, open, xPos, low, increasePaint);
            canvas.drawLine(xPos, high, xPos, close, increasePaint);
            // The body is inset by half a stroke on each side. With xPos 50, halfWidth 5 and
            // halfStrokeWidth 1 it spans 46 to 54.
            float left = xPos - halfWidth + halfStrokeWidth;
            float right = xPos + halfWidth - halfStrokeWidth;
            canvas.drawRect(left, low, right, high, increasePaint);
        } else if (high < low) {
            // Decrease (red)
            canvas.drawLine(xPos, open, xPos, high, decreasePaint);
            canvas.drawLine(xPos, low, xPos, close, decreasePaint);
            float left = xPos - halfWidth + halfStrokeWidth;
            float right = xPos + halfWidth - halfStrokeWidth;
            canvas.drawRect(left, high, right, low, decreasePaint);
        } else {
            // Equal (doji or flat) - green
            canvas.drawLine(xPos, open, xPos, high, increasePaint);
            canvas.drawLine(xPos, low, xPos, close, increasePaint);
            float left = xPos - halfWidth + halfStrokeWidth;
            float right = xPos + halfWidth - halfStrokeWidth;
            // Here high equals low, so the rectangle would have zero height. Adding 1 to low gives
            // it a height of one unit.
            canvas.drawRect(left, high, right, low + 1, increasePaint);
        }
    }

    @Override
    public void setStrokeColor(int color) {
        // Only the decrease paint's colour changes. The increase paint keeps its colour.
        decreasePaint.setColor(color);
    }
}

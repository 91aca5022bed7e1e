/*
 * Chart renderer that allocates its Path, RectF and two-float buffers for line, fill and clip
 * drawing once, at construction. The constructor passes model, context and axis to the base class
 * and keeps its own reference to the axis.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PathChartRenderer extends BaseChartRenderer {

    public ChartAxis axis;
    public Path linePath = new Path();
    public RectF lineBounds = new RectF();
    public float[] linePoints = new float[2];

    public Path fillPath = new Path();
    public RectF fillBounds = new RectF();

    public Path clipPath = new Path();
    public float[] clipPoints = new float[2];
    public RectF clipBounds = new RectF();

    public Paint gridPaint;

    public PathChartRenderer(BaseState model, ChartAxis axis, RenderContext context) {
        super(model, context, axis);
        this.axis = axis;

        // textPaint is configured and gridPaint created only when the inherited
        // onActionButtonClicked is non-null at construction. Otherwise gridPaint stays null.
        if (onActionButtonClicked != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(DensityUtils.toPx(10.0f));
            gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1.0f);
            gridPaint.setStyle(Paint.Style.STROKE);
        }
    }

}

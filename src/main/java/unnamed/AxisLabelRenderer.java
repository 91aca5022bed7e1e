/*
 * Sets up an axis label renderer. It passes the chart state, transformer and axis config to the
 * base renderer and keeps the axis config. It then gives the inherited label paint black, centred
 * text of 10 dp.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class AxisLabelRenderer extends AxisRenderer {
    public ShadowConfig axis;

    public Path textPath = new Path();
    public float[] tempPoint = new float[2];
    public RectF textBounds = new RectF();

    public float[] tempPoint2 = new float[2];
    public RectF tempBounds = new RectF();
    public float[] tempCoords = new float[4];
    public Path clipPath = new Path();

    public AxisLabelRenderer(BaseState chartProvider, ShadowConfig axisProvider, Transformer transformer) {
        // The base constructor takes the transformer before the axis config, the reverse of this
        // constructor's parameter order.
        super(chartProvider, transformer, axisProvider);

        this.axis = axisProvider;

        axisLabelPaint.setColor(Color.BLACK);
        axisLabelPaint.setTextAlign(Paint.Align.CENTER);

        axisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }
}

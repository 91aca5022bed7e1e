package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import kotlin.Triple;

/** The parabolic SAR over the candles: a dot at each bar's stop-and-reverse price. */
public class SarChartDraw extends LinesChartDraw {
    private final float radius;

    public SarChartDraw(Context context) {
        super(context, "SAR", true, 1);
        radius = DimensionUtils.dpToPx(1.5f);
        linePaints.get(0).setStyle(Paint.Style.FILL);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return item.getSar();
    }

    @Override
    protected String lineName(int line) {
        return "SAR";
    }

    /** SAR's start and maximum acceleration. */
    public void setSarParams(List list) {
        setParams(list);
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartHost host) {
        List<Triple> points = host.getPointList();
        if (points == null) return;
        for (Triple p : points) {
            float v = safeValue(p.getSecond(), 0);
            if (Float.isNaN(v) || Float.isInfinite(v) || v == 0f) continue;
            canvas.drawCircle((Float) p.getFirst(), y(host, v), radius, linePaints.get(0));
        }
    }
}

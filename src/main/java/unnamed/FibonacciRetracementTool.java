/*
 * Chart drawing tool anchored by two points. It fills the box between the points and draws seven
 * horizontal lines across it, each labelled with a ratio and an interpolated value. The first
 * point is ratio 1.0 and the second 0.0. A line placed a fraction t of the height from the first
 * point therefore shows ratio 1 minus t, with the value interpolated from the second point toward
 * the first. A touch inside the box counts as a hit before the base class is asked.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public final class FibonacciRetracementTool extends AbstractDrawTool {

    @Override
    public int getTotalPointCount() {
        // Two anchors define the whole figure: drawExtra reads the first and last entries as those
        // anchors.
        return 2;
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public void drawExtra(Canvas canvas, RectF boundary) {
        // p1 and p2 are the first and last entries of the point list; all positions below are
        // measured from them.
        final ChartPoint p1 = ListUtils.first(getPoints());
        final ChartPoint p2 = ListUtils.last(getPoints());
        // The fill covers the box spanned by the two anchors.
        canvas.drawRect(p1.getX(), p1.getY(), p2.getX(), p2.getY(), getFillPaint());
        // The first point is level 1.0, the second level 0.0; each label is drawn left of the box.
        final float height = p2.getY() - p1.getY();
        // Every label is placed from the box's left edge, whichever anchor is leftmost. It ends
        // 10dp before that edge because the measured text width is subtracted.
        final float minX = Math.min(p1.getX(), p2.getX());

        // Top line at the first anchor's y, ratio 1.0, labelled with the first point's own value.
        canvas.drawLine(p1.getX(), p1.getY(), p2.getX(), p1.getY(),
                getLinePaint());
        // formatValue may return null. The line is then still drawn, but its label is skipped; the
        // same holds for every level below.
        final String formatValue1 = formatValue((float) ListUtils.first(getPoints()).getValue());
        if (formatValue1 != null) {
            final String text1 = "1.0" + "(" + formatValue1 + ")";
            Rect rect = measureText(text1, getTextPaint());
            // The baseline is shifted down by half the text height so the label sits roughly
            // centred on its line.
            canvas.drawText(text1, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + rect.height() / 2, getTextPaint());
        }

        // This line lies at 76.4% of the height and carries ratio 0.236. For example, with p1 at
        // y=100 and value 200 and p2 at y=300 and value 100, the height is 200, the line falls at
        // y=252.8, and the label value is 100 + (200-100)*0.236 = 123.6.
        canvas.drawLine(p1.getX(), p1.getY() + height * 0.764f, p2.getX(), p1.getY() + height * 0.764f,
                getLinePaint());
        // The value starts from the second point's value and moves toward the first's by the
        // ratio.
        final String formatValue2 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()
                        + (ListUtils.first(getPoints()).getValue() - ListUtils.last(getPoints()).getValue()) * 0.236f));
        if (formatValue2 != null) {
            final String text2 = "0.236" + "(" + formatValue2 + ")";
            Rect rect = measureText(text2, getTextPaint());
            canvas.drawText(text2, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + height * 0.764f + rect.height() / 2, getTextPaint());
        }

        // This line lies at 61.8% of the height and carries ratio 0.382; the multiplier below is
        // that ratio in float form.
        canvas.drawLine(p1.getX(), p1.getY() + height * 0.618f, p2.getX(), p1.getY() + height * 0.618f,
                getLinePaint());
        final String formatValue3 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()
                        + (ListUtils.first(getPoints()).getValue() - ListUtils.last(getPoints()).getValue()) * 0.38200003F));
        if (formatValue3 != null) {
            final String text3 = "0.382" + "(" + formatValue3 + ")";
            Rect rect = measureText(text3, getTextPaint());
            canvas.drawText(text3, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + height * 0.618f + rect.height() / 2, getTextPaint());
        }

        // Midpoint line: ratio 0.5, with the value halfway between the two points' values.
        canvas.drawLine(p1.getX(), p1.getY() + height * 0.5f, p2.getX(), p1.getY() + height * 0.5f,
                getLinePaint());
        final String formatValue4 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()
                        + (ListUtils.first(getPoints()).getValue() - ListUtils.last(getPoints()).getValue()) * 0.5f));
        if (formatValue4 != null) {
            final String text4 = "0.5" + "(" + formatValue4 + ")";
            Rect rect = measureText(text4, getTextPaint());
            canvas.drawText(text4, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + height * 0.5f + rect.height() / 2, getTextPaint());
        }

        // This line lies at 38.2% of the height and carries ratio 0.618.
        canvas.drawLine(p1.getX(), p1.getY() + height * 0.382f, p2.getX(), p1.getY() + height * 0.382f,
                getLinePaint());
        final String formatValue5 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()
                        + (ListUtils.first(getPoints()).getValue() - ListUtils.last(getPoints()).getValue()) * 0.61800003F));
        if (formatValue5 != null) {
            final String text5 = "0.618" + "(" + formatValue5 + ")";
            Rect rect = measureText(text5, getTextPaint());
            canvas.drawText(text5, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + height * 0.382f + rect.height() / 2, getTextPaint());
        }

        // This line lies at 21.4% of the height and carries ratio 0.786.
        canvas.drawLine(p1.getX(), p1.getY() + height * 0.214f, p2.getX(), p1.getY() + height * 0.214f,
                getLinePaint());
        final String formatValue6 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()
                        + (ListUtils.first(getPoints()).getValue() - ListUtils.last(getPoints()).getValue()) * 0.786f));
        if (formatValue6 != null) {
            final String text6 = "0.786" + "(" + formatValue6 + ")";
            Rect rect = measureText(text6, getTextPaint());
            canvas.drawText(text6, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p1.getY() + height * 0.214f + rect.height() / 2, getTextPaint());
        }

        // Bottom line at the second anchor's y, ratio 0.0, labelled with the second point's value.
        canvas.drawLine(p1.getX(), p2.getY(), p2.getX(), p2.getY(),
                getLinePaint());
        final String formatValue7 = formatValue(
                (float) (ListUtils.last(getPoints()).getValue()));
        if (formatValue7 != null) {
            final String text7 = "0.0" + "(" + formatValue7 + ")";
            Rect rect = measureText(text7, getTextPaint());
            canvas.drawText(text7, minX - rect.width() - DimensionUtils.dpToPx(10f),
                    p2.getY() + rect.height() / 2, getTextPaint());
        }
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF rect) {
        // min and max order the edges so the box is valid whichever way the anchors were placed.
        // RectF.contains returns false for an inverted or empty rectangle.
        float left = Math.min(ListUtils.first(getPoints()).getX(), ListUtils.last(getPoints()).getX());
        float right = Math.max(ListUtils.first(getPoints()).getX(), ListUtils.last(getPoints()).getX());
        float top = Math.min(ListUtils.first(getPoints()).getY(), ListUtils.last(getPoints()).getY());
        float bottom = Math.max(ListUtils.first(getPoints()).getY(), ListUtils.last(getPoints()).getY());
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(x, y)) {
            return true;
        }
        // Outside the box, the base class hit test decides.
        return super.hitTestExtra(x, y, rect);
    }
}

package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.model.HighLight;

/**
 * A highlighted area given as a rectangle in the guide layout's coordinates.
 */
public class HighlightShape implements HighLight {
    private final RectF rectF;
    private final Shape shape;
    private final int radius;
    private GuideConfig options;

    public HighlightShape(RectF rectF, Shape shape, int radius) {
        this.rectF = rectF;
        this.shape = shape;
        this.radius = radius;
    }

    @Override
    public RectF getRectF(View target) {
        return rectF;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public GuideConfig getOptions() {
        return options;
    }

    public void setOptions(GuideConfig options) {
        this.options = options;
    }
}

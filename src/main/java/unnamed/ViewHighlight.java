package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.model.HighLight;

/**
 * A highlighted view: its bounds seen from the guide layout, moved by the offsets and widened by
 * left/top padding on every side.
 */
public class ViewHighlight implements HighLight {
    private final View view;
    private final Shape shape;
    private final int radius;
    private final int offsetX;
    private final int offsetY;
    private final int left;
    private final int top;
    private GuideConfig options;

    public ViewHighlight(View view, Shape shape, int radius) {
        this(view, shape, radius, 0, 0, 0, 0);
    }

    public ViewHighlight(View view, Shape shape, int radius, int offsetX, int offsetY, int left, int top) {
        this.view = view;
        this.shape = shape;
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.left = left;
        this.top = top;
    }

    @Override
    public RectF getRectF(View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        target.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + offsetX;
        float y = at[1] - origin[1] + offsetY;
        return new RectF(x - left, y - top, x + view.getWidth() + left, y + view.getHeight() + top);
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

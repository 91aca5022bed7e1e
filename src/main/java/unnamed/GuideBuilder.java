/*
 * Collects highlight areas for a guide overlay, either fixed rectangles or views, each with a
 * shape and radius, plus padding, location, animations and a touchable flag. Each add method
 * builds one highlight and, when a relative guide is given, links them both ways: the guide's
 * highLight field points at the highlight and a GuideConfig holding the guide becomes the
 * highlight's options. getGuides later walks the highlights in insertion order to recover those
 * guides. The add methods and setTouchable return this for chaining.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {


    /**
     * Highlights in the order they were added; getOverlays returns this same list, so changes made
     * through it change the builder.
     */
    public List<HighLight> overlays = new ArrayList<>();

    /**
     * location, paddingX, paddingY and the two animations have no setters in this class; being
     * public they are assigned directly and read through the getters, and the object fields stay
     * null until assigned.
     */
    public  int[] location;

    public int paddingX;

    public int paddingY;

    /**
     * 是否可点击
     */
    public boolean touchable = true;


    public Animation enterAnimation;


    public Animation exitAnimation;


    public static GuideBuilder create() {
        return new GuideBuilder();
    }


    /**
     * Adds a highlight over a fixed rectangle; with a null relativeGuide the highlight gets no
     * options, so getGuides skips it.
     */
    public GuideBuilder addRectArea(
            RectF rectF,
            HighLight.Shape shape,
            int radius,
            RelativeGuide relativeGuide) {
        HighlightShape highlightShape = new HighlightShape(rectF, shape, radius);
        if (relativeGuide != null) {
            // Two-way link: the guide points at this highlight and the highlight's options hold
            // the guide; getGuides depends on the second half.
            relativeGuide.highLight = highlightShape;
            GuideConfig guideConfig =
                    new GuideConfig.Builder()
                            .setRelativeGuide(relativeGuide)
                            .build();
            highlightShape.setOptions(guideConfig);
        }

        overlays.add(highlightShape);
        return this;
    }

    /**
     * 要显示的view带有偏移
     *
     * @param view    被显示的view
     * @param shape   镂空形状
     * @param radius  半径 当为圆形镂空时 是半径 当为圆角矩形时 就是圆角的弧度
     * @param offsetX view x 的偏移
     * @param offsetY view y 的偏移
     * @param left    左边界
     * @param top     上边界
     * @param relativeGuide 每个高亮注册独立引导层
     * @return GuideBuilder，链式调用
     */
    public GuideBuilder addViewWithOffset(
            View view,
            HighLight.Shape shape,
            int radius,
            int offsetX,
            int offsetY,
            int left,
            int top,
            RelativeGuide relativeGuide) {
        // Same linking as addRectArea, but the highlight follows a view and carries the offset and
        // left/top bounds.
        ViewHighlight highlightViewWithOffset =
                new ViewHighlight(view, shape, radius, offsetX, offsetY, left, top);
        if (relativeGuide != null) {
            relativeGuide.highLight = highlightViewWithOffset;
            GuideConfig guideConfig =
                    new GuideConfig.Builder()
                            .setRelativeGuide(relativeGuide)
                            .build();
            highlightViewWithOffset.setOptions(guideConfig);
        }

        overlays.add(highlightViewWithOffset);
        return this;
    }


    /**
     * 要显示的view
     *
     * @param view   被显示的view
     * @param shape  镂空形状
     * @param radius 半径 当为圆形镂空时 是半径 当为圆角矩形时 就是圆角的弧度
     * @return GuideBuilder，链式调用
     */
    public GuideBuilder addView(
            View view,
            HighLight.Shape shape,
            int radius,
            RelativeGuide relativeGuide) {
        // Same linking as addRectArea for a view highlight without offset or bounds.
        ViewHighlight viewHighlight = new ViewHighlight(view, shape, radius);
        if (relativeGuide != null) {
            relativeGuide.highLight = viewHighlight;
            GuideConfig guideConfig =
                    new GuideConfig.Builder()
                            .setRelativeGuide(relativeGuide)
                            .build();
            viewHighlight.setOptions(guideConfig);
        }
        overlays.add(viewHighlight);
        return this;
    }


    public int getPaddingX() {
        return paddingX;
    }

    public int[] getLocation() {
        return location;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public List<HighLight> getOverlays() {
        return overlays;
    }

    public int getPaddingY() {
        return paddingY;
    }

    /**
     * Always returns null; this builder provides no tip layout.
     */
    public TipLayout getTipLayout() {
        return null;
    }

    /**
     * Builds a new list on each call; e.g. highlights added with guide A, with no guide, and with
     * guide B give [A, B].
     */
    public List<RelativeGuide> getGuides() {
        List<RelativeGuide> guideList = new ArrayList<>();
        for (HighLight overlay : overlays) {
            GuideConfig guideConfig = overlay.getOptions();
            if (guideConfig == null) {
                continue;
            }
            RelativeGuide relativeGuide = guideConfig.relativeGuide;
            if (relativeGuide != null) {
                guideList.add(relativeGuide);
            }
        }
        return guideList;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public GuideBuilder setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }
}

package unnamed;

/**
 * A freehand highlighter stroke: every move adds a point, the stroke ends on touch up and is drawn
 * as a smooth curve with round ends.
 */
public final class HighlighterDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isMirrored() {
        return true;
    }

    @Override
    public boolean isRoundCap() {
        return true;
    }
}

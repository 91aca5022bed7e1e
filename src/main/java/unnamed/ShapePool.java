package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayDeque;

/** Reuses the rects and paths the chart draws with every frame, so drawing allocates nothing. */
public final class ShapePool {
    private static final int MAX = 32;
    private static final ArrayDeque<RectF> RECTS = new ArrayDeque<>();
    private static final ArrayDeque<Path> PATHS = new ArrayDeque<>();

    private ShapePool() {
    }

    /** An empty rect. */
    public static RectF obtainRectF() {
        RectF r = RECTS.poll();
        if (r == null) r = new RectF();
        r.setEmpty();
        return r;
    }

    public static void recycleRectF(RectF rect) {
        if (rect != null && RECTS.size() < MAX) RECTS.push(rect);
    }

    /** An empty path. */
    public static Path obtainPath() {
        Path p = PATHS.poll();
        if (p == null) p = new Path();
        p.reset();
        return p;
    }

    public static void recyclePath(Path path) {
        if (path != null && PATHS.size() < MAX) PATHS.push(path);
    }
}

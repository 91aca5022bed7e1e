// Stand-in for Flutter's renderer: it draws into the container view it is attached to, and its bitmap is that view drawn.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class FlutterRenderer {
    private View surface;

    public void startRenderingToView(View view) {
        surface = view;
    }

    public void stopRenderingToView() {
        surface = null;
    }

    public boolean isDisplayingFlutterUi() {
        return surface != null;
    }

    /** The current frame, or null when no view is attached or it has no size yet. */
    public Bitmap getBitmap() {
        View view = surface;
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

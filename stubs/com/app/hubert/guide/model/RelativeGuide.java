// Stand-in for the NewbieGuide library (not served by any registry): a tip layout placed beside a highlighted area.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    /** Where the tip sits and how far it is pushed from the highlight's edge. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public HighLight highLight;
    public final int layout;
    public final int gravity;
    public final int padding;

    /** gravity: the side of the highlight (Gravity.LEFT, TOP, RIGHT or BOTTOM); padding: the gap in px. */
    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the tip into the guide layout next to the highlight. */
    public final View getGuideLayout(ViewGroup guideLayout, Controller controller) {
        View view = LayoutInflater.from(guideLayout.getContext()).inflate(layout, guideLayout, false);
        RectF rect = highLight.getRectF(guideLayout);
        MarginInfo info = new MarginInfo();
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.END;
                info.rightMargin = (int) (guideLayout.getWidth() - rect.left + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                info.bottomMargin = (int) (guideLayout.getHeight() - rect.top + padding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.topMargin = (int) (rect.bottom + padding);
                info.leftMargin = (int) rect.left;
                break;
        }
        offsetMargin(info, guideLayout, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, info.gravity);
        params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        view.setLayoutParams(params);
        onLayoutInflated(view, controller);
        return view;
    }

    /** Lets a guide move its tip from the default place. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Lets a guide fill its tip once it is inflated. */
    protected void onLayoutInflated(View view, Controller controller) {
    }
}

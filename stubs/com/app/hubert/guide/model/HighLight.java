// Stand-in for the NewbieGuide library (not served by any registry): an area of the screen a guide page leaves uncovered.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import unnamed.GuideConfig;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /** The area in the coordinates of the guide layout laid over target. */
    RectF getRectF(View target);

    Shape getShape();

    int getRadius();

    GuideConfig getOptions();
}

// Stand-in for the NewbieGuide library (not served by any registry): shows a builder's guide pages one by one over the screen, dimmed except for their highlights; a tap moves on, the last one removes the guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import unnamed.GuideBuilder;
import unnamed.NewbieGuideBuilder;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final NewbieGuideBuilder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index = -1;

    public Controller(NewbieGuideBuilder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless this label's guide was already shown and it is not set to always show. */
    public void show() {
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) return;
        if (builder.guidePages.isEmpty()) return;
        showPage(0);
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) return;
        detach();
        index = position;
        ViewGroup parent = builder.anchorView instanceof ViewGroup
                ? (ViewGroup) builder.anchorView
                : (ViewGroup) builder.activity.getWindow().getDecorView();
        current = new GuideLayout(builder.activity, (GuideBuilder) builder.guidePages.get(position), this);
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Lays the current page out again, e.g. after its highlighted views moved. */
    public void refresh() {
        if (current != null) showPage(index);
    }

    /** Takes the guide off the screen and remembers that it was shown. */
    public void remove() {
        detach();
        index = -1;
        prefs.edit().putBoolean(builder.label, true).apply();
    }

    public boolean isShowing() {
        return current != null;
    }

    void next() {
        if (index + 1 < builder.guidePages.size()) showPage(index + 1);
        else remove();
    }

    private void detach() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** One page: the dimmed cover with holes for the highlights, and the tips beside them. */
    static class GuideLayout extends FrameLayout {
        private final GuideBuilder page;
        private final Controller controller;
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Activity activity, GuideBuilder page, Controller controller) {
            super(activity);
            this.page = page;
            this.controller = controller;
            dim.setColor(0xB2000000);
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(v -> {
                if (page.isTouchable()) controller.next();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(() -> {
                for (RelativeGuide guide : page.getGuides()) addView(guide.getGuideLayout(this, controller));
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path cover = new Path();
            cover.setFillType(Path.FillType.EVEN_ODD);
            cover.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : page.getOverlays()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        cover.addCircle(rect.centerX(), rect.centerY(), Math.max(highLight.getRadius(), Math.max(rect.width(), rect.height()) / 2), Path.Direction.CW);
                        break;
                    case OVAL:
                        cover.addOval(rect, Path.Direction.CW);
                        break;
                    case ROUND_RECTANGLE:
                        cover.addRoundRect(rect, highLight.getRadius(), highLight.getRadius(), Path.Direction.CW);
                        break;
                    default:
                        cover.addRect(rect, Path.Direction.CW);
                        break;
                }
            }
            canvas.drawPath(cover, dim);
        }
    }
}

/*
 * Builds rounded-rectangle button backgrounds in code from R2 colour values: one for confirm, one
 * for scan confirm and one for scan retake. Each call returns a new GradientDrawable with a fill
 * colour, a 1 px border and a 20 dp corner radius. The radius is converted to pixels with the
 * display density.
 */
package com.drabelio.android.phone.zdoc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.drabelio.android.phone.zdoc.R2;

public class HotReloadLiteDrawable {


    public static Drawable zdoc_confirm_bg(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(R2.color.zdoc_submit_bg());
        // 画框
        gd.setStroke(1, R2.color.zdoc_submit_border_color());
        // 圆角
        gd.setCornerRadius(20 * context.getResources().getDisplayMetrics().density);
        return gd;
	}

    
    public static Drawable zdoc_scan_confirm_bg(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_submit_bg());
        // 画框
        gd.setStroke(1, com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_submit_border_color());
        // 圆角
        gd.setCornerRadius(20 * context.getResources().getDisplayMetrics().density);
        return gd;
	}

    
    public static Drawable zdoc_scan_x_bg(Context context) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_retake_bg());
        // 画框
        gd.setStroke(1, com.drabelio.android.phone.zdoc.scan.lite.R2.color.zdoc_scan_retake_border_color());
        // 圆角
        gd.setCornerRadius(20 * context.getResources().getDisplayMetrics().density);
        return gd;
	}
}

/*
 * Holds the drawing toolbar's shared settings in static fields: six palette colours, icon ids,
 * line widths and the item lists built from them. The static initializer builds all of these once,
 * when the class is first used. Colours are set before the lists that use them. The toolbar
 * adapter reads the arrow icons and the initial toolbar items. The other getters give callers the
 * colour choices, the solid and dashed line styles, and the icon that matches a stored width.
 */
package cn.com.torrovo.common.view.kchart.toolbar;

import android.graphics.Color;

import cn.com.torrovo.R;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.ColorItem;
import unnamed.DimensionUtils;
import unnamed.LineStyleItem;
import unnamed.LineStyles;

public final class DrawToolsConfig {
    public static final int arrowDownIcon;
    public static final int arrowUpIcon;
    public static final int blue;
    public static final List<ColorItem> colorItems;
    public static final List<LineStyleItem> dashStyles;
    public static final int followLockIcon;
    public static final int gold;
    public static final List<ToolbarItem> handleItems;
    public static final DrawToolsConfig INSTANCE;
    public static final int lockOpenIcon;
    public static final int orange;
    public static final int pink;
    public static final int red;
    public static final List<LineStyleItem> solidItems;
    public static final int green;

    static {
        INSTANCE = new DrawToolsConfig();
        // Color.parseColor on a "#RRGGBB" string gives a fully opaque ARGB int.
        red = Color.parseColor("#F44040");
        orange = Color.parseColor("#E35728");
        gold = Color.parseColor("#DFBB6A");
        green = Color.parseColor("#00C79C");
        blue = Color.parseColor("#007FFF");
        pink = Color.parseColor("#F248FD");
        // Attribute ids come from cn.com.torrovo.R, while mipmap and drawable ids come from
        // com.example.myapplication.R.
        lockOpenIcon = com.example.myapplication.R.mipmap.ic_lock_open;
        followLockIcon = com.example.myapplication.R.mipmap.icon_follow_lock;
        arrowUpIcon = R.attr.icon2KlineDrawToolsArrowUp;
        arrowDownIcon = R.attr.icon2KlineDrawToolsArrowDown;
        // The toolbar starts with blue and the hairline width, the same values getDefaultColor and
        // getDefaultWidth return. The handle, thickness and delete icons are theme attribute ids
        // that must be resolved against a Context. The paint colour icon is a drawable id and is
        // used directly.
        handleItems = CollectionsKt.listOf(new ToolbarItem.HandleItem(R.attr.icon2KlineDrawToolsHandle), new ToolbarItem.PaintColorItem(com.example.myapplication.R.drawable.icon_source2_kline_draw_tools_edit, false, blue), new ToolbarItem.LineThicknessItem(R.attr.icon2KlineDrawToolsSolid1, false, INSTANCE.getHairlineWidth()), new ToolbarItem.DeleteItem(R.attr.icon2KlineDrawToolsDelete));
        // The second argument is each colour's position, 0 to 5, in list order.
        colorItems = CollectionsKt.listOf(new ColorItem(red, 0), new ColorItem(orange, 1), new ColorItem(gold, 2), new ColorItem(green, 3), new ColorItem(blue, 4), new ColorItem(pink, 5));
        // The widths 0.5, 1 and 1.5 dp are converted to pixels once, here. getSolidIconRes
        // compares against these stored values.
        solidItems = CollectionsKt.listOf(new LineStyleItem(R.attr.icon2KlineDrawToolsSolid1, 0, INSTANCE.getHairlineWidth(), null), new LineStyleItem(R.attr.icon2KlineDrawToolsSolid2, 1, INSTANCE.getNormalLineWidth(), null), new LineStyleItem(R.attr.icon2KlineDrawToolsSolid3, 2, INSTANCE.getThickLineWidth(), null));
        // Dash styles carry width 0 and mipmap icon ids, and getSolidIconRes never searches them.
        dashStyles = CollectionsKt.listOf(new LineStyleItem(com.example.myapplication.R.mipmap.ic_line_deshed_01, 0, 0, LineStyles.LineStyle0), new LineStyleItem(com.example.myapplication.R.mipmap.ic_line_deshed_02, 1, 0, LineStyles.LineStyle1), new LineStyleItem(com.example.myapplication.R.mipmap.ic_line_deshed_03, 2, 0, LineStyles.LineStyle2), new LineStyleItem(com.example.myapplication.R.mipmap.ic_line_deshed_04, 3, 0, LineStyles.LineStyle3));
    }

    public static int getArrowDownIcon() {
        return arrowDownIcon;
    }

    public static int getArrowUpIcon() {
        return arrowUpIcon;
    }

    public static int getBlue() {
        return blue;
    }

    public static List<ColorItem> getColorItems() {
        return colorItems;
    }

    public static List<LineStyleItem> getDashStyles() {
        return dashStyles;
    }

    public static List<ToolbarItem> getHandleItems() {
        return handleItems;
    }

    /** A new drawing's colour and width, the toolbar's first choices. */
    public static int getDefaultColor() {
        return blue;
    }

    public static int getDefaultWidth() {
        // Matches the width of the toolbar's first LineThicknessItem, so a new drawing and the
        // toolbar agree.
        return getHairlineWidth();
    }

    public static int getHairlineWidth() {
        // The int cast drops the fraction, so a pixel result of 1.5 becomes 1. The value is
        // recomputed on each call.
        return (int) DimensionUtils.INSTANCE.dpToPx(0.5f);
    }

    public static int getNormalLineWidth() {
        return (int) DimensionUtils.INSTANCE.dpToPx(1.0f);
    }

    // Icon of the solid line style with the given width, or the thinnest one if none matches
    public static int getSolidIconRes(int width) {
        // Linear search for the first solid style whose stored width equals the argument. For
        // example, getNormalLineWidth() finds the Solid2 icon. If two widths truncate to the same
        // pixel count, the earlier style wins.
        LineStyleItem lineStyleItem;
        Iterator<LineStyleItem> it = solidItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                lineStyleItem = null;
                break;
            }
            lineStyleItem = it.next();
            if (lineStyleItem.getWidth() == width) {
                break;
            }
        }
        if (lineStyleItem != null) {
            return lineStyleItem.getIconResId();
        }
        // No width matched, so the thinnest style's icon is used. Like the matched icons, it is an
        // attribute id that the caller must resolve through the theme.
        return R.attr.icon2KlineDrawToolsSolid1;
    }

    public static List<LineStyleItem> getSolidItems() {
        return solidItems;
    }

    public static int getThickLineWidth() {
        return (int) DimensionUtils.INSTANCE.dpToPx(1.5f);
    }
}

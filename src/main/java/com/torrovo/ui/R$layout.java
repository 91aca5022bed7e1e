/*
 * Holds layout resource ids for tab item views in several indicator and scale styles. Each is
 * inflated by id, and the md, sm, lg and xl suffixes are separate layouts.
 */
package com.torrovo.ui;

public final class R$layout {
    public static int au_item_tab_image_scale_style = 2131558616;
    public static int au_item_tab_line_indicator_style_md = 2131558617;
    public static int au_item_tab_line_indicator_style_sm = 2131558618;
    public static int au_item_tab_text_scale_style = 2131558619;
    public static int au_item_tab_text_scale_style_lg = 2131558620;
    public static int au_item_tab_text_scale_style_xl = 2131558621;
    public static int au_item_tab_wrap_indicator_style_sm = 2131558622;
    public static int au_item_tab_wrap_indicator_style_xs = 2131558623;

    private R$layout() {
    }
}

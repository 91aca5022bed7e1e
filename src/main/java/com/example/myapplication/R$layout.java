/*
 * Holds integer identifiers for layout resources, one static, non-final field per layout name,
 * with ids rising alongside the sorted names.
 */
package com.example.myapplication;

public final class R$layout {
  public static int color_item_layout = 2131558641;
  public static int item_delete_all = 2131558936;
  public static int item_kchart_tab = 2131558959;
  public static int item_layout = 2131558969;
  public static int kline_color_picker_view = 2131559124;

  /**
   * The kline_ layouts from kline_item_color_picker to kline_view_recycler_view take consecutive
   * ids 2131559127 through 2131559132. kline_color_picker_view sits apart at 2131559124.
   */
  public static int kline_item_color_picker = 2131559127;
  public static int kline_item_drawing_toolbar = 2131559128;
  public static int kline_item_line_picker = 2131559129;
  public static int kline_line_picker_view = 2131559130;
  public static int kline_view_landscape_edit_toor_bar = 2131559131;
  public static int kline_view_recycler_view = 2131559132;
  public static int layout_draw_tools_bottom = 2131559155;
  public static int layout_draw_tools_right = 2131559156;
  public static int layout_kchart_tab = 2131559170;
  public static int layout_tips_draw_tools = 2131559239;
  public static int line_width_item_layout = 2131559258;
  /**
   * mymarkerview and mymarkerview_bottom are separate ids, 2131559319 and 2131559320, so the
   * suffix picks a different layout.
   */
  public static int mymarkerview = 2131559319;
  public static int mymarkerview_bottom = 2131559320;
  public static int popup_layout = 2131559359;

  public static int view_kline = 2131559495;
  public static int view_kline_chart_info = 2131559496;
  public static int view_line_chart_info = 2131559497;
  public static int view_mp_line_chart = 2131559499;
  public static int view_mp_real_price_marker = 2131559500;
  public static int view_origen_kline = 2131559501;
  public static int view_timeline = 2131559507;

  private R$layout() {}
}

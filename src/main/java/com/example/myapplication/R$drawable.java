/*
 * Holds integer identifiers for drawable resources, one static, non-final field per image or
 * shape, with ids rising in the order the names sort.
 */
package com.example.myapplication;

public final class R$drawable {
  public static int bg_my_shape = 2131231019;
  public static int bg_shape = 2131231021;
  public static int divider_grid = 2131231114;
  public static int ic_full_screen = 2131231481;
  public static int ic_launcher_background = 2131231484;
  public static int ic_launcher_foreground = 2131231485;
  /**
   * Many names come in pairs: a base name and the same name with _d. Each pair takes two adjacent
   * ids, for example icon2_close_circle_24x24 at 2131231599 and its _d partner at 2131231600.
   */
  public static int icon2_close_circle_24x24 = 2131231599;
  public static int icon2_close_circle_24x24_d = 2131231600;
  public static int icon2_kline_draw_tools_arrow_down = 2131231635;
  public static int icon2_kline_draw_tools_arrow_down_d = 2131231636;
  public static int icon2_kline_draw_tools_arrow_up = 2131231637;
  public static int icon2_kline_draw_tools_arrow_up_d = 2131231638;
  public static int icon2_kline_draw_tools_delete = 2131231641;
  public static int icon2_kline_draw_tools_delete_d = 2131231642;
  public static int icon2_kline_draw_tools_handle = 2131231645;
  public static int icon2_kline_draw_tools_handle_d = 2131231646;
  /**
   * Not every name is paired: icon2_kline_draw_tools_solid has no _d entry here, and img_logo_d
   * has no entry without the suffix.
   */
  public static int icon2_kline_draw_tools_solid = 2131231653;
  public static int icon2_kline_price_arrow = 2131231654;
  public static int icon_kline_draw_tools_solid_01 = 2131231705;
  public static int icon_kline_draw_tools_solid_01_d = 2131231706;
  public static int icon_kline_draw_tools_solid_02 = 2131231707;
  public static int icon_kline_draw_tools_solid_02_d = 2131231708;
  public static int icon_kline_draw_tools_solid_03 = 2131231709;
  public static int icon_kline_draw_tools_solid_03_d = 2131231710;
  public static int icon_source2_kline_draw_tools_edit = 2131231746;
  public static int icon_source2_kline_draw_tools_edit_d = 2131231747;
  public static int img_logo_d = 2131232057;
  public static int klin_code_shape = 2131232498;
  public static int tab_indicator_selector = 2131233154;
  public static int tab_text_color_selector = 2131233155;

  private R$drawable() {}
}

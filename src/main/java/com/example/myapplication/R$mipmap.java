/*
 * Holds integer identifiers for mipmap image resources, one static, non-final field each, with ids
 * ascending alongside the sorted names.
 */
package com.example.myapplication;

public final class R$mipmap {
  public static int ic_drawing_delete = 2131755015;
  public static int ic_edit = 2131755016;
  public static int ic_handle = 2131755017;
  /**
   * ic_line_dashed is a separate entry from the four ic_line_deshed_ variants. The two spellings
   * give different ids: 2131755021, against 2131755022 to 2131755025.
   */
  public static int ic_line_dashed = 2131755021;
  public static int ic_line_deshed_01 = 2131755022;

  public static int ic_line_deshed_02 = 2131755023;
  public static int ic_line_deshed_03 = 2131755024;
  public static int ic_line_deshed_04 = 2131755025;
  /**
   * ic_line_solid_01 through ic_line_solid_04 take consecutive ids 2131755026 to 2131755029,
   * directly after the last deshed variant.
   */
  public static int ic_line_solid_01 = 2131755026;
  public static int ic_line_solid_02 = 2131755027;
  public static int ic_line_solid_03 = 2131755028;
  public static int ic_line_solid_04 = 2131755029;
  /** 锁图标 */
  public static int ic_lock_open = 2131755030;

  public static int ic_paint_color = 2131755031;
  public static int ic_picker_down = 2131755032;
  public static int ic_picker_up = 2131755033;
  public static int icon_bg_jiantou = 2131755036;

  public static int icon_bg_jiantou_right = 2131755037;
  /**
   * icon_cancel_tpsl and icon_cancel_tpsl_d are adjacent ids, 2131755038 and 2131755039.
   */
  public static int icon_cancel_tpsl = 2131755038;
  public static int icon_cancel_tpsl_d = 2131755039;
  public static int icon_favorite_edit = 2131755041;
  public static int icon_follow_lock = 2131755042;
  public static int icon_robot_strategy_trade_left_seg = 2131755043;

  public static int icon_source2_close_16x16 = 2131755044;
  public static int icon_source3_close_16x16 = 2131755045;
  public static int icon_strategy_arrow_triangle_down = 2131755046;

  public static int icon_strategy_arrow_triangle_up = 2131755047;
  public static int search_delete_all_icon = 2131755048;

  private R$mipmap() {}
}

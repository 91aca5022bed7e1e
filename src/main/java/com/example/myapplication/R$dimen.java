/*
 * Holds integer identifiers for dimension resources, one static, non-final field each; the class
 * carries no logic and cannot be instantiated.
 */
package com.example.myapplication;

public final class R$dimen {
  /**
   * bottom_chart_height and bottom_chart_height_100 are separate ids, 2131165275 and 2131165276,
   * so the suffix selects a different resource.
   */
  public static int bottom_chart_height = 2131165275;
  public static int bottom_chart_height_100 = 2131165276;
  /**
   * The fields from chart_bottom_padding to child_height take consecutive ids 2131165282 through
   * 2131165297, sixteen in all.
   */
  public static int chart_bottom_padding = 2131165282;
  public static int chart_bottom_time_height = 2131165283;
  /** 买卖文字大小 */
  public static int chart_buy_sell_text_size = 2131165284;
  public static int chart_candle_gap = 2131165285;
  public static int chart_candle_line_width = 2131165286;
  public static int chart_candle_width = 2131165287;
  public static int chart_grid_line_width = 2131165288;
  public static int chart_line_width = 2131165289;
  public static int chart_selector_text_size = 2131165290;
  public static int chart_text_size = 2131165291;
  public static int chart_text_size_10 = 2131165292;
  public static int chart_time_text_size = 2131165293;
  public static int chart_top_padding = 2131165294;
  public static int chart_value_height = 2131165295;
  public static int chart_zhibiao_text_size = 2131165296;
  public static int child_height = 2131165297;
  /** k线 买卖现价横线宽度 */
  public static int kline_current_buy_sell_price_line_width = 2131165464;
  /** k线 现价横线宽度 */
  public static int kline_current_price_line_width = 2131165465;
  /** k线 现价边框圆角 */
  public static int kline_current_price_value_border_rad = 2131165466;
  /** k线 现价到边框的距离 */
  public static int kline_current_price_value_margin_border = 2131165467;
  /** k线grad右边文字距离右边的大小 */
  public static int kline_grid_value_margin_right = 2131165468;
  public static int kline_select_line_width = 2131165471;
  public static int right_chart_margin_label = 2131166143;

  private R$dimen() {}
}

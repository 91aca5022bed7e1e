/*
 * Holds integer identifiers for views, one static, non-final field per id, sorted by name with ids
 * rising alongside. No two fields here share a value.
 */
package com.example.myapplication;

public final class R$id {
  public static int clItemRoot = 2131362200;
  public static int clToolBar = 2131362251;
  /**
   * color, fill, line_style and line_width each have _triangle and _view companions, and the ids
   * of a set sit close together. For example, fill is 2131362599, fill_triangle is 2131362605 and
   * fill_view is 2131362607.
   */
  public static int color = 2131362279;
  public static int color_triangle = 2131362284;

  public static int color_view = 2131362285;
  public static int delete = 2131362382;
  public static int drag = 2131362424;
  public static int draw_tools_right_layout = 2131362434;
  public static int fill = 2131362599;
  public static int fill_image_view = 2131362604;
  public static int fill_triangle = 2131362605;
  public static int fill_view = 2131362607;
  public static int flayout = 2131362658;
  public static int fvalue_layout = 2131362690;
  public static int icon_image_view = 2131362878;
  public static int item = 2131362925;
  /**
   * The iv-prefixed ids run from ivDelete at 2131363010 to ivState at 2131363162. ivLine and
   * ivLineDashed are adjacent at 2131363071 and 2131363072, yet they are distinct ids.
   */
  public static int ivDelete = 2131363010;
  public static int ivFunction = 2131363032;
  public static int ivHandle = 2131363047;
  public static int ivLine = 2131363071;
  public static int ivLineDashed = 2131363072;
  public static int ivLineThickness = 2131363074;
  public static int ivLock = 2131363077;
  public static int ivPaintColor = 2131363102;
  public static int ivState = 2131363162;
  public static int line_style = 2131363335;
  public static int line_style_triangle = 2131363336;
  public static int line_style_view = 2131363337;
  public static int line_width = 2131363338;
  /** 线宽 */
  public static int line_width_triangle = 2131363339;

  public static int line_width_view = 2131363340;
  public static int ll_bt = 2131363417;
  public static int ll_container = 2131363418;
  public static int lock = 2131363444;
  public static int ma30_layout = 2131363543;
  public static int marker_tv = 2131363548;
  public static int marker_tv_bottom = 2131363549;
  /**
   * order and its suffixed forms are eight separate ids between 2131363703 and 2131363720.
   * order_text_midum must be referenced exactly as spelled.
   */
  public static int order = 2131363703;
  public static int order_layout = 2131363710;

  public static int order_one = 2131363712;
  public static int order_text = 2131363716;
  public static int order_text_bottom = 2131363717;
  public static int order_text_midum = 2131363718;
  public static int order_three = 2131363719;
  public static int order_two = 2131363720;
  public static int recycler_view = 2131363815;
  /** 右侧标签数 */
  public static int right_text_count = 2131363917;

  public static int rlLayout = 2131363918;
  public static int rvList = 2131363948;
  public static int tab_text = 2131364373;
  public static int text_view = 2131364430;
  public static int tips_layout = 2131364451;
  public static int top_second_tips = 2131364474;

  public static int top_tips = 2131364475;
  public static int tvContent = 2131364772;
  /**
   * Most tv_ names pair with a tv_t_ name, for example tv_open_price at 2131366025 and tv_t_open
   * at 2131366038. The pairing is only by name; nothing in the ids links the two.
   */
  public static int tv_change_e = 2131366004;
  public static int tv_change_rate = 2131366005;
  public static int tv_close_price = 2131366006;
  /** 全屏 */
  public static int tv_fullScreen = 2131366016;

  public static int tv_high_price = 2131366017;
  public static int tv_low_price = 2131366022;
  public static int tv_open_price = 2131366025;
  public static int tv_price = 2131366027;
  public static int tv_t_change_e = 2131366033;
  public static int tv_t_change_rate = 2131366034;
  public static int tv_t_close = 2131366035;
  public static int tv_t_high = 2131366036;
  public static int tv_t_low = 2131366037;
  public static int tv_t_open = 2131366038;
  public static int tv_t_price = 2131366039;
  public static int tv_t_time = 2131366040;
  public static int tv_t_vol = 2131366041;
  public static int tv_time = 2131366051;
  public static int tv_vol = 2131366054;
  /**
   * value_20, value_30 and value_5 take consecutive ids 2131366075 to 2131366077. value_5 comes
   * last because the character 5 sorts after 3.
   */
  public static int value_20 = 2131366075;
  public static int value_30 = 2131366076;
  public static int value_5 = 2131366077;

  public static int vg_change_e = 2131366088;
  public static int vg_change_rate = 2131366089;
  public static int viewColor = 2131366122;

  /**
   * The five volue fields, volue through volue_frame, hold consecutive ids 2131366270 to
   * 2131366274.
   */
  public static int volue = 2131366270;
  public static int volue_10 = 2131366271;
  public static int volue_5 = 2131366272;
  public static int volue_count = 2131366273;
  public static int volue_frame = 2131366274;

  private R$id() {}
}

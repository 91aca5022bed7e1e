/*
 * Holds integer identifiers for string resources, one static, non-final field each, ascending with
 * the sorted names.
 */
package com.example.myapplication;

public final class R$string {
  public static int app_name = 2132017315;
  public static int change_rate = 2132017553;
  public static int close_price = 2132017633;
  public static int high_price = 2132018287;
  /**
   * The eight kchart_view_ entries take consecutive ids 2132018416 through 2132018423, in the
   * order change, close, high, low, open, range, time, vol.
   */
  public static int kchart_view_change = 2132018416;
  public static int kchart_view_close = 2132018417;
  public static int kchart_view_high = 2132018418;
  public static int kchart_view_low = 2132018419;
  public static int kchart_view_open = 2132018420;
  public static int kchart_view_range = 2132018421;
  public static int kchart_view_time = 2132018422;
  public static int kchart_view_vol = 2132018423;
  public static int klien_text_zde = 2132018433;

  public static int loading = 2132018509;
  public static int lots = 2132018532;
  public static int low_price = 2132018537;
  public static int open_price = 2132018985;
  public static int price = 2132019211;
  public static int time = 2132019972;
  public static int volume = 2132020223;

  private R$string() {}
}

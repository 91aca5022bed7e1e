/*
 * Holds attribute ids; R$styleable.KChartView lists both, at indices one and two.
 */
package com.example.myapplication;

public final class R$attr {
  public static int full_screen_margin_bottom = 2130970010;
  public static int logo_margin_bottom = 2130970694;

  private R$attr() {}
}

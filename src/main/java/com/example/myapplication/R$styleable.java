/*
 * Pairs an attribute-id array for KChartView with index fields that locate each attribute within
 * it.
 */
package com.example.myapplication;

public final class R$styleable {
  public static int[] KChartView = {16843692, 2130970010, 2130970694};
  /**
   * This field has no initializer, so it is 0, the index of 16843692. Indices 1 and 2 below point
   * at the array entries equal to R$attr.full_screen_margin_bottom and R$attr.logo_margin_bottom.
   */
  public static int KChartView_android_fontFamily;
  public static int KChartView_full_screen_margin_bottom = 1;
  public static int KChartView_logo_margin_bottom = 2;

  private R$styleable() {}
}

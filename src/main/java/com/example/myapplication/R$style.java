/*
 * Holds the single style identifier, Theme_MyApplication, as a static non-final int.
 */
package com.example.myapplication;

public final class R$style {
  public static int Theme_MyApplication = 2132083447;

  private R$style() {}
}

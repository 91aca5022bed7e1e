/*
 * Holds identifiers for two XML resources, backup_rules and data_extraction_rules.
 */
package com.example.myapplication;

public final class R$xml {
  public static int backup_rules = 2132279297;
  public static int data_extraction_rules = 2132279299;

  private R$xml() {}
}

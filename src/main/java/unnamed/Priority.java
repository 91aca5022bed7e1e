/*
 * Three priority levels; ordinal comparisons follow this declaration order.
 */
package unnamed;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST
}

/*
 * Declares one method that sets uniform text auto-size bounds, step granularity and unit together.
 */
package unnamed;

public interface AutoSizeConfigurable {
    void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit);
}

/*
 * Measurable child that reports intrinsic sizes and is measured with constraints given as a raw
 * long.
 */
package unnamed;

import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.Placeable;

public interface MeasureChildPolicy extends IntrinsicMeasurable {
    Placeable measure(long constraints);
}

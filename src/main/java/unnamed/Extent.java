/*
 * Start and end values along one axis, either as stored or resolved for a given LayoutDirection.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface Extent {

    float getStart();

    float getStartFor(LayoutDirection layoutDirection);

    float getEndFor(LayoutDirection layoutDirection);

    float getEnd();
}

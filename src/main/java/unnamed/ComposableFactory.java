/*
 * Single-method factory that creates an IndicationInstance for an InteractionSource within a
 * Compose composition.
 */
package unnamed;

import androidx.compose.foundation.IndicationInstance;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;

public interface ComposableFactory {
    IndicationInstance create(InteractionSource interactionSource, Composer composer, int i);
}

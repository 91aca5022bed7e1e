/*
 * Callback that builds a StaticLayout from a builder and checks a built layout against a
 * hyphenation-fallback flag.
 */
package unnamed;

import android.text.StaticLayout;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public interface LayoutBuilderCallback {
    @DoNotInline
    @NotNull StaticLayout createStaticLayout(@NotNull StaticLayoutBuilder builder);

    boolean checkLayout(StaticLayout layout, boolean hyphenationFrequencyFallbackDisabled);
}

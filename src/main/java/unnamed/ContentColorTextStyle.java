/*
 * Provides contentColor and a merged text style to the content block inside a restart group. The
 * caller's changed flags are folded into a dirty mask, then the body either runs or is skipped,
 * and then a restart lambda is registered that calls this method again with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public abstract class ContentColorTextStyle {
    public static final void ProvideContentColorTextStyle(final long contentColor, final TextStyle2 textStyle, final Function2<? super Composer, ? super Integer, Unit> content, @Nullable Composer composer, final int changed) {
        int dirty;
        composer = composer.startRestartGroup(1479790536);
        dirty = changed;
        // Each argument owns a three-bit slot: contentColor 2/4, textStyle 16/32, content 128/256.
        // When the caller's bits for a slot (mask 6, 48 or 384) are zero, the slot gets the higher
        // value if the check reports a change, else the lower value.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(contentColor) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.P(textStyle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.B(content) ? 256 : 128;
        }
        // Masking with 147 gives 146 only when the 2, 16 and 128 bits are set and the 1 bit is
        // clear. For example, a changed style gives 2+32+128, which masks to 130, so the body
        // runs.
        if ((dirty & 147) != 146 || !composer.h()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1479790536, dirty, -1, "androidx.compose.material3.ProvideContentColorTextStyle (ProvideContentColorTextStyle.kt:36)");
            }

            ProvidedLocalValue[] providedValues = new ProvidedLocalValue[2];
            // The provided style is textStyle merged onto the style obtained for LocalTextStyle,
            // not textStyle alone.
            TextStyle2 mergedStyle = ((TextStyle2) composer.k(TextStyleLocals.getLocalTextStyle())).merge(textStyle);
            providedValues[0] = ContentColorLocals.getLocalContentColor().provides(Color2.boxColor(contentColor));
            providedValues[1] = TextStyleLocals.getLocalTextStyle().provides(mergedStyle);

            // Shifting by 3 moves content's slot to 16/32, and 112 keeps bits 4–6, the slot of
            // provide's second argument; for example 256 >> 3 = 32.
            CompositionLocalProviders.provide(providedValues, content, composer, (dirty >> 3) & 112);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.I();
        }

        RestartScope endRestartGroup = composer.j();
        if (endRestartGroup != null) {
            // Re-invokes this composable with the same arguments on recomposition
            final class RestartLambda extends LambdaBase implements Function2 {
                final long contentColor;
                final TextStyle2 textStyle;
                final Function2<Composer, Integer, Unit> content;
                final int changed;

                RestartLambda(long contentColor, TextStyle2 textStyle, Function2<? super Composer, ? super Integer, Unit> content, int changed) {
                    super(2);
                    this.contentColor = contentColor;
                    this.textStyle = textStyle;
                    this.content = (Function2<Composer, Integer, Unit>) content;
                    this.changed = changed;
                }

                @Override
                public Object invoke(Object composer, Object i) {
                    invoke((Composer) composer, ((Number) i).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer composer, int i) {
                    ContentColorTextStyle.ProvideContentColorTextStyle(this.contentColor, this.textStyle, this.content, composer, BitMaskUtils.mixBits(this.changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartLambda(contentColor, textStyle, content, changed));
        }
    }
}

/*
 * Builds a composed modifier that keeps a text field at least as large as a minimum size tracked
 * for a text style. During composition the lambda reads density, font family resolver and layout
 * direction from composition locals and caches the style resolved for that direction. It then
 * caches a font resolution that is recomputed when the resolver or resolved style changes. A
 * single MinSizeState is kept across compositions, refreshed with these inputs each time, and
 * passed to MinSizeMeasurePolicy, which applies the size when the child is measured.
 */
package unnamed;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TextFieldSizeKt {
    public static final Modifier textFieldMinSize(Modifier modifier, TextStyle2 textStyle) {
        // Mask 1 leaves the inspector-info argument at its default; the lambda runs within
        // composition for each place the modifier is used.
        return ComposedKt.composed$default(modifier, null, new TextFieldMinSizeLambda(textStyle), 1, null);
    }

    private static final class TextFieldMinSizeLambda extends LambdaBase implements Function3 {
        final TextStyle2 style;

        public TextFieldMinSizeLambda(TextStyle2 textStyle) {
            super(3);
            this.style = textStyle;
        }

        @Override
        public Object invoke(Object first, Object second, Object third) {
            return invoke((Modifier) first, (Composer) second, ((Number) third).intValue());
        }

        @Composable
        @NotNull
        public final Modifier invoke(@NotNull Modifier modifier, @Nullable Composer composer, int changed) {
            composer.y(1582736677);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1582736677, changed, -1, "androidx.compose.foundation.text.textFieldMinSize.<anonymous> (TextFieldSize.kt:38)");
            }
            Density density = (Density) composer.k(CompositionLocals.getLocalDensity());
            TextKit.FontFamilyResolver fontFamilyResolver = (TextKit.FontFamilyResolver) composer.k(CompositionLocals.getLocalFontFamilyResolver());
            LayoutDirection layoutDirection = (LayoutDirection) composer.k(CompositionLocals.getLocalLayoutDirection());
            TextStyle2 textStyle = this.style;
            composer.y(511388516);
            // Uses | rather than || so both checks run on every pass.
            boolean styleChanged = composer.P(textStyle) | composer.P(layoutDirection);
            Object cachedStyle = composer.z();
            // Re-resolves the style for the layout direction only when styleChanged is set or
            // cachedStyle equals Composer.a.a(); otherwise the earlier result is reused.
            if (styleChanged || cachedStyle == Composer.a.a()) {
                cachedStyle = TextStyleResolver.resolve(textStyle, layoutDirection);
                composer.p(cachedStyle);
            }
            composer.O();
            TextStyle2 resolvedStyle = (TextStyle2) cachedStyle;
            composer.y(511388516);
            boolean resolverChanged = composer.P(fontFamilyResolver) | composer.P(resolvedStyle);
            Object cachedTypeface = composer.z();
            if (resolverChanged || cachedTypeface == Composer.a.a()) {
                TextKit textKit = resolvedStyle.getTextKit();
                ShapeAppearance shape = resolvedStyle.getShape$core_release();
                // A missing shape, alignment or direction each falls back to its default before
                // font resolution.
                if (shape == null) {
                    shape = ShapeAppearance.Companion.getDefault();
                }
                TextAlignment textAlign = resolvedStyle.getTextAlign$core_release();
                int value = textAlign != null ? textAlign.getValue() : TextAlignment.Companion.getDefault();
                TextDirection textDirection = resolvedStyle.getTextDirection$core_release();
                cachedTypeface = fontFamilyResolver.resolve(textKit, shape, value, textDirection != null ? textDirection.getValue() : TextDirection.Companion.getDefault());
                composer.p(cachedTypeface);
            }
            composer.O();
            ValueHolder valueHolder = (ValueHolder) cachedTypeface;
            TextStyle2 initialStyle = this.style;
            composer.y(-492369756);
            Object cachedState = composer.z();
            // Created only when cachedState equals Composer.a.a(), so later compositions that find
            // the stored object reuse it instead of rebuilding.
            if (cachedState == Composer.a.a()) {
                cachedState = new MinSizeState(layoutDirection, density, fontFamilyResolver, initialStyle, read(valueHolder));
                composer.p(cachedState);
            }
            composer.O();
            MinSizeState minSizeState = (MinSizeState) cachedState;
            // Runs on every composition, including the first, so a state built with the unresolved
            // style is at once given the resolved style and the current locals.
            minSizeState.update(layoutDirection, density, fontFamilyResolver, resolvedStyle, read(valueHolder));
            // A fresh policy is made each time, but all of them wrap the same state, so the
            // measured minimum follows the latest update.
            Modifier sizedModifier = androidx.compose.ui.layout.LayoutModifierKt.layout(Modifier.Companion, new MinSizeMeasurePolicy(minSizeState));
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
            composer.O();
            return sizedModifier;
        }

        /**
         * Unwraps the ValueHolder's value for the state.
         */
        private static final Object read(ValueHolder valueHolder) {
            return valueHolder.getValue();
        }
    }
}

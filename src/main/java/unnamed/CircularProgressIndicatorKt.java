/*
 * Draws an indeterminate circular progress indicator in Compose: CircularProgressIndicator
 * resolves defaulted arguments, builds a Stroke and four infinite animations on one
 * InfiniteTransition, then hands a remembered IndicatorDrawer to a canvas. On each frame the
 * drawer paints a full-circle track, then an arc whose start and sweep come from the current
 * animation values. drawTrack and drawIndicatorArcWithStrokeCap forward to drawFullCircle and
 * drawIndicatorArc, and both end in drawArc, which insets the arc by half the stroke width. The
 * static easings, sizes and DefaultModifier are built once in class initialisation, and
 * IndicatorAnimStart and IndicatorAnimEnd read SweepEasing from here through getSweepEasing.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CircularProgressIndicatorKt {

    public static final float VerticalPadding = Dp.toFloat(10);

    /**
     * Shared modifier built once at class load: a layout step using PaddingMeasurePolicy, then
     * semantics with merge set to true and the empty NoOpSemanticsBlock, then a call that takes
     * VerticalPadding as an argument.
     */
    public static final Modifier DefaultModifier = androidx.compose.foundation.layout.i.j(Semantics.semantics(androidx.compose.ui.layout.LayoutModifierKt.layout(Modifier.INSTANCE, PaddingMeasurePolicy.INSTANCE), true, NoOpSemanticsBlock.INSTANCE), 0.0f, VerticalPadding, 1, null);

    public static final float IndicatorSize = Dp.toFloat(240);
    public static final float MinStrokeWidth = ProgressDefaults.INSTANCE.getMinStrokeWidth();

    public static final float IndicatorDiameter;
    public static final CubicEasing StartEasing;
    public static final CubicEasing EndEasing;
    public static final CubicEasing RotationEasing;
    public static final CubicEasing RotationStepEasing;
    public static final CubicEasing SweepEasing;

    static {
        IndicatorSpec indicatorSpec = IndicatorSpec.INSTANCE;
        // Spec size minus twice the spec stroke width, so the circle's diameter excludes the
        // stroke on both sides; drawIndicatorArc uses half of it as the radius for its cap-angle
        // correction.
        IndicatorDiameter = Dp.toFloat(indicatorSpec.getSize() - Dp.toFloat(indicatorSpec.getStrokeWidth() * 2));
        StartEasing = new CubicEasing(0.2f, 0.0f, 0.8f, 1.0f);
        EndEasing = new CubicEasing(0.4f, 0.0f, 1.0f, 1.0f);
        RotationEasing = new CubicEasing(0.0f, 0.0f, 0.65f, 1.0f);
        RotationStepEasing = new CubicEasing(0.1f, 0.0f, 0.45f, 1.0f);
        // Cubic Bézier control points (x1, y1, x2, y2); SweepEasing is the one the keyframe specs
        // in IndicatorAnimStart and IndicatorAnimEnd apply to their first segment.
        SweepEasing = new CubicEasing(0.4f, 0.0f, 0.2f, 1.0f);
    }

    /**
     * Bit 1, 2, 4, 8 and 0x10 of defaults mark modifier, color, strokeWidth, trackColor and
     * strokeCap as omitted. Each parameter also has its own slot in changed and dirty (0x6, 0x70,
     * 0x380, 0x1c00, 0x6000), where the low value means "same" and the doubled value means
     * "different", for example 16 and 32 for color.
     */
    public static final void CircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, Composer composer, int changed, int defaults) {
        Composer startedComposer = composer.startRestartGroup(-115871647);
        int modifierDefault = defaults & 1;
        Modifier resolvedModifier;
        int dirty;
        if (modifierDefault != 0) {
            // An omitted modifier is marked as fully known (6), so it is never compared against
            // the composer.
            dirty = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 6) == 0) {
            resolvedModifier = modifier;
            dirty = (startedComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // A defaulted color is always recorded as unchanged (16), because the real value is
            // only computed further down.
            dirty |= (defaults & 2) == 0 && startedComposer.changed(color) ? 32 : 16;
        }
        int strokeWidthDefault = defaults & 4;
        if (strokeWidthDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startedComposer.changed(strokeWidth) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            int trackColorBits;
            if ((defaults & 8) == 0 && startedComposer.changed(trackColor)) {
                trackColorBits = 2048;
            } else {
                trackColorBits = 1024;
            }
            dirty |= trackColorBits;
        }
        int strokeCapDefault = defaults & 0x10;
        if (strokeCapDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= startedComposer.changed(strokeCap) ? 16384 : 8192;
        }
        // Skips only when bit 0 (the forced-recompose flag) is clear and every parameter slot
        // holds its "same" bit: 2 + 16 + 128 + 1024 + 8192 = 9362. The mask 0x2493 adds bit 0 to
        // those bits.
        if ((dirty & 0x2493) == 9362 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
        } else {
            startedComposer.startDefaults();
            // A forced restart whose defaults are still valid skips the default group, so the
            // values passed in are kept instead of being recomputed.
            if ((changed & 1) != 0 && !startedComposer.getDefaultsInvalid()) {
                startedComposer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    // The slots of defaulted colours are cleared so the remember check below asks
                    // the composer rather than relying on a stale flag.
                    dirty &= ~0x70;
                }
                dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.INSTANCE;
                }
                if ((defaults & 2) != 0) {
                    color = IndicatorDefaults.INSTANCE.getColor(startedComposer, 6);
                    dirty &= ~0x70;
                }
                if (strokeWidthDefault != 0) {
                    strokeWidth = IndicatorDefaults.INSTANCE.getStrokeWidth();
                }
                if ((defaults & 8) != 0) {
                    trackColor = IndicatorDefaults.INSTANCE.getTrackColor(startedComposer, 6);
                    dirty &= ~0x1c00;
                }
                if (strokeCapDefault != 0) {
                    strokeCap = IndicatorDefaults.INSTANCE.getStrokeCap();
                }
            }
            startedComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-115871647, dirty, -1, "androidx.compose.material3.CircularProgressIndicator (ProgressIndicator.kt:395)");
            }
            Density density = (Density) startedComposer.consume(CompositionLocals.getLocalDensity());
            // The stroke width is given in dp and turned into pixels with the current density; the
            // stroke cap resolved above is passed through.
            Stroke stroke = new Stroke(density.toPx(strokeWidth), 0.0f, strokeCap, 0, null, 26, null);
            InfiniteTransition infiniteTransition = InfiniteTransitionUtils.rememberInfiniteTransition(null, startedComposer, 0, 1);
            Integer initialRotation = 0;
            Integer targetRotation = 5;
            TwoWayConverter intConverter = MathUtils.vectorConverter(VectorConverters.INSTANCE);
            // Linear easing over 6660 ms drives an integer from 0 to 5; the drawer multiplies it
            // by 216° to get a step rotation.
            InfiniteRepeatableSpec rotationSpec = AnimationSpecs.infinite$default(AnimationSpecs.tweenSpec$default(6660, 0, new CubicEasing(0.0f, 0.0f, 1.0f, 1.0f), 2, null), null, 0L, 6, null);
            int transitionStable = InfiniteTransition.$stable;
            int specStable = InfiniteRepeatableSpec.$stable;
            boolean alwaysChanged = true;
            ValueHolder currentRotation = InfiniteTransitionUtils.animateValue(infiniteTransition, initialRotation, targetRotation, intConverter, rotationSpec, null, startedComposer, transitionStable | 0x1b0 | specStable << 12, 16);
            // A full 0–286° base rotation runs every 1332 ms, the same period as the two keyframe
            // animations, so the arc drifts forward each cycle.
            ValueHolder baseRotation = InfiniteTransitionUtils.animateFloat(infiniteTransition, 0.0f, 286.0f, AnimationSpecs.infinite$default(AnimationSpecs.tweenSpec$default(1332, 0, Easings.getDefaultEasing(), 2, null), null, 0L, 6, null), null, startedComposer, transitionStable | 0x1b0 | specStable << 9, 8);
            // The arc end uses the IndicatorAnimStart keyframes and the arc start uses
            // IndicatorAnimEnd, so the end leads in the first 666 ms and the start catches up in
            // the second half.
            ValueHolder endAngle = InfiniteTransitionUtils.animateFloat(infiniteTransition, 0.0f, 290.0f, AnimationSpecs.infinite$default(AnimationSpecs.keyframesSpec(IndicatorAnimStart.INSTANCE), null, 0L, 6, null), null, startedComposer, transitionStable | 0x1b0 | specStable << 9, 8);
            ValueHolder startAngle = InfiniteTransitionUtils.animateFloat(infiniteTransition, 0.0f, 290.0f, AnimationSpecs.infinite$default(AnimationSpecs.keyframesSpec(IndicatorAnimEnd.INSTANCE), null, 0L, 6, null), null, startedComposer, transitionStable | 0x1b0 | specStable << 9, 8);
            Modifier sizedModifier = androidx.compose.foundation.layout.n.m(ProgressModifiers.progressSemantics(resolvedModifier), IndicatorDiameter);
            startedComposer.startReplaceableGroup(821870113);
            boolean trackColorChanged;
            // True when the trackColor slot already says "different" (2048), or when the slot xor
            // 0xc00 is above 2048 and the composer reports a new value.
            if ((((dirty & 0x1c00) ^ 0xc00) <= 2048 || !startedComposer.changed(trackColor)) && (dirty & 0xc00) != 2048) {
                trackColorChanged = false;
            } else {
                trackColorChanged = true;
            }
            // The drawer is rebuilt when any captured input changes: track colour, stroke, any of
            // the four animation holders, a strokeWidth slot of 256 ("different") or a changed
            // colour; otherwise the remembered instance is reused.
            boolean invalid = trackColorChanged | startedComposer.changedInstance(stroke) | startedComposer.changed(currentRotation)
                    | startedComposer.changed(endAngle) | startedComposer.changed(startAngle) | startedComposer.changed(baseRotation)
                    | (dirty & 0x380) == 256
                    | ((((dirty & 0x70) ^ 0x30) <= 32 || !startedComposer.changed(color)) && (dirty & 0x30) != 32 ? false : alwaysChanged);
            Object drawer = startedComposer.rememberedValue();
            // The Empty sentinel means nothing was remembered yet, which is the case on first
            // composition.
            if (invalid || drawer == Composer.Companion.getEmpty()) {
                final class IndicatorDrawer extends LambdaBase implements Function1 {
                    final long trackColor;
                    final Stroke stroke;
                    final ValueHolder currentRotation;
                    final ValueHolder endAngle;
                    final ValueHolder startAngle;
                    final ValueHolder baseRotation;
                    final float strokeWidth;
                    final long color;

                    public IndicatorDrawer(long trackColor, Stroke stroke, ValueHolder currentRotation, ValueHolder endAngle, ValueHolder startAngle, ValueHolder baseRotation, float strokeWidth, long color) {
                        super(1);
                        this.trackColor = trackColor;
                        this.stroke = stroke;
                        this.currentRotation = currentRotation;
                        this.endAngle = endAngle;
                        this.startAngle = startAngle;
                        this.baseRotation = baseRotation;
                        this.strokeWidth = strokeWidth;
                        this.color = color;
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke((DrawScope) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull DrawScope drawScope) {
                        CircularProgressIndicatorKt.drawTrack(drawScope, trackColor, stroke);
                        // The integer step times 216° modulo 360°; for example, step 3 gives 648 %
                        // 360 = 288°.
                        float rotation = ((Number) currentRotation.getValue()).floatValue() * 216.0f % 360.0f;
                        // The absolute difference keeps the sweep positive whichever of the two
                        // keyframe values is ahead.
                        float sweep = Math.abs(((Number) endAngle.getValue()).floatValue() - ((Number) startAngle.getValue()).floatValue());
                        // Subtracting 90° moves angle zero from 3 o'clock to 12 o'clock before the
                        // step and base rotations are added.
                        float offset = rotation + (-90.0f) + ((Number) baseRotation.getValue()).floatValue();
                        CircularProgressIndicatorKt.drawIndicatorArcWithStrokeCap(drawScope, ((Number) startAngle.getValue()).floatValue() + offset, strokeWidth, sweep, color, stroke);
                    }
                }
                drawer = new IndicatorDrawer(trackColor, stroke, currentRotation, endAngle, startAngle, baseRotation, strokeWidth, color);
                startedComposer.updateRememberedValue(drawer);
            }
            Function1 drawBlock = (Function1) drawer;
            startedComposer.endReplaceableGroup();
            DrawCanvas.draw(sizedModifier, drawBlock, startedComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns a scope only when this group can be recomposed on its own; only
        // then is a restart lambda registered.
        RecomposeScope recomposeScope = startedComposer.endRestartGroup();
        if (recomposeScope != null) {
            final class RestartBlock extends LambdaBase implements Function2 {
                final Modifier modifier;
                final long color;
                final float strokeWidth;
                final long trackColor;
                final int strokeCap;
                final int changedFlags;
                final int defaultFlags;

                public RestartBlock(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, int changedFlags, int defaultFlags) {
                    super(2);
                    this.modifier = modifier;
                    this.color = color;
                    this.strokeWidth = strokeWidth;
                    this.trackColor = trackColor;
                    this.strokeCap = strokeCap;
                    this.changedFlags = changedFlags;
                    this.defaultFlags = defaultFlags;
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer composer, int force) {
                    // Re-enters with bit 0 set in the changed flags, which takes the forced path
                    // at the defaults check and keeps the stored arguments.
                    CircularProgressIndicatorKt.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, composer, RecomposeFlags.updateChangedFlags(changedFlags | 1), defaultFlags);
                }
            }
            // The resolved modifier and the colour that may have been defaulted are stored,
            // together with the original changed and defaults masks.
            recomposeScope.updateScope(new RestartBlock(resolvedModifier, color, strokeWidth, trackColor, strokeCap, changed, defaults));
        }
    }

    public static final void drawTrack(DrawScope drawScope, long color, Stroke stroke) {
        drawFullCircle(drawScope, color, stroke);
    }

    public static final void drawIndicatorArcWithStrokeCap(DrawScope drawScope, float startAngle, float strokeWidth, float sweep, long color, Stroke stroke) {
        drawIndicatorArc(drawScope, startAngle, strokeWidth, sweep, color, stroke);
    }

    public static final CubicEasing getSweepEasing() {
        return SweepEasing;
    }

    public static final float getVerticalPadding() {
        return VerticalPadding;
    }

    public static final void drawArc(DrawScope drawScope, float startAngle, float sweep, long color, Stroke stroke) {
        float strokeWidth = stroke.getWidth();
        float two = 2;
        float halfWidth = strokeWidth / two;
        // The arc square uses the canvas height for both axes and subtracts the full stroke width.
        // For example, a height of 48 px with a 4 px stroke gives an offset of (2, 2) and a 44 ×
        // 44 square, so the stroke stays inside the bounds.
        float diameter = PackedSize2.getHeight(drawScope.getSize()) - two * halfWidth;
        DrawScope.drawArc$default(drawScope, color, startAngle, sweep, false, OffsetCreator.create(halfWidth, halfWidth), SizeCreator.create(diameter, diameter), 0.0f, stroke, null, 0, 832, null);
    }

    public static final void drawFullCircle(DrawScope drawScope, long color, Stroke stroke) {
        drawArc(drawScope, 0.0f, 360.0f, color, stroke);
    }

    /**
     * Converts strokeWidth over the radius from radians to degrees. For example, width 4 on radius
     * 20 gives 0.2 rad ≈ 11.46°, and half of that ≈ 5.73° shifts the start. The sweep is floored
     * at 0.1° so that an arc whose start and end coincide is still drawn.
     */
    public static final void drawIndicatorArc(DrawScope drawScope, float startAngle, float strokeWidth, float sweep, long color, Stroke stroke) {
        // For non-butt caps, the start is shifted by half the angle (in degrees) the cap covers
        drawArc(drawScope, startAngle + (StrokeCap.isEqualTo(stroke.getCap(), StrokeCap.INSTANCE.getButt()) ? 0.0f : strokeWidth / Dp.toFloat(IndicatorDiameter / 2) * 57.29578f / 2.0f), Math.max(sweep, 0.1f), color, stroke);
    }
}

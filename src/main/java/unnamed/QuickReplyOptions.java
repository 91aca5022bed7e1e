/*
 * Renders a quick reply option in Jetpack Compose. QuickReplyOptionChip fills in defaulted
 * parameters and reads focus and press state from its interaction source. It chains a remembered
 * focus listener and the focusable modifier onto the caller's modifier, then passes that chain, a
 * RoundedCornerShape, the fill from backgroundColor, the border from border and an OptionContent
 * lambda that draws QuickReplyOptionText. Both composables use the Compose flag convention:
 * changed holds a low bit 0 plus three bits per parameter, and defaults holds one bit per
 * parameter. Each call registers a restart lambda so the composer can run it again.
 */
package unnamed;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zendesk.ui.compose.android.R;

public abstract class QuickReplyOptions {
    /**
     * Slots in changed and dirty follow declaration order: text uses bits 1-3, contentColor 4-6,
     * interactionSource 7-9, modifier 10-12, backgroundColor 13-15, cornerRadius 16-18, isSelected
     * 19-21, isEnabled 22-24, onOptionClicked 25-27 and onOptionFocusChanged 28-30. Defaults bits
     * 0-9 follow the same order.
     */
    public static final void QuickReplyOptionChip(final String text, long contentColor, MutableInteractionSource interactionSource, Modifier modifier, long backgroundColor, float cornerRadius, boolean isSelected, boolean isEnabled, Function0 onOptionClicked, Function1 onOptionFocusChanged, Composer composer, final int changed, final int defaults) {
        Composer restartComposer = composer.startRestartGroup(-526389551);
        // A set default bit writes 6 into the slot. If the caller left the slot at 0, the composer
        // compares the argument with the stored one and writes 4 when it changed or 2 when it did
        // not. Otherwise the caller's bits are kept.
        int dirty = (defaults & 1) != 0 ? changed | 6 : (changed & 14) == 0 ? changed | (restartComposer.changed(text) ? 4 : 2) : changed;
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(contentColor) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(interactionSource) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        if (modifierDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= restartComposer.changed(modifier) ? 2048 : 1024;
        }
        int backgroundColorDefault = defaults & 16;
        if (backgroundColorDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 57344) == 0) {
            dirty |= restartComposer.changed(backgroundColor) ? 16384 : 8192;
        }
        if ((458752 & changed) == 0) {
            // A defaulted cornerRadius is written as 65536, the 'same' value, instead of the 6
            // pattern the other defaulted parameters get, and the composer is not asked.
            dirty |= ((defaults & 32) == 0 && restartComposer.changed(cornerRadius)) ? 131072 : 65536;
        }
        int isSelectedDefault = defaults & 64;
        if (isSelectedDefault != 0) {
            dirty |= 1572864;
        } else if ((3670016 & changed) == 0) {
            dirty |= restartComposer.changed(isSelected) ? 1048576 : 524288;
        }
        int isEnabledDefault = defaults & 128;
        if (isEnabledDefault != 0) {
            dirty |= 12582912;
        } else if ((29360128 & changed) == 0) {
            dirty |= restartComposer.changed(isEnabled) ? 8388608 : 4194304;
        }
        int onOptionClickedDefault = defaults & 256;
        if (onOptionClickedDefault != 0) {
            dirty |= 100663296;
        } else if ((234881024 & changed) == 0) {
            // Function parameters are compared by instance, so a new lambda object counts as
            // changed.
            dirty |= restartComposer.changedInstance(onOptionClicked) ? 67108864 : 33554432;
        }
        int onOptionFocusChangedDefault = defaults & 512;
        if (onOptionFocusChangedDefault != 0) {
            dirty |= 805306368;
        } else if ((changed & 1879048192) == 0) {
            dirty |= restartComposer.changedInstance(onOptionFocusChanged) ? 536870912 : 268435456;
        }
        // Skip only when no parameter changed and the composer allows skipping.
        if ((1533916891 & dirty) != 306783378 || !restartComposer.getSkipping()) {
            // The skip mask keeps bit 0 and the low and high bit of all ten slots. 306783378 needs
            // each low bit set and each high bit and bit 0 clear, so slot values 2 and 6 pass. A 4
            // or 0 in any slot, such as a new text, or a set bit 0 leads here.
            restartComposer.startDefaults();
            // The restart lambda sets bit 0 and passes back values already filled in on the
            // earlier run. So defaults are assigned only on an ordinary call or when the composer
            // reports them invalid.
            if ((changed & 1) == 0 || restartComposer.getDefaultsInvalid()) {
                if (modifierDefault != 0) {
                    modifier = Modifier.Companion;
                }
                if (backgroundColorDefault != 0) {
                    backgroundColor = Color.Companion.e();
                }
                if ((defaults & 32) != 0) {
                    // Clears cornerRadius's slot (bits 16-18, mask 458752) after the skip test,
                    // because the value now comes from a resource and not from the caller.
                    dirty &= -458753;
                    cornerRadius = PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_quick_reply_options_radius, restartComposer, 0);
                }
                if (isSelectedDefault != 0) {
                    isSelected = false;
                }
                if (isEnabledDefault != 0) {
                    isEnabled = true;
                }
                // Defaulted callbacks become the shared NoOpClick and NoOpFocus instances, so the
                // modifiers below receive a function even when the caller gave none.
                Function0 clickHandler = onOptionClicked;
                if ((defaults & 256) != 0) {
                    clickHandler = NoOpClick.INSTANCE;
                }
                Function1 focusHandler = onOptionFocusChanged;
                if ((defaults & 512) != 0) {
                    focusHandler = NoOpFocus.INSTANCE;
                }
                onOptionClicked = clickHandler;
                onOptionFocusChanged = focusHandler;
            } else {
                // On a forced rerun the stored defaults group is skipped and the arguments are
                // used as passed. cornerRadius's slot is still cleared so dirty matches the
                // ordinary path.
                restartComposer.skipToGroupEnd();
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-526389551, dirty, -1, "zendesk.ui.compose.android.conversation.quickreply.QuickReplyOptionChip (QuickReplyOptionChip.kt:65)");
            }
            // (dirty >> 6) & 14 moves interactionSource's slot from bits 7-9 down to bits 1-3, its
            // first-argument position here. Focus and press come from the same source that the
            // modifiers below receive.
            State focusedState = FocusInteractionKt.collectIsFocusedAsState(interactionSource, restartComposer, (dirty >> 6) & 14);
            State pressedState = PressInteractionKt.collectIsPressedAsState(interactionSource, restartComposer, (dirty >> 6) & 14);
            Modifier paddedModifier = PaddingKt.h(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_spacing_xx_small, restartComposer, 0));
            restartComposer.startReplaceableGroup(1735783545);
            // The focus listener is remembered until onOptionFocusChanged changes.
            int invalid = (dirty & 1879048192) == 536870912 ? 1 : 0;
            Object remembered = restartComposer.rememberedValue();
            // Slot 9 (bits 28-30) equals 536870912 only when onOptionFocusChanged was marked
            // changed. A 'same' or default marking reuses the stored handler, and a handler is
            // created only if none exists yet.
            if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
                // Forwards each FocusState to the callback captured when it was created, so
                // onFocusChanged keeps receiving the same function object while the callback is
                // unchanged.
                final class FocusChangedHandler extends Lambda implements Function1 {
                    final Function1<FocusState, Unit> onOptionFocusChanged;

                    public FocusChangedHandler(final Function1<? super FocusState, Unit> onOptionFocusChanged) {
                        super(1);
                        this.onOptionFocusChanged = (Function1<FocusState, Unit>) onOptionFocusChanged;
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke((FocusState) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull FocusState focusState) {
                        onOptionFocusChanged.invoke(focusState);
                    }
                }
                remembered = new FocusChangedHandler(onOptionFocusChanged);
                restartComposer.updateRememberedValue(remembered);
            }
            Function1 focusChangedHandler = (Function1) remembered;
            restartComposer.endReplaceableGroup();
            // Each call wraps the previous result in turn: onFocusChanged on paddedModifier with
            // the remembered handler, then ClickableKt.c with interactionSource, isEnabled and
            // onOptionClicked, then focusable with isEnabled and the same interactionSource.
            Modifier focusableModifier = FocusableKt.focusable(ClickableKt.c(FocusChangedModifierKt.onFocusChanged(paddedModifier, focusChangedHandler), interactionSource, null, isEnabled, null, null, onOptionClicked, 24, null), isEnabled, interactionSource);
            float minHeight = PrimitiveResources_androidKt.dimensionResource(
                    R.dimen.zuic_quick_reply_options_minimum_height, restartComposer, 0);
            Modifier sizedModifier = SizeKt.p(focusableModifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_quick_reply_options_minimum_width, restartComposer, 0), minHeight, 0.0f, 0.0f, 12, null);
            RoundedCornerShape shape = RoundedCornerShapeKt.c(cornerRadius);
            // Both states are read during this composition. Pressed only affects the fill color,
            // and focused only affects the border width.
            boolean pressed = isPressed(pressedState);
            // Content lambda for the composable call below. It skips when its flags masked by 11
            // equal 2 (bit 0 clear, slot marked same) and the composer may skip; otherwise it
            // draws text in contentColor.
            final class OptionContent extends Lambda implements Function2 {
                final String text;
                final long contentColor;

                public OptionContent(String text, long contentColor) {
                    super(2);
                    this.text = text;
                    this.contentColor = contentColor;
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                @Composable
                @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
                public final void invoke(@Nullable Composer contentComposer, int contentChanged) {
                    if ((contentChanged & 11) == 2 && contentComposer.getSkipping()) {
                        contentComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1423206292, contentChanged, -1, "zendesk.ui.compose.android.conversation.quickreply.QuickReplyOptionChip.<anonymous> (QuickReplyOptionChip.kt:91)");
                    }
                    // Passes a null modifier with defaults 4 (bit 2, the modifier), so
                    // QuickReplyOptionText substitutes Modifier.Companion. A changed value of 0
                    // makes it compare text and textColor itself.
                    QuickReplyOptions.accessQuickReplyOptionText(text, contentColor, null, contentComposer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
            // The flag expressions move each chip slot to its position in the callee. For
            // backgroundColor, isSelected shifts from bits 19-21 down 18 to slot 0, isEnabled from
            // 22-24 down 15 to slot 2, contentColor from 4-6 up 6 to slot 3, and backgroundColor
            // stays at 13-15 as slot 4. For border, isEnabled shifts down 18 to slot 1 and
            // contentColor up 3 to slot 2. The pressed and focused slots stay 0 because those
            // values come from state, and contentColor doubles as the border color.
            SurfaceKt.a(sizedModifier, shape, backgroundColor(isSelected, pressed, isEnabled, contentColor, backgroundColor, restartComposer, ((dirty >> 15) & 896) | ((dirty >> 18) & 14) | ((dirty << 6) & 7168) | (57344 & dirty)), 0L, 0.0f, 0.0f, border(isFocused(focusedState), isEnabled, contentColor, restartComposer, ((dirty >> 18) & 112) | ((dirty << 3) & 896)), ComposableLambdaKt.composableLambda(restartComposer, -1423206292, true, new OptionContent(text, contentColor)), restartComposer, 12582912, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // A scope is returned only when this group can be recomposed on its own; the lambda stored
        // there calls the chip again.
        final ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures the arguments after defaults were filled in, together with the caller's
            // original changed and defaults rather than dirty, so the rerun rebuilds dirty from
            // scratch.
            final class ChipRestarter extends Lambda implements Function2 {
                final String text;
                final long contentColor;
                final MutableInteractionSource interactionSource;
                final Modifier modifier;
                final long backgroundColor;
                final float cornerRadius;
                final boolean isSelected;
                final boolean isEnabled;
                final Function0<Unit> onOptionClicked;
                final Function1<FocusState, Unit> onOptionFocusChanged;
                final int changed;
                final int defaults;

                public ChipRestarter(String text, long contentColor, MutableInteractionSource interactionSource, Modifier modifier, long backgroundColor, float cornerRadius, boolean isSelected, boolean isEnabled, Function0<Unit> onOptionClicked, Function1<? super FocusState, Unit> onOptionFocusChanged, int changed, int defaults) {
                    super(2);
                    this.text = text;
                    this.contentColor = contentColor;
                    this.interactionSource = interactionSource;
                    this.modifier = modifier;
                    this.backgroundColor = backgroundColor;
                    this.cornerRadius = cornerRadius;
                    this.isSelected = isSelected;
                    this.isEnabled = isEnabled;
                    this.onOptionClicked = onOptionClicked;
                    this.onOptionFocusChanged = (Function1<FocusState, Unit>) onOptionFocusChanged;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer restartedComposer, int restartedChanged) {
                    // Bit 0 marks the call as a restart. On the rerun it prevents skipping, and
                    // the defaults step keeps the captured values.
                    QuickReplyOptions.QuickReplyOptionChip(text, contentColor, interactionSource, modifier, backgroundColor, cornerRadius, isSelected, isEnabled, onOptionClicked, onOptionFocusChanged, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                }
            }
            scope.updateScope(new ChipRestarter(text, contentColor, interactionSource, modifier, backgroundColor, cornerRadius, isSelected, isEnabled, onOptionClicked, onOptionFocusChanged, changed, defaults));
        }
    }

    public static final boolean isFocused(State state) {
        // Unboxing throws NullPointerException if the state holds null; isPressed reads its state
        // the same way.
        return (Boolean) state.getValue();
    }

    public static final boolean isPressed(State state) {
        return (Boolean) state.getValue();
    }

    /**
     * Uses the same flag convention with three slots: text at bits 1-3, textColor at 4-6 and
     * modifier at 7-9. Only modifier gets a default, Modifier.Companion, applied on every run that
     * does not skip.
     */
    public static final void QuickReplyOptionText(final String text, final long textColor, Modifier modifier, Composer composer, final int changed, final int defaults) {
        Modifier resolvedModifier;
        Composer restartComposer = composer.startRestartGroup(1680507151);
        int dirty = (defaults & 1) != 0 ? changed | 6 : (changed & 14) == 0 ? changed | (restartComposer.changed(text) ? 4 : 2) : changed;
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(textColor) ? 32 : 16;
        }
        // Both branches start from the passed modifier. A defaulted modifier is marked 384 without
        // asking the composer.
        if ((defaults & 4) == 0) {
            resolvedModifier = modifier;
            if ((changed & 896) == 0) {
                dirty |= restartComposer.changed(resolvedModifier) ? 256 : 128;
            }
        } else {
            resolvedModifier = modifier;
            dirty |= 384;
        }
        // 731 keeps bit 0 and the low and high bits of the three slots, and 146 means every slot
        // is 2 or 6 with bit 0 clear. For example, a new textColor puts 32 in slot 1, bit 4 is
        // clear, and the text is drawn again.
        if ((dirty & 731) != 146 || !restartComposer.getSkipping()) {
            if ((defaults & 4) != 0) {
                resolvedModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1680507151, dirty, -1, "zendesk.ui.compose.android.conversation.quickreply.QuickReplyOptionText (QuickReplyOptionChip.kt:146)");
            }
            final String quickReplyContentDescription = StringResources_androidKt.stringResource(R.string.zuia_quick_reply_button_accessibility_label, restartComposer, 0);
            Modifier paddedModifier = PaddingKt.i(SizeKt.s(resolvedModifier, null, false, 3, null), PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_spacing_large, restartComposer, 0), PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_spacing_small, restartComposer, 0));
            restartComposer.startReplaceableGroup(-2074701725);
            int textChanged = dirty & 14;
            // textChanged == 4 means the composer found a new text. Using | rather than || calls
            // changed on every pass, so the composer reads its remembered slots in the same order
            // each time.
            boolean invalid = textChanged == 4 | restartComposer.changed(quickReplyContentDescription);
            Object remembered = restartComposer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                final class ContentDescriptionSetter extends Lambda implements Function1 {
                    final String text;
                    final String quickReplyContentDescription;

                    public ContentDescriptionSetter(String text, String quickReplyContentDescription) {
                        super(1);
                        this.text = text;
                        this.quickReplyContentDescription = quickReplyContentDescription;
                    }

                    @Override
                    public Object invoke(Object obj) {
                        invoke((SemanticsPropertyReceiver) obj);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull SemanticsPropertyReceiver receiver) {
                        // For example, text "Yes" with label L gives "Yes. L".
                        SemanticsPropertiesKt.setContentDescription(receiver, text + ". " + quickReplyContentDescription);
                    }
                }
                remembered = new ContentDescriptionSetter(text, quickReplyContentDescription);
                restartComposer.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            restartComposer.endReplaceableGroup();
            Modifier onSemantics = SemanticsModifierKt.c(paddedModifier, false, semanticsBlock, 1, null);
            // The style read from the composer is the base. merge overrides only what the new
            // TextStyle sets here: fontSize, letterSpacing, lineHeight and a LineHeightStyle.
            TextStyle textStyle = (TextStyle) restartComposer.consume(UW3.d());
            long lineHeight = Pq0.o();
            long fontSize = Pq0.p();
            long letterSpacing = Pq0.n();
            // text's slot passes through unchanged, and textColor's slot shifts from bits 4-6 to
            // 7-9, matching its third position in this call. The modifier slot stays 0 because
            // onSemantics is rebuilt on every run.
            T64.a(text, onSemantics, textColor, textStyle.merge(new TextStyle(0L, fontSize, null, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, new LineHeightStyle(LineHeightStyle.Alignment.Companion.a(), LineHeightStyle.Trim.Companion.b(), null), 0, 0, null, 15597437, null)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, restartComposer, textChanged | ((dirty << 3) & 896), 0, 65520);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class TextRestarter extends Lambda implements Function2 {
                final String text;
                final long textColor;
                final Modifier modifier;
                final int changed;
                final int defaults;

                public TextRestarter(String text, long textColor, Modifier modifier, int changed, int defaults) {
                    super(2);
                    this.text = text;
                    this.textColor = textColor;
                    this.modifier = modifier;
                    this.changed = changed;
                    this.defaults = defaults;
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer restartedComposer, int restartedChanged) {
                    // The rerun gets the resolved modifier and the caller's defaults, so a
                    // defaulted modifier is replaced again.
                    QuickReplyOptions.accessQuickReplyOptionText(text, textColor, modifier, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                }
            }
            scope.updateScope(new TextRestarter(text, textColor, resolvedModifier, changed, defaults));
        }
    }

    /**
     * Forwards its arguments unchanged; OptionContent and TextRestarter reach QuickReplyOptionText
     * through it.
     */
    public static final void accessQuickReplyOptionText(String text, long textColor, Modifier modifier, Composer composer, int changed, int defaults) {
        QuickReplyOptionText(text, textColor, modifier, composer, changed, defaults);
    }

    /**
     * Chooses the chip fill: either a value derived from contentColor and the
     * zuic_tapped_quick_reply_alpha resource, or the given backgroundColor.
     */
    public static final long backgroundColor(boolean isSelected, boolean isPressed, boolean isEnabled, long contentColor, long backgroundColor, Composer composer, int changed) {
        composer.startReplaceableGroup(-1604846775);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1604846775, changed, -1, "zendesk.ui.compose.android.conversation.quickreply.backgroundColor (QuickReplyOptionChip.kt:113)");
        }
        // The derived color is computed before the choice, so the resource is read even when
        // backgroundColor is returned.
        long color = Color.l(contentColor, z03.a(R.dimen.zuic_tapped_quick_reply_alpha, composer, 0), 0.0f, 0.0f, 0.0f, 14, null);
        // The tapped color is used while selected or while pressed and enabled.
        if (!isSelected && (!isPressed || !isEnabled)) {
            // For example, isSelected false, isPressed true and isEnabled false reaches this line.
            // isSelected true keeps the derived color whatever the other two are.
            color = backgroundColor;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return color;
    }

    /**
     * The width depends on both focus and enabled state. The stroke is built from that width and
     * the given color, which the chip passes as contentColor.
     */
    public static final BorderStroke border(boolean isFocused, boolean isEnabled, long color, Composer composer, int changed) {
        composer.startReplaceableGroup(1953008930);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1953008930, changed, -1, "zendesk.ui.compose.android.conversation.quickreply.border (QuickReplyOptionChip.kt:128)");
        }
        float width;
        if (isFocused && isEnabled) {
            // Each branch runs in its own replaceable group with its own key, so the composer can
            // tell which resource read a group holds when focus toggles.
            composer.startReplaceableGroup(1446116566);
            width = PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_quick_reply_options_border_focused, composer, 0);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(1446208884);
            width = PrimitiveResources_androidKt.dimensionResource(R.dimen.zuic_quick_reply_options_border_unfocused, composer, 0);
            composer.endReplaceableGroup();
        }
        BorderStroke stroke = BorderStrokeKt.a(width, color);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return stroke;
    }
}

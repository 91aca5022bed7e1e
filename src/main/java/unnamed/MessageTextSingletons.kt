/*
 * Builds four composable content functions for message text previews and keeps each one in a
 * public static field on this object. The first two emit nothing between their paired runtime
 * calls. The outbound and inbound functions read theme colours and bubble radii, then pass a
 * column lambda to UN3.a. That lambda stacks LZ1.a messages with 1-unit spacers between them. The
 * inbound version also derives three alpha-adjusted colours and attaches an H8.a lambda to two of
 * its messages.
 */
package unnamed

import androidx.compose.runtime.Composer
import zendesk.core.ui.android.internal.model.MessageDirection
import zendesk.core.ui.android.internal.model.MessageShape
import zendesk.ui.compose.android.R

// Composable lambdas used by the message text previews.
object MessageTextSingletons {

    @JvmField
    var lambda1 = U30.c(
        -1018337817,
        false,
        MessageTextSingletons::lambda1Content
    )

    /**
     * Same pattern as lambda1. The key -1323844027 matches the one lambda2Content passes to S.
     */
    @JvmField
    var lambda2 = U30.c(
        -1323844027,
        false,
        MessageTextSingletons::lambda2Content
    )

    /**
     * Wraps the outbound preview. The key 791757694 matches the S call inside
     * outboundMessagesContent. No getter is declared, so callers read the field directly.
     */
    @JvmField
    var lambda3 = U30.c(
        791757694,
        false,
        MessageTextSingletons::outboundMessagesContent
    )

    /**
     * Wraps the inbound preview. The key 1813801697 matches the S call in inboundMessagesContent
     * and, like lambda3, has no getter.
     */
    @JvmField
    var lambda4 = U30.c(
        1813801697,
        false,
        MessageTextSingletons::inboundMessagesContent
    )

    /**
     * Returns the current field value rather than a captured copy, so a later reassignment of
     * lambda1 is visible here.
     */
    fun getLambda1() = lambda1

    fun getLambda2() = lambda2

    /**
     * Does not emit any message or layout call. It only runs the guarded S/R pair around an empty
     * body, unless the first branch is taken.
     */
    private fun lambda1Content(
        composer: Composer?,
        changed: Int
    ): Unit {
        // The mask 0b1011 keeps bits 0, 1 and 3 of changed. For example, changed 2 or 6 gives 2
        // and tests composer.h(), while 3 gives 3 and goes straight to the else branch. Because &&
        // short-circuits, composer!! is only evaluated when the mask equals 2, so a null composer
        // throws only in that case.
        if (changed and 0b1011 == 2 && composer!!.h()) {
            composer.I()
        } else {
            // G() is checked separately before S and again before R. Both calls run only while it
            // returns true, and S receives the field's key, the incoming changed value and -1.
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.S(
                    -1018337817,
                    changed,
                    -1,
                    "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-1.<anonymous> (MessageText.kt:95)"
                )
            }
            // Closes the S call above. No other work sits between the two calls in this function.
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.R()
            }
        }
    }

    /**
     * Mirrors lambda1Content with the key -1323844027 and its own descriptive string, and it also
     * emits no content.
     */
    private fun lambda2Content(
        composer: Composer?,
        changed: Int
    ): Unit {
        if (changed and 0b1011 == 2 && composer!!.h()) {
            composer.I()
        } else {
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.S(
                    -1323844027,
                    changed,
                    -1,
                    "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-2.<anonymous> (MessageText.kt:96)"
                )
            }
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.R()
            }
        }
    }

    /**
     * Reads all colours and radii once in the outer scope. The inner column lambda captures them,
     * so every bubble shares the same values. Eight outbound messages are emitted in a fixed
     * order.
     */
    private fun outboundMessagesContent(
        composer: Composer?,
        changed: Int
    ): Unit {
        if (changed and 0b1011 == 2 && composer!!.h()) {
            composer.I()
        } else {
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.S(
                    791757694,
                    changed,
                    -1,
                    "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-3.<anonymous> (MessageText.kt:190)"
                )
            }
            // The three colours come from the same theme.a(composer, themeStable) call, selected
            // by l(), j() and i(). Each read passes the nullable composer as is.
            val theme = PV1.a
            val themeStable = PV1.b_4
            val defaultTextColor = theme.a(composer, themeStable).l()
            val linkTextColor = theme.a(composer, themeStable).j()
            val backgroundColor = theme.a(composer, themeStable).i()
            // Both radii are read from dimension resources through DO2.a and handed unchanged to
            // every LZ1.a call below, in the corner then square order.
            val cornerRadius = DO2.a(R.dimen.zuic_bubble_radius, composer, 0)
            val squareRadius =
                DO2.a(R.dimen.zuic_bubble_radius_small, composer, 0)
            // Every message in this preview uses OUTBOUND. Only the inbound function changes
            // direction.
            val direction = MessageDirection.OUTBOUND
            // The seven arguments before the lambda are nulls and zeros. The trailing 127 equals
            // 2^7 − 1, one bit for each of those seven positions. 12582912 equals 3 shl 22.
            UN3.a(
                null,
                null,
                0L,
                0L,
                0.0f,
                0.0f,
                null,
                U30.b(composer, 1612372441, true, { composer: Composer?, changed: Int ->
                    if (changed and 0b1011 == 2 && composer!!.h()) {
                        composer.I()
                    } else {
                        if (androidx.compose.runtime.b.G()) {
                            androidx.compose.runtime.b.S(
                                1612372441,
                                changed,
                                -1,
                                "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-3.<anonymous>.<anonymous> (MessageText.kt:199)"
                            )
                        }
                        // The column modifier uses Zt0.g(2f), while the spacers further down use
                        // Zt0.g(1f). Both build on the same modifierCompanion.
                        val modifierCompanion = t32.a_5
                        val columnModifier =
                            androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(2f))
                        val arrangement = androidx.compose.foundation.layout.b.a.b()
                        // This alignment uses L8.a.h(), but the inbound column uses L8.a.i(). That
                        // is the only layout input that differs between the two previews.
                        val alignment = L8.a.h()
                        // Column layout, written out as the compiler expands it
                        composer!!.y(-483455358)
                        // The measure policy is built from the arrangement and alignment above
                        // with the flag 54 before the node is emitted. It is then applied to the
                        // node through the updater.
                        val measurePolicy =
                            androidx.compose.foundation.layout.d.a(arrangement, alignment, composer, 54)
                        composer.y(-1323940314)
                        // keyHash is read before the node is created and later compared against
                        // the updater's stored value to decide whether the key block runs.
                        val keyHash = e40.a(composer, 0)
                        val localMap = composer.n()
                        val nodeCompanion = i40.w0
                        val factory = nodeCompanion.a()
                        val columnContent = aD1.a(columnModifier)
                        // When composer.i() returns null, e40.c() is called, and execution then
                        // continues into E() regardless.
                        if (composer.i() == null) {
                            e40.c()
                        }
                        composer.E()
                        // composer.e() picks between H(factory), which receives the factory from
                        // nodeCompanion.a(), and o(). Exactly one of the two runs per pass.
                        if (composer.e()) {
                            composer.H(factory)
                        } else {
                            composer.o()
                        }
                        // The measure policy and local map are each applied through nb4.b with
                        // their own nodeCompanion setter (c() and e()). This happens before any
                        // child is emitted.
                        val updater = nb4.a(composer)
                        nb4.b(updater, measurePolicy, nodeCompanion.c())
                        nb4.b(updater, localMap, nodeCompanion.e())
                        val setKeyHash = nodeCompanion.b()
                        // The block runs when updater.e() is true or the stored z() differs from
                        // keyHash. If e() is false and z() already equals keyHash, both p and l
                        // are skipped.
                        if (updater.e() || updater.z() != keyHash) {
                            updater.p(keyHash)
                            updater.l(keyHash, setKeyHash)
                        }
                        // The modifier-derived content runs after the node's properties are set
                        // and before the y(2058660585) call that precedes the message children.
                        columnContent.invoke(xm3.a(xm3.b(composer)), composer, 0)
                        // All message and spacer calls must stay between this call and the O/s/O/O
                        // sequence at the end of the lambda.
                        composer.y(2058660585)
                        val columnScope = t20.a
                        // The first three messages share STANDALONE, and the grouped shapes are
                        // only set from "Top Message" on.
                        val shape = MessageShape.STANDALONE
                        // Every plain call passes 21 arguments ending in 438, 0, 124864. The four
                        // nulls after squareRadius stay null here, and the inbound function
                        // replaces one of them with a lambda.
                        LZ1.a(
                            "%", direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null, null, null,
                            composer, 438, 0, 124864
                        )
                        // Each ho3.a spacer is rebuilt inline with the same 1f value and the flag
                        // 6. One spacer sits between every pair of consecutive messages, so eight
                        // messages get seven spacers.
                        val spacing = 1f
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // The text is two UTF-16 escapes that form a single surrogate pair, so its
                        // String length is 2 while it holds one code point.
                        LZ1.a(
                            "\ud83d\ude00", direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null, null, null,
                            composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // One string combines a URL, an email address and a phone number, with
                        // linkTextColor passed alongside defaultTextColor.
                        LZ1.a(
                            "Here's a clickable URL: https://www.google.com, a clickable email asd@asd.com, and a clickable phone number +1234567890",
                            direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null, null, null,
                            composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // The next three calls step through GROUP_TOP, GROUP_MIDDLE and
                        // GROUP_BOTTOM. Each passes its shape directly except the last, which goes
                        // through bottomShape.
                        LZ1.a(
                            "Top Message", direction, MessageShape.GROUP_TOP, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        LZ1.a(
                            "Middle Message", direction, MessageShape.GROUP_MIDDLE, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        val bottomShape = MessageShape.GROUP_BOTTOM
                        LZ1.a(
                            "Bottom Message", direction, bottomShape, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // Both AI-labelled messages reuse bottomShape, so three consecutive
                        // outbound bubbles end up with GROUP_BOTTOM.
                        LZ1.a(
                            "Short by AI", direction, bottomShape, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        LZ1.a(
                            "Long message produced by AI", direction, bottomShape, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        // The closing sequence follows the last message. Adding a child after it
                        // would place that child outside the block opened by the y calls above.
                        composer.O()
                        composer.s()
                        composer.O()
                        composer.O()
                        if (androidx.compose.runtime.b.G()) {
                            androidx.compose.runtime.b.R()
                        }
                    }
                }),
                composer,
                12582912,
                127
            )
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.R()
            }
        }
    }

    /**
     * Uses the same structure as the outbound function but with INBOUND, alignment L8.a.i(), and
     * six messages. Two of those messages receive an H8.a lambda built from three extra colours.
     */
    private fun inboundMessagesContent(
        composer: Composer?,
        changed: Int
    ): Unit {
        if (changed and 0b1011 == 2 && composer!!.h()) {
            composer.I()
        } else {
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.S(
                    1813801697,
                    changed,
                    -1,
                    "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-4.<anonymous> (MessageText.kt:329)"
                )
            }
            val theme = PV1.a
            val themeStable = PV1.b_4
            val defaultTextColor = theme.a(composer, themeStable).l()
            val linkTextColor = theme.a(composer, themeStable).j()
            // Text and image colours use identical inputs: the theme's l() colour plus the
            // label-alpha dimension read through z03.a. They therefore always receive the same
            // value. The three 0f values, 14 and null are fixed in all three calls.
            val aiDisclaimerTextColor = N00.l(
                theme.a(composer, themeStable).l(),
                z03.a(R.dimen.zuic_ai_disclaimer_label_alpha, composer, 0),
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            )
            val aiDisclaimerImageColor = N00.l(
                theme.a(composer, themeStable).l(),
                z03.a(R.dimen.zuic_ai_disclaimer_label_alpha, composer, 0),
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            )
            // Only this colour reads zuic_ai_disclaimer_border_alpha, so changing that dimension
            // affects the border value and neither of the other two.
            val aiDisclaimerBorderColor = N00.l(
                theme.a(composer, themeStable).l(),
                z03.a(R.dimen.zuic_ai_disclaimer_border_alpha, composer, 0),
                0.0f,
                0.0f,
                0.0f,
                14,
                null
            )
            val backgroundColor = theme.a(composer, themeStable).i()
            val cornerRadius = DO2.a(R.dimen.zuic_bubble_radius, composer, 0)
            val squareRadius =
                DO2.a(R.dimen.zuic_bubble_radius_small, composer, 0)
            // Every message in this preview uses INBOUND.
            val direction = MessageDirection.INBOUND
            UN3.a(
                null,
                null,
                0L,
                0L,
                0.0f,
                0.0f,
                null,
                U30.b(composer, -792126170, true, { composer: Composer?, changed: Int ->
                    if (changed and 0b1011 == 2 && composer!!.h()) {
                        composer.I()
                    } else {
                        if (androidx.compose.runtime.b.G()) {
                            androidx.compose.runtime.b.S(
                                -792126170,
                                changed,
                                -1,
                                "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-4.<anonymous>.<anonymous> (MessageText.kt:344)"
                            )
                        }
                        val modifierCompanion = t32.a_5
                        val columnModifier =
                            androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(2f))
                        val arrangement = androidx.compose.foundation.layout.b.a.b()
                        // The alignment switches to L8.a.i() here, while the modifier, arrangement
                        // and node setup match the outbound column.
                        val alignment = L8.a.i()
                        // Column layout, written out as the compiler expands it
                        composer!!.y(-483455358)
                        val measurePolicy =
                            androidx.compose.foundation.layout.d.a(arrangement, alignment, composer, 54)
                        composer.y(-1323940314)
                        val keyHash = e40.a(composer, 0)
                        val localMap = composer.n()
                        val nodeCompanion = i40.w0
                        val factory = nodeCompanion.a()
                        val columnContent = aD1.a(columnModifier)
                        if (composer.i() == null) {
                            e40.c()
                        }
                        composer.E()
                        if (composer.e()) {
                            composer.H(factory)
                        } else {
                            composer.o()
                        }
                        val updater = nb4.a(composer)
                        nb4.b(updater, measurePolicy, nodeCompanion.c())
                        nb4.b(updater, localMap, nodeCompanion.e())
                        val setKeyHash = nodeCompanion.b()
                        if (updater.e() || updater.z() != keyHash) {
                            updater.p(keyHash)
                            updater.l(keyHash, setKeyHash)
                        }
                        columnContent.invoke(xm3.a(xm3.b(composer)), composer, 0)
                        composer.y(2058660585)
                        val columnScope = t20.a
                        val shape = MessageShape.STANDALONE
                        LZ1.a(
                            "%", direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null, null, null,
                            composer, 438, 0, 124864
                        )
                        val spacing = 1f
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        LZ1.a(
                            "\ud83d\ude00", direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null, null, null,
                            composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // A U30.b lambda fills the argument slot at index 15, and the flags become
                        // 438, 196608, 92096. The last flag, 92096, is 124864 minus 32768, which
                        // clears bit 15, the same index as the lambda's position.
                        LZ1.a(
                            "Here's a clickable URL: https://www.google.com, a clickable email asd@asd.com, and a clickable phone number +1234567890",
                            direction, shape, defaultTextColor, linkTextColor, backgroundColor,
                            null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            U30.b(composer, -264313823, true, { composer: Composer?, changed: Int ->
                                if (changed and 0b1011 == 2 && composer!!.h()) {
                                    composer.I()
                                } else {
                                    if (androidx.compose.runtime.b.G()) {
                                        androidx.compose.runtime.b.S(
                                            -264313823,
                                            changed,
                                            -1,
                                            "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-4.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MessageText.kt:389)"
                                        )
                                    }
                                    // Receives the three captured colours in text, image, border
                                    // order, followed by three nulls and the flags 0, 56. The
                                    // bottom message repeats this call unchanged.
                                    H8.a(
                                        aiDisclaimerTextColor, aiDisclaimerImageColor, aiDisclaimerBorderColor,
                                        null, null, null, composer, 0, 56
                                    )
                                    if (androidx.compose.runtime.b.G()) {
                                        androidx.compose.runtime.b.R()
                                    }
                                }
                            }),
                            null, composer, 438, 196608, 92096
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        LZ1.a(
                            "Top Message", direction, MessageShape.GROUP_TOP, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        LZ1.a(
                            "Middle Message", direction, MessageShape.GROUP_MIDDLE, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            null, null, composer, 438, 0, 124864
                        )
                        ho3.a(androidx.compose.foundation.layout.i.h(modifierCompanion, Zt0.g(spacing)), composer, 6)
                        // Only "Top Message" and "Middle Message" lack the H8.a lambda among the
                        // grouped bubbles. This call uses key -605145308 and the same 438, 196608,
                        // 92096 flags as the link message.
                        LZ1.a(
                            "Bottom Message", direction, MessageShape.GROUP_BOTTOM, defaultTextColor, linkTextColor,
                            backgroundColor, null, null, false, 0, 0, cornerRadius, squareRadius, null, null,
                            U30.b(composer, -605145308, true, { composer: Composer?, changed: Int ->
                                if (changed and 0b1011 == 2 && composer!!.h()) {
                                    composer.I()
                                } else {
                                    if (androidx.compose.runtime.b.G()) {
                                        androidx.compose.runtime.b.S(
                                            -605145308,
                                            changed,
                                            -1,
                                            "zendesk.ui.compose.android.conversation.ComposableSingletons\$MessageTextKt.lambda-4.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MessageText.kt:441)"
                                        )
                                    }
                                    H8.a(
                                        aiDisclaimerTextColor, aiDisclaimerImageColor, aiDisclaimerBorderColor,
                                        null, null, null, composer, 0, 56
                                    )
                                    if (androidx.compose.runtime.b.G()) {
                                        androidx.compose.runtime.b.R()
                                    }
                                }
                            }),
                            null, composer, 438, 196608, 92096
                        )
                        // Ends the column in the same O, s, O, O order as the outbound function,
                        // after the last grouped message.
                        composer.O()
                        composer.s()
                        composer.O()
                        composer.O()
                        if (androidx.compose.runtime.b.G()) {
                            androidx.compose.runtime.b.R()
                        }
                    }
                }),
                composer,
                12582912,
                127
            )
            if (androidx.compose.runtime.b.G()) {
                androidx.compose.runtime.b.R()
            }
        }
    }
}

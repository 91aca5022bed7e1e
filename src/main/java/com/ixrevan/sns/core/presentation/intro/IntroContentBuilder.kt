/*
 * Builds the intro screen from a loosely typed map. bindContent reads the "title", "subtitle",
 * "contentBlocks" and "actionTitle" entries, builds the header views with createTitleView and
 * createSubtitleView, and gets block views from ContentBlockFactory. It stacks them in a new
 * vertical LinearLayout, which replaces whatever the root's content container held. Header and
 * block text both go through the same TextExtensionProvider and click listener.
 */
package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.internal.core.common.TextClickListener
import com.ixrevan.sns.internal.core.common.bind
import com.ixrevan.sns.internal.features.data.repository.extensions.TextExtensionProvider

/**
 * When standalone is true, headers use the H1 and Subtitle2 styles; otherwise they use H2 and
 * Body. With a null appListener, the bound click handler does nothing.
 */
internal class IntroContentBuilder(
    val extensionProvider: TextExtensionProvider,
    private val standalone: Boolean = true,
    private val appListener: TextClickListener?,
) {

    fun createTitleView(context: Context, text: CharSequence?): View {
        val view: TextView = if (standalone) {
            SNSH1TextView(context)
        } else {
            SNSH2TextView(context)
        }

        view.text = text?.let { extensionProvider.process(it) }
        view.bind { appListener?.onTextClick(it) }
        val theme = ThemeHelper
        // Alignment comes from the theme's SCREEN_HEADER_ALIGNMENT metric. If there is no theme
        // config, or the lookup yields null, it falls back to centred text.
        val alignment = theme.getThemeConfig()?.let { theme.getMetric(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) } ?: SNSThemeMetric.TextAlignment.CENTER.value
        theme.applyTextAlignment(view, alignment)
        return view
    }

    fun createSubtitleView(context: Context, text: CharSequence?): View {
        val view: TextView = if (standalone) {
            SNSSubtitle2TextView(context)
        } else {
            SNSBodyTextView(context)
        }

        view.text = text?.let { extensionProvider.process(it) }
        view.bind { appListener?.onTextClick(it) }
        val theme = ThemeHelper
        // The subtitle reads the same header alignment metric as the title, so the two stay
        // aligned together.
        val alignment = theme.getThemeConfig()?.let { theme.getMetric(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) } ?: SNSThemeMetric.TextAlignment.CENTER.value
        theme.applyTextAlignment(view, alignment)
        return view
    }

    fun bindContent(
        rootView: View,
        data: Map<String, *>,
        @IdRes contentContainerId: Int,
        @IdRes buttonId: Int
    ) {
        val context = rootView.context ?: return
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = context.resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
            setPadding(padding, 0, padding, 0)
        }

        // The safe casts turn wrong-typed entries into null, so they are handled exactly like
        // missing ones.
        val title = data["title"] as? String
        val subtitle = data["subtitle"] as? String
        val blocksData = data["contentBlocks"] as? List<*>
        val smallMargin =
            context.resources.getDimensionPixelSize(R.dimen.sns_margin_small)
        val largeMargin =
            context.resources.getDimensionPixelSize(R.dimen.sns_margin_large)
        // The title's bottom gap depends on what follows it. With a subtitle, the title gets the
        // small margin and the subtitle gets the large one. A lone title gets the large margin
        // itself.
        val margin = if (subtitle != null) {
            smallMargin
        } else {
            largeMargin
        }
        title?.let { container.addView(createTitleView(context, it), createMarginParams(margin)) }
        subtitle?.let { container.addView(createSubtitleView(context, it), createMarginParams(largeMargin)) }
        // A missing or empty block list adds nothing. Otherwise every block gets a tiny bottom
        // margin except the last, so three blocks get tiny, tiny and 0.
        blocksData?.takeIf { it.isNotEmpty() }?.let { data ->
            val views = ContentBlockFactory(extensionProvider, appListener).create(context, data)
            val tinyMargin =
                context.resources.getDimensionPixelSize(R.dimen.sns_margin_small_tiny)
            val lastIndex = views.lastIndex
            views.forEachIndexed { i, view ->
                container.addView(view, createMarginParams(if (i == lastIndex) 0 else tinyMargin))
            }
        }

        // Clearing the group first means a repeated bind replaces the old content instead of
        // stacking under it. If no view has this id, the built layout is simply dropped.
        rootView.findViewById<ViewGroup>(contentContainerId)?.let { group ->
            with(group) {
                removeAllViews()
                addView(container, createMarginParams())
            }
        }
        (data["actionTitle"] as? String)?.let { title ->
            rootView.findViewById<Button>(buttonId)?.text = title
        }
    }

    /**
     * Width fills the parent and height wraps. A null bottomMargin leaves the params' default
     * bottom margin.
     */
    fun createMarginParams(bottomMargin: Int? = null) = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        bottomMargin?.let { this.bottomMargin = it }
    }
}

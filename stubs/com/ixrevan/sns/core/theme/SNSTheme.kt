// Stand-in for the missing part of the ixrevan SNS identity SDK: the theme and its DSL (colors, fonts, metrics).
package com.ixrevan.sns.core.theme

import com.ixrevan.sns.core.MarkerAnnotation
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SNSTheme(
    val colors: Map<SNSColorElement, SNSThemeColor>,
    val fonts: Map<SNSTypographyElement, SNSThemeFont>,
    val metrics: Map<SNSMetricElement, Any>,
)

@MarkerAnnotation
class SNSThemeBuilder {
    internal val colorMap = HashMap<SNSColorElement, SNSThemeColor>()
    internal val fontMap = HashMap<SNSTypographyElement, SNSThemeFont>()
    internal val metricMap = HashMap<SNSMetricElement, Any>()
}

fun SNSTheme(block: SNSThemeBuilder.() -> Unit): SNSTheme =
    SNSThemeBuilder().apply(block).let { SNSTheme(it.colorMap, it.fontMap, it.metricMap) }

fun SNSThemeBuilder.colors(block: SNSColors.() -> Unit) = SNSColors(ColorsScopeImpl(colorMap)).block()

fun SNSThemeBuilder.fonts(block: SNSFonts.() -> Unit) = SNSFonts(FontsScopeImpl(fontMap)).block()

fun SNSThemeBuilder.metrics(block: SNSMetrics.() -> Unit) = SNSMetrics(MetricsScopeImpl(metricMap)).block()

/** A DSL property that hands every value it is given to the scope's setter. */
private class Into<T>(private val set: (T?) -> Unit) : ReadWriteProperty<Any?, T?> {
    private var value: T? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
        set(value)
    }
}

@MarkerAnnotation
class SNSColors(scope: ColorsScope) {
    var statusBarColor: SNSThemeColor? by Into(scope::setStatusBarColor)
    var navigationBarItem: SNSThemeColor? by Into(scope::setNavigationBarItem)
    var backgroundCommon: SNSThemeColor? by Into(scope::setBackgroundCommon)
    var backgroundNeutral: SNSThemeColor? by Into(scope::setBackgroundNeutral)
    var backgroundWarning: SNSThemeColor? by Into(scope::setBackgroundWarning)
    var backgroundCritical: SNSThemeColor? by Into(scope::setBackgroundCritical)
    var bottomSheetBackground: SNSThemeColor? by Into(scope::setBottomSheetBackground)
    var contentStrong: SNSThemeColor? by Into(scope::setContentStrong)
    var contentNeutral: SNSThemeColor? by Into(scope::setContentNeutral)
    var contentWeak: SNSThemeColor? by Into(scope::setContentWeak)
    var primaryButtonBackground: SNSThemeColor? by Into(scope::setPrimaryButtonBackground)
    var primaryButtonBackgroundHighlighted: SNSThemeColor? by Into(scope::setPrimaryButtonBackgroundHighlighted)
    var primaryButtonBackgroundDisabled: SNSThemeColor? by Into(scope::setPrimaryButtonBackgroundDisabled)
    var primaryButtonContent: SNSThemeColor? by Into(scope::setPrimaryButtonContent)
    var primaryButtonContentHighlighted: SNSThemeColor? by Into(scope::setPrimaryButtonContentHighlighted)
    var primaryButtonContentDisabled: SNSThemeColor? by Into(scope::setPrimaryButtonContentDisabled)
    var secondaryButtonContent: SNSThemeColor? by Into(scope::setSecondaryButtonContent)
    var secondaryButtonContentHighlighted: SNSThemeColor? by Into(scope::setSecondaryButtonContentHighlighted)
    var secondaryButtonContentDisabled: SNSThemeColor? by Into(scope::setSecondaryButtonContentDisabled)
    var fieldContent: SNSThemeColor? by Into(scope::setFieldContent)
    var fieldPlaceholder: SNSThemeColor? by Into(scope::setFieldPlaceholder)
    var fieldBackground: SNSThemeColor? by Into(scope::setFieldBackground)
}

@MarkerAnnotation
class SNSFonts(scope: FontsScope) {
    var headline1: SNSThemeFont? by Into(scope::setHeadline1)
    var headline2: SNSThemeFont? by Into(scope::setHeadline2)
    var subtitle1: SNSThemeFont? by Into(scope::setSubtitle1)
    var subtitle2: SNSThemeFont? by Into(scope::setSubtitle2)
    var body: SNSThemeFont? by Into(scope::setBody)
    var caption: SNSThemeFont? by Into(scope::setCaption)
}

/** Stores each non-null metric under its element, as ColorsScopeImpl does for colors. */
class MetricsScopeImpl(private val map: HashMap<SNSMetricElement, Any>) : MetricsScope {
    private fun put(element: SNSMetricElement, value: Any?) {
        value?.let { map[element] = it }
    }

    override fun setAgreementCardStyle(style: SNSThemeMetric.CardStyle?) = put(SNSMetricElement.AGREEMENT_CARD_STYLE, style)
    override fun setBottomSheetCornerRadius(radius: Float?) = put(SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS, radius)
    override fun setButtonBorderWidth(width: Float?) = put(SNSMetricElement.BUTTON_BORDER_WIDTH, width)
    override fun setButtonCornerRadius(radius: Float?) = put(SNSMetricElement.BUTTON_CORNER_RADIUS, radius)
    override fun setCardCornerRadius(radius: Float?) = put(SNSMetricElement.CARD_CORNER_RADIUS, radius)
    override fun setDocumentTypeCardStyle(style: SNSThemeMetric.CardStyle?) = put(SNSMetricElement.DOCUMENT_TYPE_CARD_STYLE, style)
    override fun setFieldCornerRadius(radius: Float?) = put(SNSMetricElement.FIELD_CORNER_RADIUS, radius)
    override fun setSelectedCountryCardStyle(style: SNSThemeMetric.CardStyle?) = put(SNSMetricElement.SELECTED_COUNTRY_CARD_STYLE, style)
    override fun setSupportItemCardStyle(style: SNSThemeMetric.CardStyle?) = put(SNSMetricElement.SUPPORT_ITEM_CARD_STYLE, style)
}

@MarkerAnnotation
class SNSMetrics(scope: MetricsScope) {
    var supportItemCardStyle: SNSThemeMetric.CardStyle? by Into(scope::setSupportItemCardStyle)
    var documentTypeCardStyle: SNSThemeMetric.CardStyle? by Into(scope::setDocumentTypeCardStyle)
    var selectedCountryCardStyle: SNSThemeMetric.CardStyle? by Into(scope::setSelectedCountryCardStyle)
    var agreementCardStyle: SNSThemeMetric.CardStyle? by Into(scope::setAgreementCardStyle)
    var bottomSheetCornerRadius: Float? by Into(scope::setBottomSheetCornerRadius)
    var cardCornerRadius: Float? by Into(scope::setCardCornerRadius)
    var buttonCornerRadius: Float? by Into(scope::setButtonCornerRadius)
    var fieldCornerRadius: Float? by Into(scope::setFieldCornerRadius)
}

/*
 * Nine setters for theme metrics. Five take a Float for corner radii or the button border width,
 * and four take a CardStyle for specific cards. Every parameter is nullable.
 */
package com.ixrevan.sns.core.theme

/**
 * Scope for setting theme metrics of UI elements.
 */
public interface MetricsScope {
    fun setAgreementCardStyle(style: SNSThemeMetric.CardStyle?)
    fun setBottomSheetCornerRadius(radius: Float?)
    fun setButtonBorderWidth(width: Float?)
    fun setButtonCornerRadius(radius: Float?)
    fun setCardCornerRadius(radius: Float?)
    fun setDocumentTypeCardStyle(style: SNSThemeMetric.CardStyle?)
    fun setFieldCornerRadius(radius: Float?)
    fun setSelectedCountryCardStyle(style: SNSThemeMetric.CardStyle?)
    fun setSupportItemCardStyle(style: SNSThemeMetric.CardStyle?)
}

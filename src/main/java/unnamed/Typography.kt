/*
 * Fifteen text styles in display, headline, title, body and label groups, each with large, medium
 * and small sizes. Every style is a zX3 whose default comes from a matching x84.a function. Being
 * a data class, copy lets a caller override a few styles and keep the rest.
 */
package unnamed

data class Typography(
    val displayLarge: zX3 = x84.a.d(),
    val displayMedium: zX3 = x84.a.e(),
    val displaySmall: zX3 = x84.a.f(),
    val headlineLarge: zX3 = x84.a.g(),
    val headlineMedium: zX3 = x84.a.h(),
    val headlineSmall: zX3 = x84.a.i(),
    val titleLarge: zX3 = x84.a.m(),
    val titleMedium: zX3 = x84.a.n(),
    val titleSmall: zX3 = x84.a.o(),
    val bodyLarge: zX3 = x84.a.a(),
    val bodyMedium: zX3 = x84.a.b(),
    val bodySmall: zX3 = x84.a.c(),
    val labelLarge: zX3 = x84.a.j(),
    val labelMedium: zX3 = x84.a.k(),
    val labelSmall: zX3 = x84.a.l()
) {
    /**
     * Lists all fifteen styles in the same order as the constructor. There is no space between the
     * displayMedium and displaySmall entries.
     */
    override fun toString(): String {
        return "Typography(displayLarge=$displayLarge, displayMedium=$displayMedium,displaySmall=$displaySmall, " +
            "headlineLarge=$headlineLarge, headlineMedium=$headlineMedium, headlineSmall=$headlineSmall, " +
            "titleLarge=$titleLarge, titleMedium=$titleMedium, titleSmall=$titleSmall, " +
            "bodyLarge=$bodyLarge, bodyMedium=$bodyMedium, bodySmall=$bodySmall, " +
            "labelLarge=$labelLarge, labelMedium=$labelMedium, labelSmall=$labelSmall)"
    }
}

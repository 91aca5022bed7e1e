package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app's language: the one chosen in settings (LocaleHelper), else the device's. Activities
 * wrap their base context with it so their resources speak that language.
 */
object LocaleUtil {

    /** The device's own locale, whatever the app is set to. */
    @JvmStatic
    fun systemLocale(context: Context?): Locale = Resources.getSystem().configuration.locales[0]

    /** The locale a context's resources use (null for no context). */
    @JvmStatic
    fun getLocale(context: Context?): Locale? = context?.resources?.configuration?.locales?.get(0)

    /** The app's chosen locale (LocaleHelper's; the device's, mapped to a supported one, while none is chosen). */
    @JvmStatic
    @JvmOverloads
    fun getCurrentLocale(context: Context? = null): Locale = LocaleHelper.getLocale()

    /** A context whose resources use the app's locale. */
    @JvmStatic
    fun wrap(context: Context?): Context? {
        if (context == null) return null
        val config = Configuration(context.resources.configuration)
        config.setLocale(getCurrentLocale(context))
        return context.createConfigurationContext(config)
    }

    /** Puts the app's locale back into the context's resources, e.g. after a configuration change. */
    @JvmStatic
    fun applyLocale(context: Context) {
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(getCurrentLocale(context))
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Makes [locale] the app's language (stored) and puts it into the context's resources. */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale) {
        LocaleHelper.setLocale(locale)
        applyLocale(context)
    }
}

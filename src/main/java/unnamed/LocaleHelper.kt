/*
 * Derives the app language from the language and region stored in SpManager and converts it into
 * the forms other code needs: a Locale, underscore and hyphen tags, short codes, a captcha SDK
 * language type and a display name. getLocale and getLocaleTag memoize into the two public fields,
 * and setLocale overwrites those fields and persists the choice. When nothing is stored, getLocale
 * adopts a supported form of the device locale.
 */
package unnamed

import android.text.TextUtils
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.storage.SpManager
import com.netease.nis.captcha.CaptchaConfiguration
import java.util.Locale

object LocaleHelper {

    @JvmField
    var cachedLocale: Locale? = null
    @JvmField
    var cachedLanguageTag: String? = null

    /**
     * 获取整个应用的语言标签，返回结果如：zh_CN
     */
    @JvmStatic
    fun getLocaleTag(): String {
        // Returns the memo without rereading SpManager, so stored changes made outside setLocale
        // are not seen here.
        if (cachedLanguageTag != null) return cachedLanguageTag!!

        var langTag = Locale(SpManager.getLanguageLang(), SpManager.getLanguageRegion()).toString()
        // Indonesian is reported as in_ID whatever the case of the stored value, matching the in
        // code that setLocale writes.
        if (StringUtils.equalsText("id_ID", langTag, true)) {
            langTag = "in_ID"
        }
        langTag = StringUtils.orDefault(langTag, "en_US")!!
        cachedLanguageTag = langTag
        return langTag
    }

    /**
     * 获取整个应用的 Locale 信息，返回结果如：new Locale("en", "US")
     */
    @JvmStatic
    fun getLocale(): Locale {
        // setLocale replaces this memo together with the tag memo, so the two agree after a
        // language switch.
        if (cachedLocale != null) return cachedLocale!!

        val sysLanguage = SpManager.getLanguageLang()
        // An empty stored language means no choice was saved yet; for example a device locale of
        // pt_BR becomes pt_PT, is stored, and its display name is saved.
        val locale = if (!TextUtils.isEmpty(sysLanguage)) {
            Locale(sysLanguage, SpManager.getLanguageRegion())
        } else {
            val systemLocale = LocaleUtil.systemLocale(VauApplication.context)
            val mapped = mapToSupportedLocale(systemLocale)
            setLocale(mapped)
            getNativeLanguageName(mapped)
            mapped
        }
        cachedLocale = locale
        return locale ?: Locale("en", "US")
    }


    /** 获取对应的 lang code */
    @JvmStatic
    fun getLanguageCode(): String {
        val lang = SpManager.getLanguageLang()   // en, zh, ar, ...
        val region = SpManager.getLanguageRegion() // TW, CN, ...

        // Only Chinese is split by region: zh with TW gives tw, zh with any other region gives zh,
        // and every other code passes through, e.g. ko stays ko.
        return when (lang) {
            "zh" -> {
                if (region == "TW") "tw" else "zh"
            }

            else -> lang
        }
    }

    fun getCaptchaLangType(): CaptchaConfiguration.LangType {
        val lang = SpManager.getLanguageLang()
        val region = SpManager.getLanguageRegion()
        // in and id both give Indonesian, tl and fil both give Filipino, and any language not
        // listed, including an empty one, gives English.
        return when (lang) {
            "zh" -> {
                if (region == "TW") {
                    CaptchaConfiguration.LangType.LANG_ZH_TW
                } else {
                    CaptchaConfiguration.LangType.LANG_ZH_CN
                }
            }

            "ja" -> CaptchaConfiguration.LangType.LANG_JA
            "ko" -> CaptchaConfiguration.LangType.LANG_KO
            "fr" -> CaptchaConfiguration.LangType.LANG_FR
            "it" -> CaptchaConfiguration.LangType.LANG_IT
            "es" -> CaptchaConfiguration.LangType.LANG_ES
            "de" -> CaptchaConfiguration.LangType.LANG_DE
            "ru" -> CaptchaConfiguration.LangType.LANG_RU
            "ar" -> CaptchaConfiguration.LangType.LANG_AR
            "pt" -> CaptchaConfiguration.LangType.LANG_PT
            "th" -> CaptchaConfiguration.LangType.LANG_TH
            "tr" -> CaptchaConfiguration.LangType.LANG_TR
            "vi" -> CaptchaConfiguration.LangType.LANG_VI
            "in" -> CaptchaConfiguration.LangType.LANG_ID
            "id" -> CaptchaConfiguration.LangType.LANG_ID
            "ms" -> CaptchaConfiguration.LangType.LANG_MS
            "tl" -> CaptchaConfiguration.LangType.LANG_FIL
            "hi" -> CaptchaConfiguration.LangType.LANG_HI
            "mn" -> CaptchaConfiguration.LangType.LANG_MN
            "kk" -> CaptchaConfiguration.LangType.LANG_KK
            "fil" -> CaptchaConfiguration.LangType.LANG_FIL
            else -> CaptchaConfiguration.LangType.LANG_EN
        }
    }

    fun getLocaleString(): String {
        val lang = SpManager.getLanguageLang()      // en / zh / fr ...
        val region = SpManager.getLanguageRegion()  // TW / EN / US ...

        // Joins language and region with a hyphen, e.g. fr and FR give fr-FR; Chinese is fixed to
        // zh-HK for TW and zh-CN for any other region.
        return if (lang == "zh") {
            if (region == "TW") "zh-HK" else "zh-CN"
        } else {
            "$lang-$region"
        }
    }

    fun getLanguageAlias() : String {
        val lang = SpManager.getLanguageLang()

        // Maps a few codes to other spellings: in gives id, ja gives jp, hi gives in, and zh gives
        // hant or hans depending on whether the region is TW.
        return when (lang) {
            "in" -> "id"
            "zh" -> if (SpManager.getLanguageRegion() == "TW") "hant" else "hans"
            "ja" -> "jp"
            "hi" -> "in"
            else -> lang
        }
    }

    fun isArabic(): Boolean {
        return getLocale().language == "ar"
    }

    @JvmStatic
    fun setLocale(locale: Locale) {
        // Updates both memos and the stored settings together, so getLocale, getLocaleTag and the
        // SpManager-based helpers agree afterwards.
        cachedLocale = locale

        val tag = locale.toString() // en_US / id_ID
        cachedLanguageTag =
            if (StringUtils.equalsText("id_ID", tag, true)) "in_ID" else locale.toString()
        // Indonesian is stored as in even when the Locale says id; getLanguageAlias and
        // getCaptchaLangType both handle in.
        SpManager.setLanguageLang(if (StringUtils.equalsText("id", locale.language, true)) "in" else locale.language)
        SpManager.setLanguageRegion(locale.country)
    }

    fun mapToSupportedLocale(systemLocale: Locale): Locale {
        val language = systemLocale.language
        val country = systemLocale.country

        // Each supported language is pinned to one region, so zh_TW becomes zh_CN, and languages
        // absent here, such as de, it or hi, become en_US.
        return when (language) {
            "zh" -> Locale("zh", "CN")   // 中文
            "ja" -> Locale("ja", "JP")   // 日文
            "ko" -> Locale("ko", "KR")   // 韩文
            "fr" -> Locale("fr", "FR")   // 法文
            "es" -> Locale("es", "ES")   // 西班牙文
            "pt" -> Locale("pt", "PT")   // 葡萄牙文
            "ru" -> Locale("ru", "RU")   // 俄文
            "ar" -> Locale("ar", "SA")   // 阿拉伯文
            "th" -> Locale("th", "TH")   // 泰文
            "vi" -> Locale("vi", "VN")   // 越南文
            "in", "id" -> Locale("in", "ID") // 印尼文
            "ms" -> Locale("ms", "MY")   // 马来文
            "fil", "tl" -> Locale("tl", "PH") // 菲律宾文
            "tr" -> Locale("tr", "TR") // 土耳其
            else -> Locale("en", "US")   // 其他全部默认 en
        }
    }

    /**
     * 语言的本地化名称映射，中文按区域区分繁简
     */
    fun getNativeLanguageName(locale: Locale): String {
        // The Chinese variant comes from the stored region, not from the locale argument, so the
        // region must be stored first, as getLocale does through setLocale.
        val region = SpManager.getLanguageRegion()
        val languageName: String = when (locale.language) {
            "zh" -> if (region == "TW") "繁體中文" else "简体中文"
            "ja" -> "日本語"
            "ko" -> "한국어"
            "th" -> "ภาษาไทย"
            "fr" -> "Français"
            "tr" -> "Türkçe"
            "ms" -> "Bahasa Melayu"
            "es" -> "Español(España)"
            "de" -> "Deutsch"
            "mn" -> "Монгол"
            "kk" -> "Қазақша"
            "vi" -> "Tiếng Việt"
            "ru" -> "P\u0443\u0441\u0441\u043a\u0438\u0439"
            "hi" -> "हिन्दी"
            "uz" -> "O'zbek tili"
            "id", "in" -> "Bahasa Indonesia"
            "ar" -> "عربي"
            "it" -> "Italiano"
            "pt" -> "Português"
            "tl" -> "Tagalog"
            "fil" -> "Tagalog"
            else -> "English (US)"
        }

        // 缓存结果
        SpManager.setLanguageShowName(languageName)
        return languageName
    }
}

/*
 * Builds captcha configurations with the same fixed look (hidden close button, theme following
 * AppInfo.isLightTheme, 0.3 background dim, ID from DomainConfig, language from LocaleHelper) and
 * initialises the shared Captcha instance with them. The two paths differ only in the listener:
 * one takes a caller's CaptchaListener, the other wraps a plain result callback in
 * ValidateListener.
 */
package unnamed;

import android.content.Context;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CaptchaManager {
    public static final CaptchaManager INSTANCE = new CaptchaManager();

    public static Captcha initCaptcha(Context context, CaptchaListener listener) {
        return Captcha.getInstance().init(createConfig(context, listener));
    }

    public static Captcha initCaptchaWithCallback(Context context, Function1<? super String, Unit> onValidated) {
        return Captcha.getInstance().init(createConfigWithCallback(context, onValidated));
    }

    public static CaptchaConfiguration createConfig(Context context, CaptchaListener listener) {
        CaptchaConfiguration.Builder builder = new CaptchaConfiguration.Builder()
                .captchaId(DomainConfig.INSTANCE.getAnalyticsSecret())
                .languageType(LocaleHelper.INSTANCE.getCaptchaLangType())
                .hideCloseButton(true);
        // The theme is read at each build, so a configuration reflects the light or dark setting
        // at the moment it is created, not later changes.
        builder.theme(AppInfo.isLightTheme() ?
                CaptchaConfiguration.Theme.LIGHT :
                CaptchaConfiguration.Theme.DARK);
        return builder
                .backgroundDimAmount(0.3F)
                .listener(listener)
                .build(context);
    }

    /**
     * Reports only successful validation results to onValidated, through ValidateListener.
     */
    public static CaptchaConfiguration createConfigWithCallback(Context context, Function1<? super String, Unit> onValidated) {
        // The callback receives the validation result string only when it is non-null and not
        // blank; close, error and ready events are dropped.
        return new CaptchaConfiguration.Builder()
                .captchaId(DomainConfig.INSTANCE.getAnalyticsSecret())
                .languageType(LocaleHelper.INSTANCE.getCaptchaLangType())
                .hideCloseButton(true)
                .theme(AppInfo.isLightTheme() ?
                        CaptchaConfiguration.Theme.LIGHT :
                        CaptchaConfiguration.Theme.DARK)
                .backgroundDimAmount(0.3F)
                .listener(new ValidateListener(onValidated))
                .build(context);
    }
}

// Stand-in for the NetEase captcha SDK (no registry serves it): the settings of a verification.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum Theme { LIGHT, DARK }

    public enum LangType {
        LANG_AR, LANG_DE, LANG_EN, LANG_ES, LANG_FIL, LANG_FR, LANG_HI, LANG_ID, LANG_IT, LANG_JA, LANG_KK,
        LANG_KO, LANG_MN, LANG_MS, LANG_PT, LANG_RU, LANG_TH, LANG_TR, LANG_VI, LANG_ZH_CN, LANG_ZH_TW
    }

    final String captchaId;
    final LangType langType;
    final boolean hideCloseButton;
    final Theme theme;
    final float backgroundDimAmount;
    final CaptchaListener listener;

    CaptchaConfiguration(Builder b) {
        captchaId = b.captchaId;
        langType = b.langType;
        hideCloseButton = b.hideCloseButton;
        theme = b.theme;
        backgroundDimAmount = b.backgroundDimAmount;
        listener = b.listener;
    }

    public static class Builder {
        private String captchaId;
        private LangType langType = LangType.LANG_EN;
        private boolean hideCloseButton;
        private Theme theme = Theme.LIGHT;
        private float backgroundDimAmount;
        private CaptchaListener listener;

        public Builder captchaId(String id) { captchaId = id; return this; }

        public Builder languageType(LangType type) { langType = type; return this; }

        public Builder hideCloseButton(boolean hide) { hideCloseButton = hide; return this; }

        public Builder theme(Theme t) { theme = t; return this; }

        public Builder backgroundDimAmount(float amount) { backgroundDimAmount = amount; return this; }

        public Builder listener(CaptchaListener l) { listener = l; return this; }

        public CaptchaConfiguration build(Context context) { return new CaptchaConfiguration(this); }
    }
}

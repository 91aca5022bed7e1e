// Stand-in for the NetEase captcha SDK (no registry serves it): a local verification service that passes every check and hands the listener a fresh validation token.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha INSTANCE = new Captcha();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Runs one verification: ready, then a validation token for the configured captcha id, then closed. */
    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) return;
        final CaptchaListener listener = config.listener;
        handler.post(() -> {
            if (configuration != config) return;
            listener.onReady();
            listener.onValidate("true", config.captchaId + ":" + UUID.randomUUID(), "");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }
}

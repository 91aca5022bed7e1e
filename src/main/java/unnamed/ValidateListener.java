/*
 * Captcha listener that forwards a validation result to the wrapped function only when the result
 * is non-null and not blank; the captcha ID, the message and the close, error and ready events are
 * ignored.
 */
package unnamed;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import kotlin.jvm.functions.Function1;

public final class ValidateListener implements CaptchaListener {
    public final Function1 function;

    public ValidateListener(Function1 function) {
        this.function = function;
    }

    @Override
    public void onValidate(String captchaId, String result, String message) {
        if (result != null &&
                !StringUtils3.isBlank(result)) {
            function.invoke(result);
        }
    }

    @Override
    public void onClose(Captcha.CloseType type) {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onReady() {
    }
}

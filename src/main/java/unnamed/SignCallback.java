/*
 * Handles the prompt started by BiometricHelper.signAndAuthenticate. After a successful
 * authentication, it signs the UTF-8 bytes of data with the prompt's unlocked Signature and passes
 * the Base64 text to onSuccess. Errors go to onError with their code, and each rejected attempt
 * goes to onFailed. A missing Signature or a signing failure shows BiometricHelper's unavailable
 * dialog instead of calling a callback. Any of the three callbacks may be null.
 */
package unnamed;

import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class SignCallback extends BiometricPrompt.AuthenticationCallback {

    public final String data;

    public final Function1 onSuccess;

    public final Function1 onFailed;

    public final Function2 onError;

    public SignCallback(String data, Function1 onSuccess, Function1 onFailed, Function2 onError) {
        this.data = data;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
        this.onError = onError;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Logger8.log("Signature --- 生物识别验证错误: " + errorCode + ", " + errString);
        Function2 errorCallback = this.onError;
        if (errorCallback != null) {
            errorCallback.invoke(errorCode, errString.toString());
        }
        // Neither the negative button nor a lockout shows a toast, but onError still receives the
        // code and message.
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_LOCKOUT) {
            ToastUtils.show(errString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // The prompt calls this for each rejected attempt and stays open, so onFailed can fire
        // repeatedly.
        Logger8.log("Signature --- 生物识别验证失败");
        Function1 failedCallback = this.onFailed;
        if (failedCallback != null) {
            failedCallback.invoke("生物识别验证失败");
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Signature signature;
        Object error;
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        if (cryptoObject == null || (signature = cryptoObject.getSignature()) == null) {
            signature = null;
        }
        if (signature == null) {
            // A missing Signature calls no callback; the caller learns of it only through the
            // dialog.
            BiometricHelper.INSTANCE.showUnavailableDialog();
            return;
        }
        String payload = this.data;
        Function1 successCallback = this.onSuccess;
        try {
            // data must be non-null; a null value throws inside the try and ends in the
            // unavailable dialog.
            signature.update(payload.getBytes(Charsets.UTF_8));
            byte[] sign = signature.sign();
            // NO_WRAP: the string has no line breaks.
            String encodedSignature = Base64.encodeToString(sign, Base64.NO_WRAP);
            Logger8.log("Signature --- 生成签名");
            if (successCallback != null) {
                successCallback.invoke(encodedSignature);
            }
            error = null;
        } catch (Throwable th) {
            // Exceptions from onSuccess are caught here too, so a throwing success callback runs
            // and is then followed by the unavailable dialog.
            error = th;
        }
        if (error != null) {
            BiometricHelper.INSTANCE.showUnavailableDialog();
        }
    }
}

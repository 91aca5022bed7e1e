/*
 * Receives BiometricPrompt results and reports them through two optional Kotlin callbacks. onError
 * gets a message for prompt errors, rejected attempts, a missing Signature and signing failures.
 * onSuccess gets a fixed success message once the prompt's Signature has signed a timestamped
 * challenge. A null callback means that report is skipped.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public final class AuthenticateCallback extends BiometricPrompt.AuthenticationCallback {

    public final Function1 onError;

    public final Function1 onSuccess;

    public AuthenticateCallback(Function1 onError, Function1 onSuccess) {
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Function1 onError = this.onError;
        if (onError != null) {
            onError.invoke(errString.toString());
        }
        // No toast for the negative button, but onError is still called.
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            ToastUtils.show(errString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        Function1 onError = this.onError;
        if (onError != null) {
            // The prompt calls this for each rejected attempt and stays open, so onError may fire
            // several times before a final result.
            onError.invoke("生物识别验证失败");
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Signature signature;
        Object failure;
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        // A missing CryptoObject and a CryptoObject without a Signature both take the same
        // null-signature error path.
        if (cryptoObject == null || (signature = cryptoObject.getSignature()) == null) {
            signature = null;
        }
        if (signature == null) {
            Function1 onError = this.onError;
            if (onError != null) {
                onError.invoke("生物识别验证失败：签名为空");
                return;
            }
            return;
        }
        Function1 onSuccess = this.onSuccess;
        try {
            // The challenge text changes every millisecond, so each signature covers different
            // bytes. The signature is only logged, and onSuccess receives a fixed message rather
            // than the signature.
            signature.update(("AuthenticationChallenge" + System.currentTimeMillis()).getBytes(Charsets.UTF_8));
            byte[] sign = signature.sign();
            Logger8.log("Signature --- 生成签名: " + sign);
            if (onSuccess != null) {
                onSuccess.invoke("生物识别验证成功");
            }
            failure = null;
        } catch (Throwable th) {
            // Any Throwable from update, sign or onSuccess itself lands here, so an exception
            // thrown by onSuccess also triggers the signing-failure message.
            failure = th;
        }
        if (failure != null) {
            Function1 onError = this.onError;
            if (onError != null) {
                onError.invoke("生物识别验证失败: 签名失败");
            }
        }
    }
}

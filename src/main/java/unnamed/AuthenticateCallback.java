package unnamed;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

/**
 * On success it signs a timestamped challenge only to check the signature works. onSuccess gets a
 * fixed message, not the signed bytes.
 */
public final class AuthenticateCallback extends BiometricPrompt.AuthenticationCallback {

    public final Function1 onError;

    public final Function1 onSuccess;

    public AuthenticateCallback(Function1 function1, Function1 function12) {
        this.onError = function1;
        this.onSuccess = function12;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        Function1 function1 = this.onError;
        if (function1 != null) {
            function1.invoke(charSequence.toString());
        }
        // 13 is ERROR_NEGATIVE_BUTTON. No toast for it, but onError is still called.
        if (i != 13) {
            ToastUtils.show(charSequence.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Called for each rejected attempt while the prompt stays open, so onError can fire
        // several times.
        Function1 function1 = this.onError;
        if (function1 != null) {
            function1.invoke("生物识别验证失败");
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Signature signature;
        Object obj;
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        Unit unit = null;
        if (cryptoObject == null || (signature = cryptoObject.getSignature()) == null) {
            signature = null;
        }
        if (signature == null) {
            Function1 function1 = this.onError;
            if (function1 != null) {
                function1.invoke("生物识别验证失败：签名为空");
                return;
            }
            return;
        }
        Function1 function12 = this.onSuccess;
        try {
            signature.update(("AuthenticationChallenge" + System.currentTimeMillis()).getBytes(Charsets.UTF_8));
            byte[] sign = signature.sign();
            Logger8.log("Signature --- 生成签名: " + ((Object) sign));
            if (function12 != null) {
                function12.invoke("生物识别验证成功");
                unit = Unit.INSTANCE;
            }
            obj = null;
        } catch (Throwable th) {
            obj = th;
        }
        // A throw from update, sign or onSuccess itself lands here, so onError can follow a call
        // to onSuccess.
        if (obj != null) {
            Function1 function13 = this.onError;
            if (function13 != null) {
                function13.invoke("生物识别验证失败: 签名失败");
            }
        }
    }
}

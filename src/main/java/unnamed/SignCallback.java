package unnamed;

import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class SignCallback extends BiometricPrompt.AuthenticationCallback {

    public final String data;

    public final Function1 onSuccess;

    public final Function1 onFailed;

    public final Function2 onError;

    public SignCallback(String str, Function1 function1, Function1 function12, Function2 function2) {
        this.data = str;
        this.onSuccess = function1;
        this.onFailed = function12;
        this.onError = function2;
    }

    @Override
    public void onAuthenticationError(int i, CharSequence charSequence) {
        Logger8.log("Signature --- 生物识别验证错误: " + i + ", " + ((Object) charSequence));
        Function2 function2 = this.onError;
        if (function2 != null) {
            function2.invoke(i, charSequence.toString());
        }
        // 13 is ERROR_NEGATIVE_BUTTON and 7 is ERROR_LOCKOUT. Neither shows a toast, but onError
        // still receives the code and message.
        if (i != 13 && i != 7) {
            ToastUtils.show(charSequence.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        Logger8.log("Signature --- 生物识别验证失败");
        Function1 function1 = this.onFailed;
        if (function1 != null) {
            function1.invoke("生物识别验证失败");
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Signature signature;
        Object obj;
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        if (cryptoObject == null || (signature = cryptoObject.getSignature()) == null) {
            signature = null;
        }
        if (signature == null) {
            // A missing signature shows the unavailable dialog, and none of the callbacks run.
            BiometricHelper.access$showUnavailableDialog(BiometricHelper.INSTANCE);
            return;
        }
        String str = this.data;
        Function1 function1 = this.onSuccess;
        try {
            // Signs the UTF-8 bytes of data. A null data throws here and ends in the failure
            // branch below.
            signature.update(str.getBytes(Charsets.UTF_8));
            byte[] sign = signature.sign();
            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks.
            String encodeToString = Base64.encodeToString(sign, 2);
            Unit unit = null;
            Logger8.log("Signature --- 生成签名");
            if (function1 != null) {
                function1.invoke(encodeToString);
                unit = Unit.INSTANCE;
            }
            obj = null;
        } catch (Throwable th) {
            obj = th;
        }
        // A failure in signing or inside onSuccess shows the dialog. onFailed and onError are not
        // called.
        if (obj != null) {
            BiometricHelper.access$showUnavailableDialog(BiometricHelper.INSTANCE);
        }
    }
}

/*
 * Drives biometric-gated signing with an EC key. authenticate ensures a key pair under a fixed
 * alias and lets AuthenticateCallback handle the prompt result. signAndAuthenticate signs caller
 * data with a supplied private key through SignCallback. Both paths build a SHA256withECDSA
 * Signature with createSignature, wrap it in a CryptoObject and show a BIOMETRIC_STRONG prompt
 * whose callbacks run on the activity's main executor. getBiometricStatus maps the framework
 * capability check to a BiometricStatus, and showUnavailableDialog offers a route to the card-pay
 * settings screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.com.torrovo.R;
import cn.com.torrovo.page.security.CardPaySettingActivity;
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BiometricHelper {

    public static final BiometricHelper INSTANCE = new BiometricHelper();

    /**
     * Alias under which KeyStoreHelper keeps the key pair that authenticate signs with; changing
     * it points authenticate at a different key.
     */
    public static final String KEY_ALIAS = "biometric_signature_key_alias";

    public final void showUnavailableDialog() {
        // The dialog is built on the last activity in ActivityStack's list; lastOrNull yields null
        // when that list is empty.
        Activity activity = (Activity) ListUtils.lastOrNull(ActivityStack.getInstance().getActivities());
        new BottomActionWithIconDialog.Builder(activity).setLottieRes(R.raw.lottie_dialog_warning).setTitle(AppContext.get().getString(R.string.unable_to_process_touch_id)).setContent(AppContext.get().getString(com.brand.config.R.string.your_biometric_information_for_please_id_recognition)).setSingleButton(true).setSingleButtonText(AppContext.get().getString(R.string.reset_touch_id)).setLinkText(AppContext.get().getString(R.string.maybe_later)).setSingleButtonListener(new Function1() {

            @Override
            public final Object invoke(Object obj) {
                // The button passes its TextView, which openCardPaySettings does not use.
                return BiometricHelper.openCardPaySettings((TextView) obj);
            }
        }).build().showDialog();
    }

    public static final Unit openCardPaySettings(TextView it) {
        // Like the dialog, the settings screen starts from the last activity in ActivityStack.
        CardPaySettingActivity.Companion.start((Context) ListUtils.lastOrNull(ActivityStack.getInstance().getActivities()));
        return Unit.INSTANCE;
    }

    public final BiometricStatus getBiometricStatus(Context context) {
        // Success maps to HAS_FINGER and none enrolled to NONE_FINGER. Every other code, including
        // no hardware, maps to NO_FINGER_HARDWARE.
        int result = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // The check asks about BIOMETRIC_WEAK, a wider class than the BIOMETRIC_STRONG that both
        // prompts below require.
        return result == BiometricManager.BIOMETRIC_SUCCESS ? BiometricStatus.HAS_FINGER : result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ? BiometricStatus.NONE_FINGER : BiometricStatus.NO_FINGER_HARDWARE;
    }

    public final Signature createSignature(PrivateKey privateKey) {
        Signature signature;
        try {
            // Any failure, such as an unsupported algorithm or a key that cannot sign, is printed
            // and becomes a null return, which both callers treat as failure.
            signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(privateKey);
        } catch (Exception e) {
            e.printStackTrace();
            signature = null;
        }
        return signature;
    }

    /**
     * Both callbacks are optional. failed receives a message when the key or Signature cannot be
     * prepared, and later, through AuthenticateCallback, for prompt errors and rejected attempts.
     */
    public final void authenticate(FragmentActivity activity, Function1 success, Function1 failed) {
        KeyStoreHelper keyStore = KeyStoreHelper.INSTANCE;
        // ensureKeyPair runs before the lookup so getPrivateKey has a key to find; a null key
        // still ends in failed.
        keyStore.ensureKeyPair(KEY_ALIAS);
        PrivateKey privateKey = keyStore.getPrivateKey(KEY_ALIAS);
        if (privateKey == null) {
            if (failed != null) {
                failed.invoke("生物识别获取签名Key失败");
            }
            return;
        }
        Signature signature = createSignature(privateKey);
        if (signature == null) {
            if (failed != null) {
                failed.invoke("生物识别获取签名失败");
            }
            return;
        }
        // Callbacks run on the main thread, so they may touch views directly.
        Executor mainExecutor = ContextCompat.getMainExecutor(activity);
        // BIOMETRIC_STRONG is the class a CryptoObject-based prompt requires.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(R.string.biometric_verification)).setSubtitle(activity.getString(R.string.please_finish_biometric_current_payment)).setNegativeButtonText(activity.getString(R.string.cancel)).setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).build();
        // The Signature can sign only after the user authenticates. AuthenticateCallback takes
        // failed first as its error callback and success second.
        new BiometricPrompt(activity, mainExecutor, new AuthenticateCallback(failed, success)).authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
    }

    /**
     * Applies Kotlin-style default arguments: bit 8 of mask drops onSuccess, bit 16 drops onError
     * and bit 32 drops onFailed. For example, mask 40 (8 + 32) forwards only onError. marker is
     * not read.
     */
    public static void signAndAuthenticateWithDefaults(BiometricHelper helper, FragmentActivity activity, PrivateKey privateKey, String data, Function1 onSuccess, Function2 onError, Function1 onFailed, int mask, Object marker) {
        if ((mask & 8) != 0) {
            onSuccess = null;
        }
        if ((mask & 16) != 0) {
            onError = null;
        }
        if ((mask & 32) != 0) {
            onFailed = null;
        }
        helper.signAndAuthenticate(activity, privateKey, data, onSuccess, onError, onFailed);
    }

    public final void signAndAuthenticate(FragmentActivity activity, PrivateKey privateKey, String data, Function1 onSuccess, Function2 onError, Function1 onFailed) {
        Signature signature = createSignature(privateKey);
        // Unlike authenticate, a Signature failure here shows the unavailable dialog and calls
        // none of the callbacks.
        if (signature == null) {
            showUnavailableDialog();
            return;
        }
        Executor mainExecutor = ContextCompat.getMainExecutor(activity);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(R.string.biometric_verification)).setSubtitle(activity.getString(R.string.please_finish_biometric_current_payment)).setNegativeButtonText(activity.getString(R.string.cancel)).setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).build();
        // SignCallback takes data, onSuccess, onFailed, onError in that order, which differs from
        // this method's parameter order.
        new BiometricPrompt(activity, mainExecutor, new SignCallback(data, onSuccess, onFailed, onError)).authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
    }
}

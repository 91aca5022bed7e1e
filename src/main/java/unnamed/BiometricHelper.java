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

    public static final String KEY_ALIAS = "biometric_signature_key_alias";

    public static final void access$showUnavailableDialog(BiometricHelper biometricHelper) {
        biometricHelper.showUnavailableDialog();
    }

    public final void showUnavailableDialog() {
        // The dialog is built on the last activity in the stack, which is null if the stack is
        // empty.
        Activity activity = (Activity) ListUtils.lastOrNull(ActivityStack.getInstance().getActivities());
        new BottomActionWithIconDialog.Builder(activity).setLottieRes(R.raw.lottie_dialog_warning).setTitle(AppContext.get().getString(R.string.unable_to_process_touch_id)).setContent(AppContext.get().getString(com.brand.config.R.string.your_biometric_information_for_please_id_recognition)).setSingleButton(true).setSingleButtonText(AppContext.get().getString(R.string.reset_touch_id)).setLinkText(AppContext.get().getString(R.string.maybe_later)).setSingleButtonListener(new Function1() {

            @Override
            public final Object invoke(Object obj) {
                return BiometricHelper.openCardPaySettings((TextView) obj);
            }
        }).build().showDialog();
    }

    public static final Unit openCardPaySettings(TextView it) {
        CardPaySettingActivity.Companion.start((Context) ListUtils.lastOrNull(ActivityStack.getInstance().getActivities()));
        return Unit.INSTANCE;
    }

    public final BiometricStatus getBiometricStatus(Context context) {
        // 255 is BIOMETRIC_WEAK. 0 maps to HAS_FINGER and 11 (none enrolled) to NONE_FINGER. Every
        // other code, including 12, maps to NO_FINGER_HARDWARE.
        int result = BiometricManager.from(context).canAuthenticate(255);
        return result != 0 ? result != 11 ? result != 12 ? BiometricStatus.NO_FINGER_HARDWARE : BiometricStatus.NO_FINGER_HARDWARE : BiometricStatus.NONE_FINGER : BiometricStatus.HAS_FINGER;
    }

    public final Signature createSignature(PrivateKey privateKey) {
        Signature signature;
        try {
            // SHA256withECDSA needs an EC private key. Any failure is printed and gives null,
            // which callers treat as unavailable.
            signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(privateKey);
        } catch (Exception e) {
            e.printStackTrace();
            signature = null;
        }
        return signature;
    }

    public final void authenticate(FragmentActivity activity, Function1 success, Function1 failed) {
        KeyStoreHelper keyStore = KeyStoreHelper.INSTANCE;
        String str = KEY_ALIAS;
        // The key pair is ensured before reading. A null private key reports failure without
        // showing a prompt.
        keyStore.ensureKeyPair(str);
        PrivateKey privateKey = keyStore.getPrivateKey(str);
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
        Executor mainExecutor = ContextCompat.getMainExecutor(activity);
        // 15 is BIOMETRIC_STRONG, the class a CryptoObject-based prompt requires.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(R.string.biometric_verification)).setSubtitle(activity.getString(R.string.please_finish_biometric_current_payment)).setNegativeButtonText(activity.getString(R.string.cancel)).setAllowedAuthenticators(15).build();
        // The callback takes the failure handler first and the success handler second.
        new BiometricPrompt(activity, mainExecutor, new AuthenticateCallback(failed, success)).authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
    }

    /**
     * Kotlin default-argument bridge. Mask bits 8, 16 and 32 null out the three callbacks.
     */
    public static void authenticateWithDefaults$default(BiometricHelper biometricHelper, FragmentActivity fragmentActivity, PrivateKey privateKey, String str, Function1 function1, Function2 function2, Function1 function12, int i, Object obj) {
        if ((i & 8) != 0) {
            function1 = null;
        }
        if ((i & 16) != 0) {
            function2 = null;
        }
        if ((i & 32) != 0) {
            function12 = null;
        }
        biometricHelper.signAndAuthenticate(fragmentActivity, privateKey, str, function1, function2, function12);
    }

    public final void signAndAuthenticate(FragmentActivity fragmentActivity, PrivateKey privateKey, String str, Function1 function1, Function2 function2, Function1 function12) {
        Signature signature = createSignature(privateKey);
        // Without a signature the unavailable dialog is shown and no callback runs.
        if (signature == null) {
            showUnavailableDialog();
            return;
        }
        Executor mainExecutor = ContextCompat.getMainExecutor(fragmentActivity);
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(fragmentActivity.getString(R.string.biometric_verification)).setSubtitle(fragmentActivity.getString(R.string.please_finish_biometric_current_payment)).setNegativeButtonText(fragmentActivity.getString(R.string.cancel)).setAllowedAuthenticators(15).build();
        // Callback arguments are data, success, failed, error, in that order.
        new BiometricPrompt(fragmentActivity, mainExecutor, new SignCallback(str, function1, function12, function2)).authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
    }
}

package cn.com.torrovo.page.user.loginPwd;

import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean;

import unnamed.NetDialogHost;

public interface LoginPwdView extends NetDialogHost {
    void showSoftInput(long delay);

    void showGuideLoginDialog();

    void showCaptcha();

    void thirdLoginSuccessRefreshView();

    void showVerifyEmail(String first, String second, String third);

    void showDialogToChangePassword();

    void telegramGetBotIdSuccess(TelegramGetBotIdObjBean telegramGetBotIdObjBean);

    void showVeriCaptcha(String first, String second, String third, String fourth, String fifth);

    void showThirdLoginCaptcha();

    void goEmailOTPVerify(String first, String second, String third, String fourth);

    void startPasskey(String first, String second);

    /** A passkey login did not log in; the password form stays as it is unless a screen says otherwise. */
    default void onPasskeyLoginFailed() {
    }

    public abstract class LoginPwdViewDefaults {
        // Default-argument bridge: when bit 0 of the mask is set the delay falls back to 100
        public static void showSoftInputDefault(LoginPwdView view, long delay, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this bridge
            // rejects by throwing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSoftInput");
            }
            if ((mask & 1) != 0) {
                delay = 100;
            }
            // Mask bits other than bit 0 are ignored, so the caller's delay is passed through
            // unchanged.
            view.showSoftInput(delay);
        }
    }
}
